// Stand-in for libGDX's ParticleEffectPool (com.badlogic.gdx.graphics.g2d.ParticleEffectPool)
// under its obfuscated name g: a Pool (utils.v) of copies of one effect. obtain() (c()) gives a
// restarted copy; a_2 = PooledEffect, whose free() (obfuscated c()) returns it to the pool.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.v;

public class g extends v<g.a_2> {
	private final f effect;

	/** Stand-in for ParticleEffectPool.PooledEffect. */
	public class a_2 extends f {
		a_2(f effect) {
			super(effect);
		}

		public void free() {
			g.this.free(this);
		}

		public void c() {
			free();
		}
	}

	public g(f effect, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.effect = effect;
	}

	@Override
	protected a_2 newObject() {
		a_2 pooled = new a_2(effect);
		pooled.start();
		return pooled;
	}

	@Override
	public a_2 obtain() {
		a_2 pooled = super.obtain();
		pooled.reset();
		return pooled;
	}
}
