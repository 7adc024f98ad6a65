/*
 * Concrete byte-limited disk cache that measures each entry by its file length and defaults to a
 * 2097152-byte limit. It leaves eviction and usage tracking to the base class.
 */
package com.b.a.a.a.a;

import com.b.a.c.d;

import java.io.File;

/**
 * <br/>
 * 控制文件总大小的基本文件缓存。当文件缓存大小超过设置的限制，将会根据LRU删除旧文件。Cache的数据都存在于硬盘<br>
 */
public final class b extends com.b.a.a.a.c {

	public b(File photoCacheDir) {
		this(photoCacheDir, new com.b.a.a.a.b.b(),
				2097152);
	}

	/**
	 * @param imageCacheDir
	 *            存放Cached Images的目录
	 * @param maxSize
	 *            最大Cache值，单位byte
	 */
	public b(File imageCacheDir, com.b.a.a.a.b.a_2 fileNameGenerator,
			int maxSize) {
		super(imageCacheDir, fileNameGenerator, maxSize);
		// A limit below 2097152 bytes only triggers a warning with the value 2; the given limit is
		// still used as passed.
		if (maxSize < 2097152) {
			d.c(
					"You set too small disc cache size (less than %1$d Mb)",
					2);
		}
	}

	@Override
	protected int b(File file) {
		// The long file length is narrowed to the int that the base class sums.
		return (int) file.length();
	}
}
