/*
 * Calls press and marks the button pressed on touch down, but only while the button is visible;
 * touchUp always clears pressed.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class DetonatorListener extends InputListener {
	final DetonatorButton button;
	final PressHandler handler;

	DetonatorListener(DetonatorButton button, PressHandler handler) {
		this.button = button;
		this.handler = handler;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (this.button.isVisible()) {
			handler.press();
			this.button.pressed = true;
		}
		// True is returned even when hidden so the release is still delivered.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.pressed = false;
	}
}
