/*
 * Singleton that owns the Game and a map from ScreenType to live screen. showScreen creates a
 * missing screen and passes it to Game.setScreen, and each screen's hide calls disposeScreen for
 * its own type. game, and adController for the exit button, must be assigned before these calls.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Switches the game between its screens. A screen is made on first use and kept in screens until
 * its hide() calls disposeScreen, so it is built afresh each time it is shown.
 */
public final class ScreenManager {
	public static ScreenManager instance = null;

	/**
	 * Must be set before the first showScreen, which calls setScreen on it.
	 */
	public Game game;
	public AdController adController;
	public ObjectMap<ScreenType, Screen> screens = new ObjectMap<ScreenType, Screen>();

	private ScreenManager() {}

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Game.setScreen hides the old screen before showing the new one. The old screen removes
	 * itself from screens during that call, while the new one is already stored.
	 */
	public final void showScreen(final ScreenType type) {
		Screen screen = screens.get(type);
		if (screen == null) {
			screen = createScreen(type);
			screens.put(type, screen);
		}
		game.setScreen(screen);
	}

	/**
	 * Does nothing for a type that has no screen kept.
	 */
	public final void disposeScreen(final ScreenType type) {
		final Screen screen = screens.remove(type);
		if (screen != null) {
			screen.dispose();
		}
	}

	/**
	 * Any type without its own case falls to default; that is SETTINGS_SCREEN.
	 */
	private static Screen createScreen(final ScreenType type) {
		switch (type) {
			case SPLASH:
				return new LoadingScreen();
			case MAIN_MENU:
				return new MainMenuScreen();
			case STAGE_START_SCREEN:
				return new StageStartScreen();
			case GAMEPLAY:
				return new GameplayScreen();
			case GAME_OVER_SCREEN:
				return new GameOverScreen();
			default:
				return new SettingsScreen();
		}
	}
}
