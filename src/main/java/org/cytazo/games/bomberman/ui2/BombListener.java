/*
 * Calls dropBomb on each touch down and holds the button's pressed flag until the touch ends.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BombListener extends InputListener {
	final BombButton button;
	final BombHandler handler;

	BombListener(BombButton button, BombHandler handler) {
		this.button = button;
		this.handler = handler;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		handler.dropBomb();
		this.button.pressed = true;

		// Returning true claims the touch, so touchUp arrives and clears pressed.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.pressed = false;
	}
}
