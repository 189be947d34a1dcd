/*
 * Click handler for the settings screen's back button; it returns to the main menu through the
 * ScreenManager singleton, as the back key does.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener extends ClickListener {

	final SettingsScreen screen;

	BackButtonListener(final SettingsScreen screen) { this.screen = screen; }

	@Override public final void clicked(final InputEvent event, final float x, final float y) {
		ScreenManager.getInstance().showScreen(ScreenType.MAIN_MENU);
	}
}
