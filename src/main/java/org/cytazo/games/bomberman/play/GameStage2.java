package org.cytazo.games.bomberman.play;

import com.badlogic.gdx.scenes.scene2d.Stage;

import org.cytazo.games.bomberman.ui2.HudTable;

/**
 * Stage that holds only the HUD table, added when the stage is built.
 */
public final class GameStage2 extends Stage {
	HudTable infoPanel = new HudTable();
	public GameStage2() {
		addActor(infoPanel);
	}
}
