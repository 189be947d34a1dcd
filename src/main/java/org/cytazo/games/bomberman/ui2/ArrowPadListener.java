/*
 * Maps a touch on an ArrowPad to a direction from the cell of its 3 by 3 zone grid that is hit,
 * then reports it; release resets to NONE and reports that.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.cytazo.games.bomberman.actors.Direction;

final class ArrowPadListener extends InputListener {
	final ArrowPad pad;

	ArrowPadListener(ArrowPad arrowPad) {
		this.pad = arrowPad;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

		// With zoneSize 1, a touch at (1.5, 0.4) is in the middle column and bottom row, so DOWN;
		// corners, the centre and exact zone edges keep the previous direction, which is reported
		// again.
		if (x > pad.zoneSize && x < pad.zoneSize + pad.zoneSize) {
			if (y < pad.zoneSize) {
				pad.direction = Direction.DOWN;
			} else {
				if (y > pad.zoneSize + pad.zoneSize) {
					pad.direction = Direction.UP;
				}
			}
		} else {
			if (x < pad.zoneSize && y > pad.zoneSize && y < pad.zoneSize + pad.zoneSize) {
				pad.direction = Direction.LEFT;
			} else {
				if (x > pad.zoneSize * 2 && x < pad.zoneSize * 3 && y > pad.zoneSize
						&& y < pad.zoneSize + pad.zoneSize) {
					pad.direction = Direction.RIGHT;
				}
			}
		}
		pad.listener.onDirectionChanged(pad.direction);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		pad.direction = Direction.NONE;
		pad.listener.onDirectionChanged(pad.direction);
	}
}
