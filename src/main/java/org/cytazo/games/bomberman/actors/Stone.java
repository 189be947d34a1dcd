/*
 * A block drawn with the atlas region named stone. The region is looked up when each instance is
 * created and is stretched to the actor's bounds.
 */
package org.cytazo.games.bomberman.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.cytazo.games.bomberman.core.AtlasUtils;

public final class Stone extends Block {
	private TextureRegion texture = AtlasUtils.loadRegion("stone");

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY(), getWidth(), getHeight());
	}
}
