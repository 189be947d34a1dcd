/*
 * An on-screen detonator button placed and sized from GamePrefs and shown only when the detonator
 * preference is on; DetonatorListener sets pressed, and draw picks the normal or pressed image by
 * it.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.GamePrefs;

public final class DetonatorButton extends Actor {
	boolean pressed;
	private TextureRegion normalTexture = AtlasUtils.loadRegion("detonator");
	private TextureRegion pressedTexture = AtlasUtils.loadRegion("detonator_pressed");
	/**
	 * Field initializers run before the constructor body, so buttonX already holds the preference
	 * when setPosition reads it.
	 */
	public float buttonX = GamePrefs.getInstance().getDetonatorButtonX();

	public DetonatorButton(PressHandler pressHandler) {
		setPosition(buttonX, GamePrefs.getInstance().getDetonatorButtonY());
		setSize(GamePrefs.getInstance().getButtonsSize(), GamePrefs.getInstance().getButtonsSize());
		setVisible(GamePrefs.getInstance().detonator);
		if (pressHandler != null) {
			addListener(new DetonatorListener(this, pressHandler));
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (!pressed) {
			batch.draw(normalTexture, getX(), getY(), getWidth(), getHeight());
		} else {
			batch.draw(pressedTexture, getX(), getY(), getWidth(), getHeight());
		}
	}
}
