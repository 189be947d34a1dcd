/*
 * A round direction control: JoystickListener passes drag positions to updateDirection, which
 * turns the offset from the centre into an angle and a direction, and draw shows the idle image or
 * the active image rotated to that direction.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import org.cytazo.games.bomberman.actors.Direction;
import org.cytazo.games.bomberman.core.AtlasUtils;

public final class Joystick extends ControlActor {

	private TextureRegion idleTexture;
	private TextureRegion activeTexture;

	public Joystick(DirectionListener directionListener) {
		super(directionListener);
		if (directionListener != null) {
			addListener(new JoystickListener(this, directionListener));
		}

	}

	public final Direction updateDirection(float x, float y) {

		// x and y are in the actor's own coordinates, so subtracting half the size gives the
		// offset from the centre.
		float centerX = x - getWidth() / 2;
		float centerY = y - getHeight() / 2;

		double dist = centerX * centerX + centerY * centerY;
		// dist is squared, so it is compared with the squared radius; touches outside the circle
		// keep the previous direction. At the exact centre 0f/0f is NaN, every band test fails and
		// nothing changes.
		if (dist <= Math.pow(size / 2, 2)) {
			double fi = Math.atan(centerX / centerY) * MathUtils.radiansToDegrees;
			// These corrections turn the angle into 0 to 360 clockwise from up: 0 is up, 90 right,
			// 180 down, 270 left. When centerY is 0, the division gives infinity, so the result is
			// exactly 90 or 270. The lower half is told by centerY, as a touch straight below the
			// centre gives an angle of -0.
			if (centerY < 0) {
				fi += 180;
			} else if (fi < 0) {
				fi += 360;
			}

			// The bands leave 10-degree gaps that keep the previous direction: an offset of (-1,
			// -1) gives 45 plus 180, so 225, which lies between down and left.
			if (isUp(fi)) {
				direction = Direction.UP;
			} else if (isRight(fi)) {
				direction = Direction.RIGHT;
			} else if (isDown(fi)) {
				direction = Direction.DOWN;
			} else if (isLeft(fi)) {
				direction = Direction.LEFT;
			}
		}
		return direction;
	}

	private static boolean isUp(double fi) {
		return fi > 320 || fi < 40;
	}

	private static boolean isRight(double fi) {
		return (fi > 50 && fi < 130);
	}

	private static boolean isDown(double fi) {
		return (fi > 140 && fi < 220);
	}

	private static boolean isLeft(double fi) {
		return (fi > 230 && fi < 310);
	}

	@Override
	final void initTexture() {
		idleTexture = AtlasUtils.loadRegion("joystick");
		activeTexture = AtlasUtils.loadRegion("joystick_down");
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (direction == Direction.NONE) {
			batch.draw(idleTexture, getX(), getY(), getWidth(), getHeight());
		} else {
			float rotation = 0;
			if (direction == Direction.LEFT) {
				rotation = 270;
			} else if (direction == Direction.UP) {
				rotation = 180;
			} else if (direction == Direction.RIGHT) {
				rotation = 90;
			}
			batch.draw(activeTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1,
					rotation);
		}
	}
}
