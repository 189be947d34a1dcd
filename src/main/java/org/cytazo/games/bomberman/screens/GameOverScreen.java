/*
 * Shows a centred "game over" label on a dark background for two seconds, then switches to the
 * main menu. The stage is built in show. When the switch calls hide, ScreenManager drops and
 * disposes this screen, so the next game over gets a new instance.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.cytazo.games.bomberman.core.AssetLoader;

/**
 * Shows "game over" for two seconds, then the main menu.
 */
public final class GameOverScreen extends ScreenAdapter {

	private Stage stage;
	/**
	 * Seconds since show. It is never reset, which works because each showing is a fresh instance.
	 */
	private float elapsedTime;

	@Override public final void dispose() {
		stage.dispose();
	}

	@Override public final void hide() {
		ScreenManager.getInstance().disposeScreen(ScreenType.GAME_OVER_SCREEN);
	}

	@Override public final void render(final float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		elapsedTime += delta;
		// Checked after the draw, so the last frame is still drawn. At 1/60 s per frame the switch
		// comes on frame 120. showScreen hides and disposes this screen, stage included, so
		// nothing after the call may touch stage.
		if (elapsedTime >= 2.0f) {
			ScreenManager.getInstance().showScreen(ScreenType.MAIN_MENU);
		}
	}

	@Override public final void show() {
		stage = new Stage();
		final BitmapFont font = AssetLoader.getInstance().getAsset("fonts/starjedi.fnt");
		Label label = new Label("game over", new Label.LabelStyle(font, Color.WHITE));
		label.setFontScale(0.5f);
		Table table = new Table();
		table.setFillParent(true);
		table.add(label);
		stage.addActor(table);
	}
}
