/*
 * An on-screen bomb button placed and sized from GamePrefs; a BombListener sets pressed while a
 * touch is down and calls the handler, and draw swaps between the normal and pressed images by
 * that flag.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.GamePrefs;

public final class BombButton extends Actor {
	boolean pressed;
	private TextureRegion normalTexture = AtlasUtils.loadRegion("bomb_button");
	private TextureRegion pressedTexture;
	public float buttonX ;

	public BombButton(BombHandler bombHandler) {
		// The pressed image is the atlas region named bomb at index 1; its filter is set on the
		// whole atlas page texture, so every region drawn from that page is filtered linearly.
		TextureRegion source = AssetLoader.getInstance().<TextureAtlas> getAsset("images/atlas.atlas").findRegion(
				"bomb", 1);
		source.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		pressedTexture = source;

		buttonX = GamePrefs.getInstance().getBombButtonX();
		setPosition(buttonX, GamePrefs.getInstance().getBombButtonY());
		setSize(GamePrefs.getInstance().getButtonsSize(), GamePrefs.getInstance().getButtonsSize());

		if (bombHandler != null) {
			addListener(new BombListener(this, bombHandler));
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
