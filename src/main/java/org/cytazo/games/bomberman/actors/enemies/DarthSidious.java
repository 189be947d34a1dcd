/*
 * Enemy worth 800 that moves at speed 3. When hasClearPath finds an open line to the bomberman, it
 * turns toward him. Otherwise it falls back to the wandering logic in Enemy, where half of its
 * stuck checks pick a random free direction. Its default region also serves as the down animation.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class DarthSidious extends Enemy {

	public DarthSidious() {
		loadAnimations(0.1f, "darthsidious", "darthsidious_right",
				"darthsidious_left", "darthsidious_up", "darthsidious",
				"enemy_dieing");
		cost = 800;
		speed = 3.0f;
		dirChangePercent = 50;
	}

	public static DarthSidious create(World world, float x, float y) {
		DarthSidious actor = new DarthSidious();
		actor.attachBody(BodyFactory.createEnemyBody(world, x, y));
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
