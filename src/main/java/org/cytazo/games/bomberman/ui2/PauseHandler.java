/*
 * Told the new state each time the PauseButton is toggled.
 */
package org.cytazo.games.bomberman.ui2;

public interface PauseHandler {
	void onPauseChanged(boolean paused);
}
