package org.cytazo.games.bomberman.tiles;

/**
 * A brick: fills one cell.
 */
public final class Wall extends Tile {

    public Wall() {
        super(1f, 1f);
    }
}
