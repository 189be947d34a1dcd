/*
 * Wandering and chasing behaviour shared by all enemies, built on the velocity handling in
 * MovingActor. Each act advances two timers, lets chooseDirection pick a heading, and then zeroes
 * the velocity if isBlocked. Every half second a snapshot of the position within the current cell
 * is stored, which lets chooseDirection notice a stalled enemy and turn it. Subclasses may first
 * try hasClearPath and chaseBomberman, which both read bombermanPos. After death, draw shows a
 * pooled popup with the cost and deactivates the body.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.cytazo.games.bomberman.actors.Direction;
import org.cytazo.games.bomberman.actors.MovingActor;
import org.cytazo.games.bomberman.ui2.NumberPopup;

@EqualsAndHashCode
@ToString
public abstract class Enemy extends MovingActor {
	protected int cost;
	protected RandomXS128 random = new RandomXS128(System.currentTimeMillis());
	protected float posUpdateTime;
	protected float dirChangeTime;
	protected float prevDeltaX;
	protected float prevDeltaY;
	protected int dirChangePercent;
	/**
	 * Only read in this class, by chaseBomberman and hasClearPath.
	 */
	public Vector2 bombermanPos = new Vector2();
	private Array<Direction> possibleDirections = new Array<Direction>();
	private Pool<NumberPopup> labelPool = new LabelPool(this);

	public Enemy() {
		// Any of the five values can be chosen, including NONE, so an enemy may start standing
		// still.
		direction = Direction.values()[random.nextInt(Direction.values().length)];
	}

	// When the enemy has not moved for a while, pick a free direction or turn back
	protected void chooseDirection() {
		// Only the position within the current cell is compared. An enemy held against a wall
		// keeps the same offset from one snapshot to the next.
		float deltaX = getX() - (int) getX();
		float deltaY = getY() - (int) getY();
		// This test runs before the snapshot block below, so it compares against the offsets
		// stored about half a second earlier.
		if (deltaX == prevDeltaX && deltaY == prevDeltaY
				&& dirChangeTime > 0.5f) {
			possibleDirections.clear();
			possibleDirections.add(Direction.RIGHT);
			possibleDirections.add(Direction.LEFT);
			possibleDirections.add(Direction.UP);
			possibleDirections.add(Direction.DOWN);
			int x = Math.round(body.getPosition().x);
			int y = Math.round(body.getPosition().y);
			// Only a neighbour cell holding 0 counts as free. Any other value removes that
			// direction.
			if (grid[x + 1][y] != 0)
				possibleDirections.removeValue(Direction.RIGHT, true);
			if (grid[x - 1][y] != 0)
				possibleDirections.removeValue(Direction.LEFT, true);
			if (grid[x][y + 1] != 0)
				possibleDirections.removeValue(Direction.UP, true);
			if (grid[x][y - 1] != 0)
				possibleDirections.removeValue(Direction.DOWN, true);
			if (possibleDirections.size == 0) {
				direction = Direction.NONE; // No more directions
			} else {
				// For example, with dirChangePercent 70, 70 of 100 rolls pick a random free
				// direction and the rest reverse the heading. A heading of NONE stays NONE.
				if (random.nextInt(100) < dirChangePercent) {
					direction = possibleDirections.get(random
							.nextInt(possibleDirections.size));
				} else {
					switch (direction) {
					case RIGHT:
						direction = Direction.LEFT;
						break;
					case LEFT:
						direction = Direction.RIGHT;
						break;
					case UP:
						direction = Direction.DOWN;
						break;
					case DOWN:
						direction = Direction.UP;
						break;
					}
				}
			}
			dirChangeTime = 0f;
		}
		if (posUpdateTime > 0.5f) {
			prevDeltaX = deltaX;
			prevDeltaY = deltaY;
			posUpdateTime = 0f;
			dirChangeTime = 0f;
		}
	}

	@Override
	public void act(float delta) {
		// super.act sets velocity before chooseDirection runs, so a new direction takes effect on
		// the next frame.
		super.act(delta);

		posUpdateTime += delta;
		dirChangeTime += delta;

		chooseDirection();

		// This overrides the velocity that super.act just set, so the stop lasts for this frame
		// only.
		if (isBlocked())
			setVelocity(0f, 0f);
	}

	protected final void chaseBomberman() {
		int ex = Math.round(body.getPosition().x);
		int ey = Math.round(body.getPosition().y);
		int bx = Math.round(bombermanPos.x);
		int by = Math.round(bombermanPos.y);
		// Direction changes only when the enemy shares a row or column with the bomberman. For
		// example, an enemy at (3,5) with the bomberman at (7,5) turns RIGHT. The column test runs
		// second, so if both share a cell the result is DOWN.
		if (ey == by) {
			direction = (ex < bx) ? Direction.RIGHT : Direction.LEFT;
		}
		if (ex == bx) {
			direction = (ey < by) ? Direction.UP : Direction.DOWN;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The popup appears once the death animation has finished. For example, a cost of 800 puts
		// the regions for '8', '0' and '0' into digitRegions[0..2].
		if (!alive && dieAnimation.isAnimationFinished(stateTime)) {
			NumberPopup label = labelPool.obtain();
			label.setPosition(getX(), getY());
			String text = String.valueOf(cost);
			for (int i = 0; i < text.length(); i++) {
				label.digitRegions[i] = label.digits.get(text.charAt(i));
			}
			getStage().addActor(label);
			body.setActive(false);
		}
	}

	// True when the bomberman is in the same row or column with no occupied cell between
	protected final boolean hasClearPath() {
		float x = body.getPosition().x;
		float y = body.getPosition().y;
		// Shifting half a cell against the heading picks the cell the enemy is leaving. For
		// example, x 4.3 heading right rounds 3.8 to 4.
		if (direction == Direction.RIGHT)
			x -= 0.5f;
		if (direction == Direction.LEFT)
			x += 0.5f;
		if (direction == Direction.UP)
			y -= 0.5f;
		if (direction == Direction.DOWN)
			y += 0.5f;
		float gx = Math.round(x);
		float gy = Math.round(y);
		int bx = Math.round(bombermanPos.x);
		int by = Math.round(bombermanPos.y);
		// Only the cells strictly between the two are scanned. An enemy at (2,5) with the
		// bomberman at (6,5) checks grid[3..5][5], and a shared cell returns true.
		if (gx == bx || gy == by) {
			if (gx == bx) {
				if (gy < by)
					for (int i = (int) gy + 1; i < by; i++) {
						if (grid[bx][i] != 0)
							return false;
					}
				if (gy > by)
					for (int i = by + 1; i < gy; i++) {
						if (grid[bx][i] != 0)
							return false;
					}
			}
			if (gy == by) {
				if (gx < bx) {
					for (int i = (int) gx + 1; i < bx; i++) {
						if (grid[i][by] != 0)
							return false;
					}
				}
				if (gx > bx) {
					for (int i = bx + 1; i < gx; i++) {
						if (grid[i][by] != 0)
							return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	public final int getCost() {
		return cost;
	}
}
