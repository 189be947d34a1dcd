/*
 * Click handler for main menu buttons: a non-null target is shown through ScreenManager, a null
 * one calls the ad controller instead.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shows the target screen of a main menu button. With no target it leaves through the ad hook,
 * which BombermanGame hands to GameCallback.onExit.
 */
final class MenuButtonListener extends ClickListener {

	final ScreenType target;

	MenuButtonListener(final ScreenType target) { this.target = target; }

	@Override public final void clicked(final InputEvent event, final float x, final float y) {
		if (target == null) {
			// Needs ScreenManager's adController to be set before the first click on exit.
			ScreenManager.getInstance().adController.showInterstitial();
		} else {
			ScreenManager.getInstance().showScreen(target);
		}
	}
}
