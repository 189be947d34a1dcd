/*
 * Callback that BombListener invokes on each touch down of a BombButton.
 */
package org.cytazo.games.bomberman.ui2;

public interface BombHandler {
	void dropBomb();
}
