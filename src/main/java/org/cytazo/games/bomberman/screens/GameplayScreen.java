/*
 * Builds a HudStage and a GameStage in show, sends input to the game stage and catches the back
 * key. Each frame it acts and draws the game stage, then draws the HUD. hide has ScreenManager
 * dispose the screen, which frees both stages and releases input.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import org.cytazo.games.bomberman.play.GameStage;
import org.cytazo.games.bomberman.play.HudStage;

/**
 * Plays a stage: the map stage, with the HUD stage drawn over it.
 */
public final class GameplayScreen extends ScreenAdapter {

	private HudStage hud;
	private GameStage stage;

	@Override public final void dispose() {
		stage.dispose();
		hud.dispose();
		// render checks this, because GameStage switches screens from inside its act and draw.
		stage = null;
		Gdx.input.setInputProcessor(null);
		// Gives back-key handling back to the system once gameplay ends.
		Gdx.input.setCatchBackKey(false);
	}

	@Override public final void hide() {
		ScreenManager.getInstance().disposeScreen(ScreenType.GAMEPLAY);
	}

	@Override public final void render(final float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		// GameStage can call showScreen inside act. setScreen then runs hide, hide runs dispose,
		// and stage is null before act returns, so both draws are skipped on that frame.
		if (stage != null) {
			stage.draw();
		}
		if (stage != null) {
			hud.draw();
		}
	}

	@Override public final void show() {
		hud = new HudStage();
		stage = new GameStage(hud);
		// The GameStage's keyboard focus is the player, so keys reach him through it.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}
}
