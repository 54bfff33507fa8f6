// Stand-in for the engine fork: a pool of copies of one particle effect.
package com.ralvavex.engine.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class ParticleEffectPool {
	private final ParticleEffect effect;
	private final int max;
	private final List<PooledEffect> freeEffects;

	/** Copies of effect; at most max freed copies are kept for reuse. */
	public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
		this.effect = effect;
		this.max = max;
		freeEffects = new ArrayList<PooledEffect>(initialCapacity);
	}

	/** A fresh copy of the effect: a freed one made a copy again, or a new one. */
	public PooledEffect obtain() {
		if (freeEffects.isEmpty())
			return new PooledEffect(effect);
		PooledEffect pooled = freeEffects.remove(freeEffects.size() - 1);
		pooled.copyFrom(effect);
		return pooled;
	}

	public class PooledEffect extends ParticleEffect {
		PooledEffect(ParticleEffect effect) {
			super(effect);
		}

		/** Hands this copy back to its pool; don't use it afterwards. */
		public void free() {
			if (freeEffects.size() < max && !freeEffects.contains(this))
				freeEffects.add(this);
		}
	}
}
