/*
 * Builds a centred column with a small label showing the best score and best stage, then play,
 * settings and exit buttons. Each button carries a MenuButtonListener naming its target screen.
 * The stage takes input while shown. hide drops the screen through ScreenManager, and its dispose
 * frees the stage and clears the input processor.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.GamePrefs;

/**
 * The main menu: play, settings and exit, under the best score and best stage reached.
 */
public final class MainMenuScreen extends ScreenAdapter {

	private Stage stage;

	@Override public final void dispose() {
		stage.dispose();
		Gdx.input.setInputProcessor(null);
	}

	@Override public final void hide() {
		ScreenManager.getInstance().disposeScreen(ScreenType.MAIN_MENU);
	}

	@Override public final void render(final float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override public final void show() {
		stage = new Stage();
		final BitmapFont font = AssetLoader.getInstance().getAsset("fonts/starjedi.fnt");
		final GamePrefs prefs = GamePrefs.getInstance();
		// Read once in show. Because hide disposes this screen, every return to the menu builds
		// the label again with the current values.
		Label best = new Label("best score " + prefs.bestScore + "   best stage " + prefs.bestStage,
			new Label.LabelStyle(font, Color.WHITE));
		best.setFontScale(0.25f);
		Table table = new Table();
		table.setFillParent(true);
		// The gap under the label is a quarter of the font's line height, the height of one line
		// at this label's 0.25 scale.
		table.add(best).padBottom(font.getLineHeight() * 0.25f).row();
		// A null target is the exit button.
		addButton(table, font, "play", ScreenType.STAGE_START_SCREEN);
		addButton(table, font, "settings", ScreenType.SETTINGS_SCREEN);
		addButton(table, font, "exit", null);
		stage.addActor(table);
		// Without this the button listeners would get no touches; dispose sets it back to null.
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Every button uses the same font at half scale, and row() puts each one on its own line in
	 * the order added: play, settings, exit.
	 */
	private static void addButton(final Table table, final BitmapFont font, final String text,
		final ScreenType target) {
		TextButton button = new TextButton(text, AtlasUtils.createButtonStyle(font, true));
		button.getLabel().setFontScale(0.5f);
		button.addListener(new MenuButtonListener(target));
		table.add(button).row();
	}
}
