/*
 * Keeps the controller actor square at the slider value times layoutUnit pixels each time the
 * controller-size slider changes; for example, 3 units of 60 pixels make it 180 by 180.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ControllerSizeListener extends ChangeListener {

	final SettingsScreen screen;

	ControllerSizeListener(final SettingsScreen screen) { this.screen = screen; }

	@Override public final void changed(final ChangeEvent event, final Actor actor) {
		screen.controllerActor.setSize(screen.controllerSizeSlider.getValue() * screen.layoutUnit,
			screen.controllerSizeSlider.getValue() * screen.layoutUnit);
	}
}
