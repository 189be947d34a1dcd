/*
 * Sends the game to the main menu when a touch on the cancel button is released.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.cytazo.games.bomberman.screens.ScreenManager;
import org.cytazo.games.bomberman.screens.ScreenType;

final class CancelListener extends InputListener {
	final CancelButton button;

	CancelListener(CancelButton cancelButton) {
		button = cancelButton;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Claiming the touch here is what makes touchUp reach this listener; without it the
		// release would be ignored.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		ScreenManager.getInstance().showScreen(ScreenType.MAIN_MENU);
	}
}
