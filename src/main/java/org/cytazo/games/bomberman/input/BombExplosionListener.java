/*
 * Callback type for bomb explosions: implementers get the bomb and its corner coordinates in one
 * call.
 */
package org.cytazo.games.bomberman.input;

import org.cytazo.games.bomberman.actors.Bomb;

/**
 * Told when a bomb explodes, with the bomb's lower-left corner.
 */
public interface BombExplosionListener {
    void onBombExploded(Bomb bomb, float x, float y);
}
