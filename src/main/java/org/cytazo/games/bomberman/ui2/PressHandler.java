/*
 * Callback DetonatorListener invokes when a visible detonator button is pressed.
 */
package org.cytazo.games.bomberman.ui2;

public interface PressHandler {
	void press();
}
