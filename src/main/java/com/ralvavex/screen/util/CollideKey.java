/*
 * Lets an unordered pair of names work as a map or set key. Either pairing of the fields counts as
 * equal, and the hash is built so both orders collide into the same bucket.
 */
package com.ralvavex.screen.util;

/**
 * Key for a pair of actor names in which order does not matter: (a, b) equals (b, a) and both
 * have the same hash code.
 */
public class CollideKey {
	private final String mFirst;
	private final String mSecond;

	public CollideKey(String first, String second) {
		mFirst = first;
		mSecond = second;
	}

	/**
	 * Equality that tolerates null: two nulls match, and a null never matches a non-null name.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CollideKey))
			return false;
		CollideKey other = (CollideKey) obj;
		return (same(mFirst, other.mFirst) && same(mSecond, other.mSecond))
				|| (same(mFirst, other.mSecond) && same(mSecond, other.mFirst));
	}

	@Override
	public int hashCode() {
		// A sum does not depend on the order of the two names.
		int h1 = mFirst == null ? 0 : mFirst.hashCode();
		int h2 = mSecond == null ? 0 : mSecond.hashCode();
		// If the sum overflows, it wraps and still does not depend on order. For example, hashes 7
		// and 5 give 12 either way round.
		return h1 + h2;
	}
}
