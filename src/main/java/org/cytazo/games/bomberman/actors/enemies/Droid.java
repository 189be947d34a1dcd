/*
 * Enemy worth 100 that never chases and moves at 5/3 (about 1.67) units per second. Because its
 * change rate is only 10, a stuck check reverses its heading on 90 of 100 rolls.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class Droid extends Enemy {

	public Droid() {
		loadAnimations(0.2f, "droid", "droid_right", "droid_left", "droid_up",
				"droid", "enemy_dieing");
		cost = 100;
		speed = 5f / 3f;
		dirChangePercent = 10;
	}

	public static Droid create(World world, float x, float y) {
		Droid actor = new Droid();
		actor.attachBody(BodyFactory.createEnemyBody(world, x, y));
		return actor;
	}
}
