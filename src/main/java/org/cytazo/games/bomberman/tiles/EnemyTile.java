/*
 * Gives an enemy's body a 0.9 by 0.9 cell size, the same as the player's.
 */
package org.cytazo.games.bomberman.tiles;

/**
 * An enemy body: a little under one cell, so it passes along the corridors between pillars.
 */
public final class EnemyTile extends Tile {

    public EnemyTile() {
        super(0.9f, 0.9f);
    }
}
