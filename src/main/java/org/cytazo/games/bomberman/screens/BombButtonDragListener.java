/*
 * Moves SettingsScreen's bomb button under the finger. touchDown records where on the button the
 * touch landed, and each drag event shifts the button by how far that point has moved in the
 * button's own coordinates. The two fields carry that grab point from the first call to the
 * second.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Lets the bomb button be dragged to a new place. The position is saved when the screen hides.
 */
final class BombButtonDragListener extends InputListener {

	final SettingsScreen screen;
	/**
	 * The grab point in the button's local coordinates, set again on every touchDown and read by
	 * every touchDragged.
	 */
	float startX;
	float startY;

	BombButtonDragListener(final SettingsScreen screen) { this.screen = screen; }

	/**
	 * Returning true makes this listener receive the following drag events.
	 */
	@Override public final boolean touchDown(final InputEvent event, final float x, final float y,
		final int pointer, final int button) {
		startX = x;
		startY = y;
		return true;
	}

	/**
	 * x and y are local to the button, which moves with it, so the grab offset stays fixed.
	 * Grabbed at local x 10 and dragged to local x 14, the button moves 4 px right.
	 */
	@Override public final void touchDragged(final InputEvent event, final float x, final float y,
		final int pointer) {
		final float newX = screen.bombButton.getX() + x - startX;
		final float newY = screen.bombButton.getY() + y - startY;
		screen.bombButton.setPosition(newX, newY);
	}
}
