/*
 * Base class for actors that move on the grid. A Box2D body moves the actor, and a set of
 * animations, one per direction, draws it. Each act turns direction and speed into a body
 * velocity, or zero once the actor is dead. isBlocked reads a private copy of the level grid that
 * setGrid fills. Call loadAnimations before the first draw, because draw looks up the animation
 * for the current direction. die stops movement and restarts stateTime, so the death animation
 * plays from its first frame.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;

import org.cytazo.games.bomberman.core.AtlasUtils;

public abstract class MovingActor extends PhysicsActor {
	protected ObjectMap<Direction, Animation<TextureRegion>> animations;
	public Animation<TextureRegion> dieAnimation;
	/**
	 * Seconds into the current animation. die resets it to 0.
	 */
	public float stateTime;
	public float speed;
	private Vector2 velocity = new Vector2();
	/**
	 * Level cells indexed [x][y]. Rounding the body position gives the cell index, and isBlocked
	 * treats the value 3 as solid.
	 */
	public int[][] grid = new int[27][13];
	public Direction direction = Direction.NONE;
	public boolean alive = true;

	public final void setVelocity(float x, float y) {
		body.setLinearVelocity(x, y);
	}

	public final void loadAnimations(float duration, String animDefault,
			String animRight, String animLeft, String animUp, String animDown,
			String animDie) {
		animations = new ObjectMap<Direction, Animation<TextureRegion>>();
		animations.put(Direction.NONE,
				AtlasUtils.createAnimation(animDefault, duration, PlayMode.LOOP)); // default
		animations.put(Direction.RIGHT,
				AtlasUtils.createAnimation(animRight, duration, PlayMode.LOOP)); // вправо
		animations.put(Direction.LEFT,
				AtlasUtils.createAnimation(animLeft, duration, PlayMode.LOOP)); // влево
		animations.put(Direction.DOWN,
				AtlasUtils.createAnimation(animDown, duration, PlayMode.LOOP)); // вниз
		animations.put(Direction.UP,
				AtlasUtils.createAnimation(animUp, duration, PlayMode.LOOP)); // вверх
		dieAnimation = AtlasUtils.createAnimation(animDie, duration, PlayMode.NORMAL); // смерть
	}

	/**
	 * Copies the grid row by row, so later edits to the caller's array are not seen here. Every
	 * row is copied for the length of the first row, so the source needs at most 27 rows, each at
	 * least that long and at most 13.
	 */
	public final void setGrid(int[][] grid) {
		for (int i = 0; i < grid.length; i++) {
			System.arraycopy(grid[i], 0, this.grid[i], 0, grid[0].length);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// While the actor is dead, stateTime stops here and draw advances it instead.
		if (alive) {
			stateTime += delta;
		}

		if (alive) {
			switch (direction) {
			case LEFT:
				velocity.set(-speed, 0f);
				break;
			case RIGHT:
				velocity.set(+speed, 0f);
				break;
			case UP:
				velocity.set(0f, +speed);
				break;
			case DOWN:
				velocity.set(0f, -speed);
				break;
			case NONE:
				velocity.set(0f, 0f);
				break;
			}
		} else {
			velocity.set(0f, 0f);
		}
		setVelocity(velocity.x, velocity.y);
	}

	// Checks whether the next cell in the moving direction holds a value 3 cell
	public final boolean isBlocked() {
		boolean blocked = false;
		float centerX = body.getPosition().x;
		float centerY = body.getPosition().y;
		// If the actor's own cell already holds 3, it is never reported as blocked. The check
		// probes half a cell ahead: a center at x 4.2 heading right checks round(4.7) = 5.
		if (grid[Math.round(centerX)][Math.round(centerY)] != 3) {
			switch (direction) {
			case RIGHT:
				if (grid[Math.round(centerX + 0.5f)][Math.round(centerY)] == 3) blocked = true;
				break;
			case LEFT:
				if (grid[Math.round(centerX - 0.5f)][Math.round(centerY)] == 3) blocked = true;
				break;
			case UP:
				if (grid[Math.round(centerX)][Math.round(centerY + 0.5f)] == 3) blocked = true;
				break;
			case DOWN:
				if (grid[Math.round(centerX)][Math.round(centerY - 0.5f)] == 3) blocked = true;
				break;
			}
		}
		return blocked;
	}

	public final void die() {
		alive = false;
		stateTime = 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (alive) {
			batch.draw(animations.get(direction)
					.getKeyFrame(stateTime), getX(), getY(), getWidth(),
					getHeight());
		} else {
			// act no longer advances stateTime after death, so the frame delta is added here. The
			// death animation uses PlayMode.NORMAL, so it holds on its last frame.
			stateTime += Gdx.graphics.getDeltaTime();
			batch.draw(dieAnimation.getKeyFrame(stateTime), getX(), getY(),
					getWidth(), getHeight());
		}
	}
}
