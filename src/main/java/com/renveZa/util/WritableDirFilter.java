/*
 * Accepts only existing, writable directories, using StoragePaths.isUsableDirectory's test.
 */
package com.renveZa.util;

import java.io.File;
import java.io.FileFilter;

final class WritableDirFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return StoragePaths.isUsableDirectory(file);
	}
}
