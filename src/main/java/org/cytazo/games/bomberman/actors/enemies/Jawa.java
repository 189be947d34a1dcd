/*
 * Enemy worth 1000 that never chases. It moves at 5/3 units per second, takes a random free
 * direction on half of its stuck checks, uses a brickwalk enemy body and reuses its default region
 * for down.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class Jawa extends Enemy {

	public Jawa() {
		loadAnimations(0.1f, "jawa", "jawa_right", "jawa_left", "jawa_up",
				"jawa", "enemy_dieing");
		cost = 1000;
		speed = 5f / 3f;
		dirChangePercent = 50;
	}

	public static Jawa create(World world, float x, float y) {
		Jawa actor = new Jawa();
		actor.attachBody(BodyFactory.createBrickwalkEnemyBody(world, x, y));
		return actor;
	}
}
