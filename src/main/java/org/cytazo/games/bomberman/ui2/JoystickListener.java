package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.cytazo.games.bomberman.actors.Direction;

final class JoystickListener extends InputListener {
	final Joystick joystick;
	final DirectionListener handler;

	JoystickListener(Joystick joystickAxis, DirectionListener directionHandler) {
		joystick = joystickAxis;
		handler = directionHandler;
	}

	@Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only the first pointer is claimed, so other fingers get no drag or release events here.
		return pointer == 0;
	}

	@Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
		// The return value is not used; the listener reads direction directly, and a touch with
		// no drag sends nothing until release.
		joystick.updateDirection(x, y);
		handler.onDirectionChanged(joystick.direction);
	}

	@Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Release always resets the direction to NONE and reports it.
		joystick.direction = Direction.NONE;
		handler.onDirectionChanged(joystick.direction);
	}
}
