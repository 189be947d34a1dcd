/*
 * Keyboard handling for one Bomberman: arrows set its direction while pressed, C or Alt detonate,
 * Z or Ctrl place a bomb, and Back or Escape ask the stage to go back. A dead owner ignores all
 * keys and returns false, so the event stays unhandled; while alive, every key, mapped or not, is
 * reported handled.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BombermanInputListener extends InputListener {

    final Bomberman owner;

    BombermanInputListener(Bomberman bomberman) {
        owner = bomberman;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (!owner.alive) return false;
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                owner.interactionListener.onBack();
                break;
            case Input.Keys.UP:
                owner.direction = Direction.UP;
                break;
            case Input.Keys.DOWN:
                owner.direction = Direction.DOWN;
                break;
            case Input.Keys.LEFT:
                owner.direction = Direction.LEFT;
                break;
            case Input.Keys.RIGHT:
                owner.direction = Direction.RIGHT;
                break;
            case Input.Keys.C:
            case Input.Keys.ALT_LEFT:
            case Input.Keys.ALT_RIGHT:
                owner.detonate();
                break;
            case Input.Keys.Z:
            case Input.Keys.CONTROL_LEFT:
            case Input.Keys.CONTROL_RIGHT:
                // placeBomb calls the events listener, which Bomberman only fetches from its stage
                // during act.
                if (owner.interactionListener != null) {
                    owner.placeBomb();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        if (!owner.alive) return false;
        switch (keycode) {
            case Input.Keys.UP:
            case Input.Keys.DOWN:
            case Input.Keys.LEFT:
            case Input.Keys.RIGHT:
                // Any arrow release stops movement: hold LEFT, press UP, release LEFT, and the
                // direction is NONE although UP is still down.
                owner.direction = Direction.NONE;
                break;
        }
        return true;
    }
}
