package org.cytazo.games.bomberman.play;

import com.badlogic.gdx.utils.Pool;

import org.cytazo.games.bomberman.actors.Explosion;

/**
 * Pool whose newObject builds a fresh Explosion whenever no freed instance is available.
 */
final class ModelPool extends Pool {
	final GameStage owner;

	ModelPool(GameStage gameStage) {
		this.owner = gameStage;
	}

	@Override
	protected final Object newObject() {
		return new Explosion();
	}
}
