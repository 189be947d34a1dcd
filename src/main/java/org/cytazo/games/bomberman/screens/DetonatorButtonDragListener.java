/*
 * Drags SettingsScreen's detonator button. touchDown stores the local point that was touched, and
 * touchDragged moves the button by the gap between the current local point and that one. The
 * button therefore stays under the finger at the same offset for the whole drag.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Lets the detonator button be dragged to a new place. The position is saved when the screen
 * hides.
 */
final class DetonatorButtonDragListener extends InputListener {

	final SettingsScreen screen;
	/**
	 * Local grab point, replaced on each new touch; touchDragged reads it on every event until the
	 * next touchDown.
	 */
	float startX;
	float startY;

	DetonatorButtonDragListener(final SettingsScreen screen) { this.screen = screen; }

	/**
	 * Returning true makes this listener receive the following drag events for this touch.
	 */
	@Override public final boolean touchDown(final InputEvent event, final float x, final float y,
		final int pointer, final int button) {
		startX = x;
		startY = y;
		return true;
	}

	/**
	 * Local coordinates move with the button, so adding (x - startX, y - startY) keeps the touch
	 * point over the same spot on it.
	 */
	@Override public final void touchDragged(final InputEvent event, final float x, final float y,
		final int pointer) {
		final float newX = screen.detonatorButton.getX() + x - startX;
		final float newY = screen.detonatorButton.getY() + y - startY;
		screen.detonatorButton.setPosition(newX, newY);
	}
}
