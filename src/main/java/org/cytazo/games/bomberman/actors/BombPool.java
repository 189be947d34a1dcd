package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates a new Bomb whenever no free one is left.
 */
final class BombPool extends Pool {

    final Bomberman owner;

    BombPool(Bomberman bomberman) {
        owner = bomberman;
    }

    @Override
    protected Object newObject() {
        return new Bomb();
    }

}
