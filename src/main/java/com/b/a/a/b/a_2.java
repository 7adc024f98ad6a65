/*
 * Memory cache that keeps each bitmap only through a Reference from the subclass's c(Bitmap), so
 * the kind of reference decides how long values survive. Lookups and removals unwrap the
 * reference, and the key set is copied under the map's lock.
 */
package com.b.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class a_2 implements MemoryCache {

	/**
	 * Values are held only through the Reference built by c(Bitmap), so a lookup returns null once
	 * the referent is cleared.
	 */
	private final Map<String, Reference> a = Collections.synchronizedMap(new HashMap<String, Reference>());

	@Override
	public boolean put(String key, Bitmap value) {
		// Always reports success; the value may later vanish if its reference is cleared.
		a.put(key, c(value));
		return true;
	}

	@Override
	public Bitmap get(String key) {
		Reference reference = a.get(key);

		// Null covers both a missing key and a cleared referent.
		return reference == null ? null : (Bitmap) reference.get();
	}

	@Override
	public Bitmap remove(String key) {
		Reference reference = a.remove(key);
		return reference == null ? null : (Bitmap) reference.get();
	}

	@Override
	public final Collection<String> keys() {
		synchronized (a) {
			// The copy is made under the lock so callers can iterate without racing concurrent
			// puts.
			return new HashSet<String>(a.keySet());
		}
	}

	protected abstract Reference c(Bitmap value);
}
