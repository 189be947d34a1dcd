/*
 * Tests enemy steering without a stage. Each enemy is made in a bare Box2D world, its grid, target
 * and timing fields are set by hand, and chooseDirection is called directly. The harness still
 * starts a run first, because making enemies uses the game's loaded state.
 */
package org.cytazo.games.bomberman.actors.enemies;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.cytazo.games.bomberman.GameHarness;
import org.cytazo.games.bomberman.actors.Direction;

public class EnemyTest {
	private World world;

	@Before public void setUp() {
		GameHarness.startFresh();
		// new Vector2() gives zero gravity; true lets idle bodies sleep.
		world = new World(new Vector2(), true);
	}

	@After public void tearDown() {
		world.dispose();
		GameHarness.stop();
	}

	/**
	 * Sith at (5,5) turns LEFT toward (2,5) on its row and UP toward (5,9) on its column.
	 */
	@Test public void chaserTurnsToThePlayerOnlyAlongAClearRowOrColumn() {
		Sith sith = Sith.create(world, 5, 5);
		sith.direction = Direction.NONE;
		sith.bombermanPos.set(2, 5);
		sith.chooseDirection();
		assertEquals(Direction.LEFT, sith.direction);
		sith.direction = Direction.NONE;
		sith.bombermanPos.set(5, 9);
		sith.chooseDirection();
		assertEquals(Direction.UP, sith.direction);
		sith.direction = Direction.NONE;
		// A non-zero cell at (5,7), between (5,5) and (5,9), blocks the column, so Sith keeps
		// NONE.
		sith.grid[5][7] = 2;
		sith.chooseDirection();
		assertEquals(Direction.NONE, sith.direction);
		// (8,7) shares neither row nor column with (5,5), so there is still no line to turn along.
		sith.bombermanPos.set(8, 7);
		sith.chooseDirection();
		assertEquals(Direction.NONE, sith.direction);
	}

	@Test public void stuckWandererTakesAFreeWayOrTurnsBack() {
		Jawa jawa = Jawa.create(world, 5, 5);
		// Every cell is filled, then only (5,6), the cell above the Jawa, is freed.
		for (int[] column : jawa.grid) java.util.Arrays.fill(column, 1);
		jawa.grid[5][6] = 0;
		// At 100 percent the stuck Jawa takes the free way UP. At 0 it turns back from RIGHT to
		// LEFT, and with every cell filled it stops at NONE.
		jawa.dirChangePercent = 100;
		jawa.direction = Direction.RIGHT;
		stuck(jawa);
		assertEquals(Direction.UP, jawa.direction);
		jawa.dirChangePercent = 0;
		jawa.direction = Direction.RIGHT;
		stuck(jawa);
		assertEquals(Direction.LEFT, jawa.direction);
		jawa.grid[5][6] = 1;
		stuck(jawa);
		assertEquals(Direction.NONE, jawa.direction);
		// Moving, or not stuck for long enough, keeps the way.
		jawa.direction = Direction.DOWN;
		jawa.dirChangeTime = 0.4f;
		jawa.chooseDirection();
		assertEquals(Direction.DOWN, jawa.direction);
	}

	/** Leaves the enemy where it was half a second ago, and asks it where to go. */
	private static void stuck(final Enemy enemy) {
		// prevDelta is set to the enemy's present offset inside its cell; x 5.3 gives 0.3. The
		// enemy therefore looks as if it has not moved, and dirChangeTime of 1 s lets it choose.
		enemy.prevDeltaX = enemy.getX() - (int) enemy.getX();
		enemy.prevDeltaY = enemy.getY() - (int) enemy.getY();
		enemy.dirChangeTime = 1f;
		enemy.chooseDirection();
	}
}
