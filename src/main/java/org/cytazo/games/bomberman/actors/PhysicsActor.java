/*
 * Keeps a scene2d actor lined up with a Box2D body. attachBody takes the size from the body's Tile
 * user data and places the actor, and every act re-centres it on the body. When the body is
 * missing or inactive, act removes the actor from its parent instead, so deactivating a body is
 * how an attached actor leaves the stage.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.tiles.Tile;

/**
 * Класс позвоялет позиционировать актер согласно позиции и размеру тела физики
 *
 */
public abstract class PhysicsActor extends Actor {

    public Body      body;
    protected Tile size;

    /**
     * The body position is the centre and the actor position the lower-left corner: a 1×1 tile at
     * (3, 4) puts the actor at (2.5, 3.5).
     */
    private void updatePosition() {
        setX(
            body.getPosition().x - (size.getWidth())/2
        );
        setY(
            body.getPosition().y - (size.getHeight())/2
        );
    }

    public void attachBody(Body body) {
        this.body = body;
        // User data must be a Tile, or this cast throws.
        this.size = (Tile)body.getUserData();
        setSize(size.getWidth(), size.getHeight());
        updatePosition();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (body != null && body.isActive()) {
            updatePosition();
        } else {
            // Also taken before attachBody is called, since body is still null, so an actor added
            // to a stage unattached is removed on its first act.
            remove();
        }
    }

}
