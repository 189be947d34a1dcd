/*
 * Enemy worth 4000 that moves at speed 3.4 and has its own down animation. An open line to the
 * bomberman turns it toward him. Otherwise 70% of its stuck checks pick a random free direction
 * and the rest reverse its heading.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.core.BodyFactory;

public final class DarthVader extends Enemy {

	public DarthVader() {
		loadAnimations(0.15f, "darthvader", "darthvader_right",
				"darthvader_left", "darthvader_up", "darthvader_down",
				"enemy_dieing");
		cost = 4000;
		speed = 3.4f;
		dirChangePercent = 70;
	}

	public static DarthVader create(World world, float x, float y) {
		DarthVader actor = new DarthVader();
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
