/*
 * libGDX pool that builds a new Bomb whenever obtain finds no free instance.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.utils.Pool;

final class BombPool extends Pool<Bomb> {

    final Bomberman owner;

    BombPool(Bomberman bomberman) {
        owner = bomberman;
    }

    @Override
    protected Bomb newObject() {
        return new Bomb();
    }

}
