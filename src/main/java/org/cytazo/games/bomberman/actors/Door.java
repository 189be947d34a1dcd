/*
 * A one-tile door sprite at the given position, hidden when built, so it is drawn only after other
 * code calls setVisible(true); it has no body and no behaviour of its own.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AtlasUtils;

/**
 * Дверь на уровне
 */
public final class Door extends Actor {

    private TextureRegion texture;

    public Door(float x, float y) {
        super();
        texture = AtlasUtils.loadRegion("door");
        setSize(1,1);
        setPosition(x, y);
        setVisible(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
