package com.b.a.a.b;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class a_2 implements c {

	/**
	 * Values are held only through the Reference built by c(Object), so a lookup returns null once
	 * the referent is cleared.
	 */
	private final Map<Object, Reference> a = Collections.synchronizedMap(new HashMap<Object, Reference>());

	@Override
	public boolean a(Object key, Object value) {
		a.put(key, c(value));
		return true;
	}

	@Override
	public Object a(Object key) {
		Reference reference = a.get(key);

		return reference == null ? null : reference.get();
	}

	@Override
	public void b(Object key) {
		a.remove(key);
	}

	@Override
	public final Collection a() {
		// Copies the keys under the map lock so callers can iterate without it. Later changes are
		// not reflected in the copy.
		synchronized (a) {
			return new HashSet<Object>(a.keySet());
		}
	}

	protected abstract Reference c(Object value);
}
