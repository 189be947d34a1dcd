/*
 * Base for the on-screen direction controls: sizes and places a square from GamePrefs and holds
 * the direction that subclass listeners set and report.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.actors.Direction;
import org.cytazo.games.bomberman.core.GamePrefs;

public abstract class ControlActor extends Actor {
	protected TextureRegion texture;
	protected DirectionListener listener;
	protected Direction direction;
	protected float size;
	protected float homeX;

	public ControlActor(DirectionListener listener) {
		this.listener = listener;
		// Runs before subclass field initializers, so any subclass field set in initTexture must
		// have no initializer or it is overwritten afterwards.
		initTexture();
		direction = Direction.NONE;
		GamePrefs prefs = GamePrefs.getInstance();
		size = prefs.getControllerSize();
		setWidth(size);
		setHeight(size);
		homeX = prefs.getControllerX();
		setPosition(homeX, prefs.getControllerY());
		// The centred origin is the pivot Joystick rotates its active image about.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	abstract void initTexture();

	public final float getHomeX() {
		return homeX;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY(), getWidth(), getHeight());
	}

}
