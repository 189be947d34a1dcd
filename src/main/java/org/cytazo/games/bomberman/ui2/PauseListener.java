/*
 * Toggles the pause button on release; touchDown returns true only so that the release reaches
 * this listener.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PauseListener extends InputListener {
	final PauseButton button;

	PauseListener(PauseButton pauseButton) {
		button = pauseButton;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonDown) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int buttonDown) {
		button.setPaused(!button.paused);
	}

}
