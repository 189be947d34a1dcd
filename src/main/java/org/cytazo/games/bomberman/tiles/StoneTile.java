/*
 * Sets a stone's Tile size to 1 by 1; the class itself marks a stone.
 */
package org.cytazo.games.bomberman.tiles;

/**
 * A stone: fills one cell, and stops flames in the cell before it.
 */
public final class StoneTile extends Tile {

    public StoneTile() {
        super(1f, 1f);
    }
}
