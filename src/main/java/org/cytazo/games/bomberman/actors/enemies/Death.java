/*
 * Enemy worth 2000 that never chases. It moves at speed 2, takes a random free direction on half
 * of its stuck checks, is built on a brickwalk enemy body and reuses its default region for down.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class Death extends Enemy {

	public Death() {
		loadAnimations(0.1f, "death", "death_right", "death_left", "death_up",
				"death", "enemy_dieing");
		cost = 2000;
		speed = 2f;
		dirChangePercent = 50;
	}

	public static Death create(World world, float x, float y) {
		Death actor = new Death();
		actor.attachBody(BodyFactory.createBrickwalkEnemyBody(world, x, y));
		return actor;
	}
}
