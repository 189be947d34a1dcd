/*
 * A pause toggle at the right edge of the world that tells the PauseHandler when it flips; while
 * paused it moves near the camera centre at three times its size and shows the play image, and on
 * resume returns to its saved place and size.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.ScreenMetrics;

public final class PauseButton extends Actor {
	boolean paused;

	private Vector2 savedPosition = new Vector2();
	private PauseHandler handler;
	private TextureRegion pauseTexture;
	private TextureRegion playTexture;

	public PauseButton(PauseHandler pauseHandler) {
		handler = pauseHandler;

		pauseTexture = AtlasUtils.loadRegion("pause");
		playTexture = AtlasUtils.loadRegion("play");
		setSize(1, 1);

		setPosition(ScreenMetrics.worldWidth - 1, 11.5f);

		addListener(new PauseListener(this));
	}

	public final void setPaused(boolean value) {
		paused = value;
		// The handler is told before the move; the stage lookup needs the button to be on a stage,
		// and calls must alternate or the size keeps tripling, as 1 to 3 to 9.
		handler.onPauseChanged(paused);
		if (paused) {
			savedPosition.set(getX(), getY());
			setPosition(getStage().getCamera().position.x + 2, getStage().getCamera().position.y - 1f);
			setSize(getWidth() * 3, getHeight() * 3);

		} else {
			setPosition(savedPosition.x, savedPosition.y);
			setSize(getWidth() / 3, getHeight() / 3);

		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (paused) {
			batch.draw(playTexture, getX(), getY(), getWidth(), getHeight());
		} else {
			batch.draw(pauseTexture, getX(), getY(), getWidth(), getHeight());
		}
	}
}
