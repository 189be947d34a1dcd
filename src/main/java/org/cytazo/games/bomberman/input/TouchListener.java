package org.cytazo.games.bomberman.input;

import org.cytazo.games.bomberman.actors.Bomb;

/**
 * Told when a bomb explodes, with the bomb's lower-left corner.
 */
public interface TouchListener {
    void onTouch(Bomb bomb, float x, float y);
}
