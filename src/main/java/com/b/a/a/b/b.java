/*
 * Adds a byte limit on top of the reference map by keeping strong references in list c, with the
 * total in counter b. Subclasses supply the size of a value through d(Object) and pick the
 * eviction victim through b(). Values too large for the limit skip the list but still enter the
 * reference map.
 */
package com.b.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.L;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class b extends a_2 {

	private final int a;
	private final AtomicInteger b;
	private final List<Object> c = Collections.synchronizedList(new LinkedList<Object>());

	/**
	 * @param maxSize
	 *            Maximum size for cache (in Bytes)
	 */
	public b(int maxSize) {
		this.a = maxSize;
		b = new AtomicInteger();
		// The warning fires above 16777216 bytes (16 MB); the size is still used.
		if (maxSize > 16777216) {
			L.w(
					"You set too large memory cache size (more than %1$d Mb)",
					16);
		}
	}

	@Override
	public boolean put(String key, Bitmap value) {
		// Check if item size is not larger than max cache size
		boolean putSuccessfully = false;
		int valueSize = d(value);
		int sizeLimit = a;
		int curCacheSize = b.get();
		// Strict comparison: a value equal to the limit is not held strongly and put returns
		// false.
		if (valueSize < sizeLimit) {
			while (curCacheSize + valueSize > sizeLimit) {
				Object removedValue = b();
				// The total drops only when the chosen victim was actually in the list.
				if (c.remove(removedValue)) {
					curCacheSize = b.addAndGet(-d(removedValue));
				}
			}
			c.add(value);
			b.addAndGet(valueSize);

			putSuccessfully = true;
		}
		// add value to reference map
		super.put(key, value);
		return putSuccessfully;
	}

	@Override
	public Bitmap remove(String key) {
		// The value is read first so its size can be subtracted if it was held strongly.
		Object value = super.get(key);
		if (value != null && c.remove(value)) {
			b.addAndGet(-d(value));
		}
		return super.remove(key);
	}

	protected abstract int d(Object value);

	protected abstract Object b();
}
