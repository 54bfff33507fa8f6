/*
 * Wraps an org.json array and turns its checked JSONException into a RuntimeException. Values are
 * converted between wrapper and org.json form through JSONObject's wrap and unwrap on the way in
 * and out.
 */
package com.ralvavex.screen.json;

/**
 * Thin wrapper over Android's org.json.JSONArray, with the same unchecked errors and shared
 * nested wrappers as JSONObject.
 */
public class JSONArray {
	private final org.json.JSONArray mArray;

	public JSONArray() {
		mArray = new org.json.JSONArray();
	}

	/**
	 * Package-private, so only the json wrappers build one. It stores the given array itself, so
	 * both views share the same data.
	 */
	JSONArray(org.json.JSONArray array) {
		mArray = array;
	}

	org.json.JSONArray unwrap() {
		return mArray;
	}

	/**
	 * Objects and arrays come back as wrappers, e.g. an object entry can be cast to JSONObject.
	 */
	public Object get(int index) {
		try {
			return JSONObject.wrap(mArray.get(index));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getJSONObject(int index) {
		try {
			// Throws when the index is out of range or the entry is not an object. The result
			// views the same nested data.
			return new JSONObject(mArray.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public int length() {
		return mArray.length();
	}

	/**
	 * Sets the entry at index, padding any gap before it with nulls. value may be a String,
	 * number, boolean, JSONObject, JSONArray or null.
	 */
	public JSONArray put(int index, Object value) {
		try {
			mArray.put(index, JSONObject.unwrap(value));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	/**
	 * Compact JSON text.
	 */
	@Override
	public String toString() {
		return mArray.toString();
	}
}
