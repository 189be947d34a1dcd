/*
 * Shows the stage number, or "bonus stage" when AtlasUtils reports one, over a dark background and
 * switches to gameplay after a fixed delay. When hidden, the screen disposes itself through
 * ScreenManager.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.GamePrefs;

public final class StageStartScreen extends ScreenAdapter {

	private Stage stage;
	/**
	 * Seconds since rendering started, summed from render's delta values; at 60 frames per second
	 * the 2-second mark comes after about 120 frames.
	 */
	private float elapsedTime;

	@Override public final void dispose() {
		stage.dispose();
		Gdx.input.setCatchBackKey(false);
	}

	@Override public final void hide() {
		ScreenManager.getInstance().disposeScreen(ScreenType.STAGE_START_SCREEN);
	}

	@Override public final void render(final float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		elapsedTime += delta;
		// show the stage title for two seconds before starting gameplay
		if (elapsedTime >= 2.0f) {
			ScreenManager.getInstance().showScreen(ScreenType.GAMEPLAY);
		}
	}

	@Override public final void show() {
		// Back is caught so the Android back button does not close the app during this pause.
		Gdx.input.setCatchBackKey(true);
		stage = new Stage();
		Label.LabelStyle labelStyle = new Label.LabelStyle(
			AssetLoader.getInstance().getAsset("fonts/starjedi.fnt"), Color.WHITE);
		Label label = new Label(AtlasUtils.isBonusStage() ? "bonus stage" :
			("Stage " + GamePrefs.getInstance().stage), labelStyle);
		label.setFontScale(0.5f);
		Table table = new Table();
		table.setFillParent(true);
		table.add(label);
		stage.addActor(table);
	}
}
