/*
 * A sound toggle whose enabled flag, flipped by SoundListener, chooses between the on and off
 * images when drawn.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.SoundManager;

public final class SoundButton extends Actor {
	/**
	 * Read once from SoundManager when the button is built; later changes there are not seen here.
	 */
	boolean enabled = SoundManager.getInstance().soundEnabled;
	private TextureRegion soundOnTexture;
	private TextureRegion soundOffTexture;
	public float buttonX;

	public SoundButton(float scale) {
		soundOnTexture = AtlasUtils.loadRegion("sound_on");
		soundOffTexture = AtlasUtils.loadRegion("sound_off");

		// Size and position follow scale. For scale 2, the button is 2 by 2 at (1, 23).
		setSize(scale, scale);

		setPosition(scale / 2, 11.5f * scale);

		// buttonX keeps the x placed from scale, for example 1 for scale 2.
		buttonX = getX();

		addListener(new SoundListener(this));
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (enabled) {
			batch.draw(soundOnTexture, getX(), getY(), getWidth(), getHeight());
		} else {
			batch.draw(soundOffTexture, getX(), getY(), getWidth(), getHeight());
		}
	}
}
