/*
 * Draws the cancel icon at a fixed 3 by 3 size; its CancelListener switches to the main menu on
 * release.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cytazo.games.bomberman.core.AtlasUtils;

public final class CancelButton extends Actor {

	private TextureRegion texture;

	public CancelButton() {

		texture = AtlasUtils.loadRegion("cancel");

		// Position stays at the actor default of (0, 0) unless a caller moves it.
		setSize(3, 3);

		addListener(new CancelListener(this));
	}

	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		batch.draw(texture, getX(), getY(), getWidth(), getHeight());
	}
}
