/*
 * Stage used by the settings screen that turns the Android back key or Escape into a switch to the
 * main menu.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;

final class BackKeyStage extends Stage {

	final SettingsScreen screen;

	BackKeyStage(final SettingsScreen screen) { this.screen = screen; }

	@Override public final boolean keyDown(final int keycode) {
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			ScreenManager.getInstance().showScreen(ScreenType.MAIN_MENU);
		}
		// Returning false reports the key as unhandled, so other input processing still sees it.
		return false;
	}
}
