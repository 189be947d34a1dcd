/*
 * An unchanging width and height fixed by each subclass's constructor. The subclasses differ only
 * in these numbers and in their class.
 */
package org.cytazo.games.bomberman.tiles;

/**
 * The size, in cells, of a physics body. An instance is the body's user data, and its class tells
 * what the body is.
 */
public abstract class Tile {

    private final float width;
    private final float height;

    /**
     * Protected, so only a subclass can choose a size, and the values cannot change after
     * construction.
     */
    protected Tile(final float width, final float height) {
        this.width = width;
        this.height = height;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }
}
