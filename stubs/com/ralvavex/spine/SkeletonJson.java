// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): its JSON
// reader, limited to what JoyAnimationSpine uses.
package com.ralvavex.spine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;

/**
 * Reads the skeleton JSON format: "bones" (the first is the root), the "events" definitions and
 * the "animations". An animation's duration is the latest key "time" anywhere inside it. Bone
 * "rotate", "translate" and "scale" timelines are applied linearly; other timelines only count
 * toward the duration.
 */
public class SkeletonJson {
	/** Kept for attachment lookup; the stand-in renderer draws nothing, so it is not read. */
	@SuppressWarnings("unused")
	private final TextureAtlas atlas;
	private float scale = 1;

	public SkeletonJson(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	/** Multiplies bone positions and translate keys read afterwards. */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/** @throws RuntimeException when the file is missing or is not valid skeleton JSON */
	public SkeletonData readSkeletonData(FileHandle file) {
		try {
			return read(new JSONObject(file.readString()));
		} catch (JSONException ex) {
			throw new RuntimeException("Error reading skeleton file: " + file.path(), ex);
		}
	}

	private SkeletonData read(JSONObject root) throws JSONException {
		SkeletonData data = new SkeletonData();
		// Only bones, events and animations are read, whereas Spine's reader also builds slots and
		// skins, with their attachments loaded through the atlas.
		JSONArray bones = root.optJSONArray("bones");
		if (bones == null || bones.length() == 0) {
			throw new JSONException("Skeleton has no bones");
		}
		for (int i = 0; i < bones.length(); i++) {
			JSONObject b = bones.getJSONObject(i);
			String parentName = b.optString("parent", null);
			int parent = -1;
			if (parentName != null) {
				parent = data.findBone(parentName);
				if (parent < 0 || i == 0) {
					throw new JSONException("Bad parent bone: " + parentName);
				}
			}
			data.bones.add(new SkeletonData.BoneData(b.getString("name"), parent,
					(float) b.optDouble("x", 0) * scale, (float) b.optDouble("y", 0) * scale,
					(float) b.optDouble("rotation", 0),
					(float) b.optDouble("scaleX", 1), (float) b.optDouble("scaleY", 1)));
		}

		JSONObject events = root.optJSONObject("events");
		if (events != null) {
			for (Iterator<String> it = events.keys(); it.hasNext();) {
				String name = it.next();
				data.events.put(name, new EventData(name));
			}
		}

		JSONObject animations = root.optJSONObject("animations");
		if (animations != null) {
			for (Iterator<String> it = animations.keys(); it.hasNext();) {
				String name = it.next();
				data.animations.put(name, readAnimation(name, animations.getJSONObject(name), data));
			}
		}
		return data;
	}

	private Animation readAnimation(String name, JSONObject map, SkeletonData data)
			throws JSONException {
		List<Animation.Timeline> timelines = new ArrayList<>();
		JSONObject bones = map.optJSONObject("bones");
		if (bones != null) {
			for (Iterator<String> it = bones.keys(); it.hasNext();) {
				String boneName = it.next();
				int bone = data.findBone(boneName);
				if (bone < 0) {
					throw new JSONException("Animation " + name + ": unknown bone " + boneName);
				}
				JSONObject boneMap = bones.getJSONObject(boneName);
				addTimeline(timelines, bone, Animation.Timeline.ROTATE, boneMap.optJSONArray("rotate"));
				addTimeline(timelines, bone, Animation.Timeline.TRANSLATE, boneMap.optJSONArray("translate"));
				addTimeline(timelines, bone, Animation.Timeline.SCALE, boneMap.optJSONArray("scale"));
			}
		}

		List<Event> events = new ArrayList<>();
		JSONArray keys = map.optJSONArray("events");
		if (keys != null) {
			for (int i = 0; i < keys.length(); i++) {
				JSONObject key = keys.getJSONObject(i);
				String eventName = key.getString("name");
				EventData eventData = data.events.get(eventName);
				// Spine's reader stops with an error on an event key whose name is not defined
				// under "events", but this one creates the definition instead.
				if (eventData == null) {
					// Undeclared event: still fired, under its own name.
					eventData = new EventData(eventName);
					data.events.put(eventName, eventData);
				}
				events.add(new Event(eventData, (float) key.optDouble("time", 0)));
			}
			Collections.sort(events, (a, b) -> Float.compare(a.time, b.time));
		}

		return new Animation(name, maxTime(map, 0), timelines, events.toArray(new Event[0]));
	}

	private void addTimeline(List<Animation.Timeline> timelines, int bone, int type, JSONArray keys)
			throws JSONException {
		if (keys == null || keys.length() == 0) {
			return;
		}
		int n = keys.length();
		float[] times = new float[n];
		float[] values = new float[n * 2];
		for (int i = 0; i < n; i++) {
			// Any "curve" on a key is ignored, so every timeline here is linear, unlike Spine's
			// reader.
			JSONObject key = keys.getJSONObject(i);
			times[i] = (float) key.optDouble("time", 0);
			if (type == Animation.Timeline.ROTATE) {
				values[i * 2] = (float) key.optDouble("angle", 0);
			} else {
				float base = type == Animation.Timeline.SCALE ? 1 : 0;
				float mul = type == Animation.Timeline.TRANSLATE ? scale : 1;
				values[i * 2] = (float) key.optDouble("x", base) * mul;
				values[i * 2 + 1] = (float) key.optDouble("y", base) * mul;
			}
		}
		timelines.add(new Animation.Timeline(bone, type, times, values));
	}

	/** The largest numeric "time" value anywhere under node. */
	private static float maxTime(Object node, float max) {
		if (node instanceof JSONObject) {
			JSONObject map = (JSONObject) node;
			for (Iterator<String> it = map.keys(); it.hasNext();) {
				String key = it.next();
				Object value = map.opt(key);
				if ("time".equals(key) && value instanceof Number) {
					max = Math.max(max, ((Number) value).floatValue());
				} else {
					max = maxTime(value, max);
				}
			}
		} else if (node instanceof JSONArray) {
			JSONArray array = (JSONArray) node;
			for (int i = 0; i < array.length(); i++) {
				max = maxTime(array.opt(i), max);
			}
		}
		return max;
	}
}
