/*
 * Enemy worth 200 that moves at speed 2. Its chooseDirection is public, unlike the protected one
 * in Enemy. It heads for the bomberman on an open line and otherwise falls back to wandering,
 * where half of its stuck checks pick a random free direction.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class Sith extends Enemy {

	public Sith() {
		loadAnimations(0.15f, "sith", "sith_right", "sith_left", "sith_up", "sith_down", "enemy_dieing");
		cost = 200;
		speed = 2f;
		dirChangePercent = 50;
	}

	public static Sith create(World world, float x, float y) {
		Sith actor = new Sith();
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
