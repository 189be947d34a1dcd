/*
 * Sets a brick's Tile size to one full cell in each direction.
 */
package org.cytazo.games.bomberman.tiles;

/**
 * A brick: fills one cell.
 */
public final class BrickTile extends Tile {

    public BrickTile() {
        super(1f, 1f);
    }
}
