/*
 * Wraps an org.json object so the engine can read game.data without checked exceptions. Every
 * getter delegates to org.json. wrap and unwrap convert nested values at the boundary: values
 * leave as wrappers and enter as org.json values, so the org.json tree never holds a wrapper.
 */
package com.ralvavex.screen.json;

/**
 * Thin wrapper over Android's org.json.JSONObject. Errors, such as a missing key or a value of the
 * wrong type, are thrown as unchecked RuntimeExceptions that carry the org.json.JSONException as
 * their cause. Nested objects and arrays are handed out as wrappers sharing the same underlying
 * data, so a change made through one is seen through the other.
 */
public class JSONObject {
	/**
	 * Never null. Every method reads or writes this object directly, and wrappers over nested data
	 * share it.
	 */
	private final org.json.JSONObject mJson;

	public JSONObject() {
		mJson = new org.json.JSONObject();
	}

	/**
	 * Parses json, which must hold one JSON object.
	 */
	public JSONObject(String json) {
		try {
			mJson = new org.json.JSONObject(json);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Used by get, getJSONObject and JSONArray to view nested data without copying it.
	 */
	JSONObject(org.json.JSONObject json) {
		mJson = json;
	}

	/**
	 * Turns wrappers into the org.json values they hold; other values pass through.
	 */
	static Object unwrap(Object value) {
		// put and JSONArray.put pass every value through here, so the org.json tree holds only
		// org.json types and plain values.
		if (value instanceof JSONObject)
			return ((JSONObject) value).mJson;
		if (value instanceof JSONArray)
			return ((JSONArray) value).unwrap();
		return value;
	}

	/**
	 * Turns org.json objects and arrays into wrappers; other values pass through.
	 */
	static Object wrap(Object value) {
		// Builds a new wrapper on every call, so two gets of the same key return different wrapper
		// objects over the same data.
		if (value instanceof org.json.JSONObject)
			return new JSONObject((org.json.JSONObject) value);
		if (value instanceof org.json.JSONArray)
			return new JSONArray((org.json.JSONArray) value);
		return value;
	}

	public boolean has(String key) {
		return mJson.has(key);
	}

	/**
	 * Objects and arrays come back as wrappers, so the result can be passed straight to put.
	 */
	public Object get(String key) {
		try {
			return wrap(mJson.get(key));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean getBoolean(String key) {
		try {
			// org.json also accepts the strings "true" and "false" here.
			return mJson.getBoolean(key);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public int getInt(String key) {
		try {
			// A double is truncated, e.g. 2.9 reads as 2. A numeric string is parsed.
			return mJson.getInt(key);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONArray getJSONArray(String key) {
		try {
			return new JSONArray(mJson.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getJSONObject(String key) {
		try {
			return new JSONObject(mJson.getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Non-string values are converted, e.g. the number 5 reads as "5".
	 */
	public String getString(String key) {
		try {
			return mJson.getString(key);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * value may be a String, number, boolean, JSONObject or JSONArray. A null value removes the key,
	 * as in org.json.
	 */
	public JSONObject put(String key, Object value) {
		try {
			// org.json rejects NaN and infinite numbers, which then surface here as a
			// RuntimeException.
			mJson.put(key, unwrap(value));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	/**
	 * Compact JSON text, nested objects and arrays included.
	 */
	@Override
	public String toString() {
		return mJson.toString();
	}
}
