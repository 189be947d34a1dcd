/*
 * Enemy worth 400 that moves at 2.4 units per second and has its own right, left, up and down
 * animations. On an open line it turns toward the bomberman. Otherwise it wanders, picking a
 * random free direction on half of its stuck checks and reversing on the rest.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class Stormtrooper extends Enemy {

	public Stormtrooper() {
		loadAnimations(0.15f, "stormtrooper", "stormtrooper_right",
				"stormtrooper_left", "stormtrooper_up", "stormtrooper_down",
				"enemy_dieing");
		cost = 400;
		speed = 2.4f;
		dirChangePercent = 50;
	}

	public static Stormtrooper create(World world, float x, float y) {
		Stormtrooper actor = new Stormtrooper();
		// Uses createEnemyBody, whereas Death, Jawa and DeathScythe use createBrickwalkEnemyBody.
		actor.attachBody(BodyFactory.createEnemyBody(world, x, y));
		return actor;
	}

	@Override
	public final void chooseDirection() {
		if (hasClearPath())
			chaseBomberman();
		else
			super.chooseDirection();
	}
}
