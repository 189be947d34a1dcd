/*
 * Sizes the player's body at 0.9 by 0.9 cells, the numbers Tile stores and hands back through its
 * getters.
 */
package org.cytazo.games.bomberman.actors.tiles;

import org.cytazo.games.bomberman.tiles.Tile;

/**
 * The player's body: a little under one cell, so it passes along the corridors between pillars.
 */
public final class PlayerTile extends Tile {

    public PlayerTile() {
        super(0.9f, 0.9f);
    }
}
