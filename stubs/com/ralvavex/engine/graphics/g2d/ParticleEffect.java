// Stand-in for the engine fork: a particle effect's emitters and their timing, read from the engine's
// particle text format. No particles are simulated; each live emitter draws its image once.
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect file holds emitters separated by blank lines. An emitter starts with its name line,
 * followed by sections such as "- Delay -", "- Duration -" (whose "lowMin: 3000.0" is the
 * duration in ms), "- Options -" (with "continuous: true|false") and "- Image Path -" (then the
 * image file; only its name is used, looked up in the images folder).
 */
public class ParticleEffect {
	private final List<Emitter> emitters = new ArrayList<Emitter>();
	private float x, y;
	private float scale = 1;

	public ParticleEffect() {
	}

	/** A copy of effect, with its timers restarted. */
	ParticleEffect(ParticleEffect effect) {
		copyFrom(effect);
	}

	/** Becomes a copy of effect, with its timers restarted. */
	void copyFrom(ParticleEffect effect) {
		emitters.clear();
		for (Emitter emitter : effect.emitters)
			emitters.add(new Emitter(emitter));
		x = effect.x;
		y = effect.y;
		scale = effect.scale;
	}

	/**
	 * Replaces the emitters with those of effectFile, and reads the size of their images from
	 * imagesDir.
	 *
	 * @throws RuntimeException when a file can't be read or a value is malformed
	 */
	public void load(FileHandle effectFile, FileHandle imagesDir) {
		emitters.clear();
		try {
			Emitter emitter = null;
			String section = "";
			for (String line : effectFile.readString().split("\r?\n")) {
				String text = line.trim();
				if (text.isEmpty()) {
					emitter = null;
				} else if (emitter == null) {
					emitter = new Emitter();
					emitters.add(emitter);
					section = "";
				} else if (text.startsWith("- ") && text.endsWith(" -")) {
					section = text.substring(2, text.length() - 2).trim();
				} else if (section.equals("Image Path") || section.equals("Image Paths")) {
					if (emitter.image == null) {
						String name = text.substring(Math.max(text.lastIndexOf('/'), text.lastIndexOf('\\')) + 1);
						Texture texture = new Texture(imagesDir.child(name));
						emitter.image = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
					}
				} else if (section.equals("Duration") && text.startsWith("lowMin:")) {
					emitter.duration = Float.parseFloat(text.substring("lowMin:".length()).trim());
				} else if (section.equals("Options") && text.startsWith("continuous:")) {
					emitter.continuous = Boolean.parseBoolean(text.substring("continuous:".length()).trim());
				}
			}
		} catch (RuntimeException e) {
			throw new RuntimeException("Error loading effect: " + effectFile.path(), e);
		}
	}

	/**
	 * Advances every emitter by delta seconds, then draws the image of each one not yet complete,
	 * centred on the position. batch must be between begin and end.
	 */
	public void draw(SpriteBatch batch, float delta) {
		for (Emitter emitter : emitters) {
			emitter.update(delta * 1000);
			if (emitter.image != null && !emitter.isComplete()) {
				float width = emitter.image.getRegionWidth();
				float height = emitter.image.getRegionHeight();
				batch.draw(emitter.image, x - width / 2, y - height / 2, width / 2, height / 2, width, height,
						scale, scale, 0);
			}
		}
	}

	/**
	 * True once every emitter's duration has passed; a continuous emitter only counts after
	 * allowCompletion.
	 */
	public boolean isComplete() {
		for (Emitter emitter : emitters) {
			if (!emitter.isComplete())
				return false;
		}
		return true;
	}

	/** Lets each continuous emitter complete at the end of its current duration. */
	public void allowCompletion() {
		for (Emitter emitter : emitters)
			emitter.allowCompletion = true;
	}

	/** Sets every emitter's duration; their elapsed time is kept. */
	public void setDuration(int duration) {
		for (Emitter emitter : emitters)
			emitter.duration = duration;
	}

	/** Starts every emitter over, and continuous ones no longer complete. */
	public void reset() {
		for (Emitter emitter : emitters) {
			emitter.elapsed = 0;
			emitter.allowCompletion = false;
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	private static class Emitter {
		/** Milliseconds. */
		float duration;
		boolean continuous;
		TextureRegion image;
		/** Milliseconds into the current duration. */
		float elapsed;
		boolean allowCompletion;

		Emitter() {
		}

		/** A copy that starts over. */
		Emitter(Emitter emitter) {
			duration = emitter.duration;
			continuous = emitter.continuous;
			image = emitter.image;
		}

		/** A continuous emitter starts its duration again whenever it ends, until allowed to complete. */
		void update(float millis) {
			elapsed += millis;
			if (continuous && !allowCompletion && duration > 0)
				elapsed %= duration;
		}

		boolean isComplete() {
			return elapsed >= duration && (!continuous || allowCompletion);
		}
	}
}
