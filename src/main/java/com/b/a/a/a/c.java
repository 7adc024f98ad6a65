/*
 * Disk cache bounded by total bytes that evicts the least recently used file. Shared state is a
 * running byte total and a map from each file to its last-use time. The constructor starts a
 * thread that scans the directory and seeds both. Lookups through a(String) refresh a file's time.
 * Saves through a(File) evict the oldest entries until the new file fits, then count it.
 * Subclasses decide how a file's size is measured.
 */
package com.b.a.a.a;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <br/>
 * 控制文件总大小的基本文件缓存。当文件缓存大小超过设置的限制，将会根据LRU删除旧文件。Cache的数据都存在于硬盘<br>
 */
public abstract class c extends a_2 {

	/**
	 * Running total of cached bytes, compared against the limit in c.
	 */
	final AtomicInteger b;
	/**
	 * Byte limit for the whole cache.
	 */
	private final int c;
	/**
	 * Last-use time per file in milliseconds; eviction picks the smallest value.
	 */
	final Map<File, Long> d_3 = Collections.synchronizedMap(new HashMap<File, Long>());

	/**
	 * @param photoCacheDir
	 *            存放Cached File的目录
	 * @param maxSize
	 *            最大Cache值，单位byte
	 */
	public c(File photoCacheDir, com.b.a.a.a.b.a_2 fileNameGenerator, int maxSize) {
		super(photoCacheDir, fileNameGenerator);
		this.c = maxSize;
		this.b = new AtomicInteger();

		// The scan thread and a(File) both lock this object, so the seeding pass never runs at the
		// same time as a save.
		new Thread(new d(this)).start();
	}

	@Override
	public final File a(String imageUri) {
		File file = super.a(imageUri);
		Long currentTime = System.currentTimeMillis();
		// Touching the mtime as well as the map keeps the order across restarts, because the scan
		// seeds times from lastModified.
		file.setLastModified(currentTime);
		d_3.put(file, currentTime);
		return file;
	}

	@Override
	public final synchronized void a(File imageFile) {
		int fileSize = b(imageFile);
		int currentCacheSize = b.get();
		// Example: limit 2097152, total 2000000 and a new file of 200000: entries are evicted
		// until total + 200000 ≤ 2097152.
		while (currentCacheSize + fileSize > c) {
			int freedSize = a();
			// Nothing freed (empty map or zero-size victim) ends the loop, and the file is then
			// counted even if the total exceeds the limit.
			if (freedSize == 0){
				break;
			}
			currentCacheSize = b.addAndGet(-freedSize);
		}
		b.addAndGet(fileSize);

		Long curtime = System.currentTimeMillis();
		imageFile.setLastModified(curtime);
		d_3.put(imageFile, curtime);
	}

	protected abstract int b(File imageFile);

	/**
	 * 删除最老的文件，返回该文件的大小
	 */
	private int a() {
		if (d_3.isEmpty()){
			return 0;
		}

		File leastRecentlyUsed = null;
		Set<Map.Entry<File, Long>> entries = d_3.entrySet();
		// Iterating a synchronizedMap view requires holding its lock.
		synchronized (d_3) {
			Long oldestUsage = null; 
			for (Map.Entry<File, Long> entry : entries) {
				if (leastRecentlyUsed == null) {
					leastRecentlyUsed = entry.getKey();
					oldestUsage = entry.getValue();
				} else {
					Long lastValueUsage = entry.getValue();
					if (lastValueUsage < oldestUsage) {
						oldestUsage = lastValueUsage;
						leastRecentlyUsed = entry.getKey();
					}
				}
			}
		}

		int fileSize = b(leastRecentlyUsed);
		// The map entry is dropped only if the delete succeeds, but the size is returned either
		// way.
		if (leastRecentlyUsed.delete()) {
			d_3.remove(leastRecentlyUsed);
		}
		return fileSize;
	}

}
