/*
 * Flips the sound button on touch down and starts or stops the music to match, updating
 * SoundManager's flag only when music exists.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.cytazo.games.bomberman.core.SoundManager;

final class SoundListener extends InputListener {
	final SoundButton button;

	SoundListener(SoundButton soundButton) {
		button = soundButton;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonDown) {
		button.enabled = !button.enabled;
		SoundManager sm = SoundManager.getInstance();
		boolean value = button.enabled;
		if (sm.music != null) {
			if (value) {
				sm.music.play();
			} else {
				sm.music.stop();
			}
			sm.soundEnabled = value;
		}
		// InputListener's default returns false, so this listener does not claim the touch and
		// gets no touchUp.
		return super.touchDown(event, x, y, pointer, buttonDown);
	}
}
