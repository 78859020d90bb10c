/*
 * Serializable holder of one public src string, also readable through getSrc.
 */
package com.fm.core;

import java.io.Serializable;

public class Files implements Serializable {

	private static final String TAG = Files.class.getSimpleName();

	public String src;

	public String getSrc() {
		return src;
	}
}
