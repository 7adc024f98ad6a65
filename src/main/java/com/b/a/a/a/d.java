package com.b.a.a.a;

import java.io.File;

final class d implements Runnable {
	final c a;

	d(c cache) {
		this.a = cache;
	}

	@Override
	public void run() {
		// Sums every file's size and seeds the usage times from each file's mtime. The total is
		// replaced, not added to, while no file is being saved.
		synchronized (a) {
			File[] files = a.a.listFiles();
			if (files != null) {
				int size = 0;
				for (File file : files) {
					size += a.b(file);
					a.d_3.put(file,file.lastModified());
				}
				a.b.set(size);
			}
		}
	}

}
