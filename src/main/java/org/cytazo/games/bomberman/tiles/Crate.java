package org.cytazo.games.bomberman.tiles;

/**
 * An enemy body: a little under one cell, so it passes along the corridors between pillars.
 */
public final class Crate extends Tile {

    public Crate() {
        super(0.9f, 0.9f);
    }
}
