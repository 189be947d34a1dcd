/*
 * A scene2d stage holding one HudTable, which GameplayScreen draws over the map; disposing it also
 * frees the texture behind the table's background.
 */
package org.cytazo.games.bomberman.play;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.cytazo.games.bomberman.ui2.HudTable;

/**
 * Stage that holds only the HUD table, added when the stage is built.
 */
public final class HudStage extends Stage {
	/**
	 * Package-visible, so GameStageTest can read its score and time labels.
	 */
	HudTable infoPanel = new HudTable();
	public HudStage() {
		addActor(infoPanel);
	}

	@Override public void dispose() {
		// The HUD's background texture belongs to no asset, so it goes with this stage.
		((TextureRegionDrawable) infoPanel.getBackground()).getRegion().getTexture().dispose();
		super.dispose();
	}
}
