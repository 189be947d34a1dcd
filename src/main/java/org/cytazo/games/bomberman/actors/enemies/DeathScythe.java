/*
 * Enemy that heads straight for the bomberman whenever hasClearPath finds an open line. Otherwise
 * it wanders using the stuck detection in Enemy.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

/**
 * Fastest chaser at speed 4, worth 8000. Uses createBrickwalkEnemyBody and reuses the default
 * region for down.
 */
public final class DeathScythe extends Enemy {

	public DeathScythe() {
		loadAnimations(0.1f, "death_scythe", "death_scythe_right",
				"death_scythe_left", "death_scythe_up", "death_scythe",
				"enemy_dieing");
		cost = 8000;
		speed = 4f;
		// On 70 of the 100 possible values of random.nextInt(100), a stuck check picks a random
		// free direction. On the rest it reverses its heading.
		dirChangePercent = 70;
	}

	public static DeathScythe create(World world, float x, float y) {
		DeathScythe actor = new DeathScythe();
		actor.attachBody(BodyFactory.createBrickwalkEnemyBody(world, x, y));
		return actor;
	}

	@Override
	protected final void chooseDirection() {
		if (hasClearPath())
			chaseBomberman();
		else
			super.chooseDirection();
	}
}
