/*
 * Receives each direction an on-screen control reports, including NONE on release.
 */
package org.cytazo.games.bomberman.ui2;

import org.cytazo.games.bomberman.actors.Direction;

public interface DirectionListener {

	void onDirectionChanged(final Direction newDirection);
}
