/*
 * ArrayList of File whose contains matches by absolute path, so two File objects for the same path
 * count as present.
 */
package com.fm.core;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class FileList extends ArrayList<File> implements Serializable {

	/**
	 * A null argument gives false, while a non-File argument throws ClassCastException; elements
	 * must be non-null because each one's path is read.
	 */
	@Override
	public boolean contains(final Object file) {

		boolean contains = false;

		if (file == null) {
			return contains;
		}

		// Compares by absolute path rather than by File identity
		final String filePath = ((File) file).getAbsolutePath();
		for (final File item : this) {
			if (file != null) {
				if (filePath.equals(item.getAbsolutePath())) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}
}
