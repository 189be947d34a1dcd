/*
 * When a new entry is picked in the controller type box, stores its index (0 arrows, 1 joystick)
 * and rebuilds the controller actor to match.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ControllerTypeListener extends ChangeListener {

	final SettingsScreen screen;

	ControllerTypeListener(final SettingsScreen screen) { this.screen = screen; }

	@Override public final void changed(final ChangeEvent event, final Actor actor) {
		screen.controllerType = screen.controllerTypeBox.getSelectedIndex();
		screen.recreateController();
	}
}
