/*
 * Resizes the bomb and detonator buttons together whenever the buttons-size slider moves, so both
 * stay square and the same size.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ButtonsSizeListener extends ChangeListener {

	final SettingsScreen screen;

	ButtonsSizeListener(final SettingsScreen screen) { this.screen = screen; }

	@Override public final void changed(final ChangeEvent event, final Actor actor) {
		// The slider value counts layout units: a value of 2 with a layoutUnit of 60 pixels gives
		// 120-by-120 buttons.
		screen.bombButton.setSize(screen.buttonsSizeSlider.getValue() * screen.layoutUnit,
			screen.buttonsSizeSlider.getValue() * screen.layoutUnit);
		screen.detonatorButton.setSize(screen.buttonsSizeSlider.getValue() * screen.layoutUnit,
			screen.buttonsSizeSlider.getValue() * screen.layoutUnit);
	}
}
