/*
 * Holds a cover's image files in one public field, also readable through getFiles.
 */
package com.fm.core;

import java.io.Serializable;

/**
 * A playlist's or track's cover as the server sends it: its image files.
 */
public class Cover implements Serializable {

	public Files files;

	public Files getFiles() {
		return files;
	}
}
