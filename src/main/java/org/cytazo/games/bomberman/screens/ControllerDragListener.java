/*
 * Lets the player drag the on-screen controller by noting the touch point on press and shifting
 * the actor on each drag step.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ControllerDragListener extends InputListener {

	final SettingsScreen screen;
	float startX;
	float startY;

	ControllerDragListener(final SettingsScreen screen) { this.screen = screen; }

	@Override public final boolean touchDown(final InputEvent event, final float x, final float y,
		final int pointer, final int button) {
		startX = x;
		startY = y;
		// Returning true claims the touch, which scene2d requires before this listener gets drag
		// events.
		return true;
	}

	@Override public final void touchDragged(final InputEvent event, final float x, final float y,
		final int pointer) {
		// x and y are local to the actor, so moving it by x - startX keeps the grabbed point under
		// the finger: an actor at 100 grabbed at 20 and dragged to local 50 moves to 130.
		final float newX = screen.controllerActor.getX() + x - startX;
		final float newY = screen.controllerActor.getY() + y - startY;
		screen.controllerActor.setPosition(newX, newY);
	}

	@Override public final void touchUp(final InputEvent event, final float x, final float y,
		final int pointer, final int button) {
	}
}
