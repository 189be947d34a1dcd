/*
 * Callbacks Bomberman makes on its stage: a bomb placed at a tile, and a back request.
 */
package org.cytazo.games.bomberman.actors;

public interface BombermanEvents {
    void onBombPlaced(int x, int y);
    void onBack();
}
