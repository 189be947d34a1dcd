/*
 * Keeps Explosion actors for reuse; libGDX's Pool calls newObject only when it has no freed
 * instance to hand out.
 */
package org.cytazo.games.bomberman.play;

import com.badlogic.gdx.utils.Pool;

import org.cytazo.games.bomberman.actors.Explosion;

/**
 * Pool whose newObject builds a fresh Explosion whenever no freed instance is available.
 */
final class ExplosionPool extends Pool<Explosion> {
	final GameStage owner;

	ExplosionPool(GameStage gameStage) {
		this.owner = gameStage;
	}

	@Override
	protected final Explosion newObject() {
		return new Explosion();
	}
}
