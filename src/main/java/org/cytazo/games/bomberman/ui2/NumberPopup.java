/*
 * A pooled popup that draws the regions in digitRegions side by side for half a second and then
 * removes itself, returning to the pool.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import org.cytazo.games.bomberman.core.AtlasUtils;

public final class NumberPopup extends Actor implements Pool.Poolable {
	private float elapsed;
	public ObjectMap<Character, TextureRegion> digits = new ObjectMap<Character, TextureRegion>();
	public TextureRegion[] digitRegions;

	public NumberPopup() {
		digits.put('0', AtlasUtils.loadRegion("0"));
		digits.put('1', AtlasUtils.loadRegion("1"));
		digits.put('2', AtlasUtils.loadRegion("2"));
		digits.put('3', AtlasUtils.loadRegion("3"));
		digits.put('4', AtlasUtils.loadRegion("4"));
		digits.put('5', AtlasUtils.loadRegion("5"));
		digits.put('6', AtlasUtils.loadRegion("6"));
		digits.put('7', AtlasUtils.loadRegion("7"));
		digits.put('8', AtlasUtils.loadRegion("8"));
		digits.put('9', AtlasUtils.loadRegion("9"));

		digitRegions = new TextureRegion[5];

		setHeight(0.3f);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Frame time accumulates; once 0.5 seconds pass the popup is removed, but this frame still
		// draws.
		elapsed += Gdx.graphics.getDeltaTime();
		if (elapsed >= 0.5f) {
			remove();
		}
		for (int index = 0; index < digitRegions.length; index++) {
			if (digitRegions[index] != null) {
				float x = 0;
				float h = getHeight() * 1.2f;
				// Each digit is its aspect ratio times 1.2 heights wide but drawn one height tall;
				// with height 0.3 a 10 by 20 region is 0.18 wide, and the next digit starts 0.6
				// times 0.3, also 0.18, to the right.
				float w = (h * digitRegions[index].getRegionWidth()) / digitRegions[index].getRegionHeight();

				// offset by the widths of the preceding digits
				if (index > 0) {
					// This loop reads every earlier slot, so filled slots must come first with any
					// nulls after them.
					for (int j = 0; j < index; j++) {
						x += (1.2f * digitRegions[j].getRegionWidth()) / digitRegions[j].getRegionHeight();

					}
				}
				batch.draw(digitRegions[index], getX() + x * getHeight(), getY(), w, getHeight());
			}
		}
	}

	@Override
	public final boolean remove() {
		// Pools.free calls reset, which clears elapsed for the next use; digitRegions and the
		// digit map stay as they are.
		Pools.free(this);
		return super.remove();
	}

	@Override
	public final void reset() {
		elapsed = 0;
	}

}
