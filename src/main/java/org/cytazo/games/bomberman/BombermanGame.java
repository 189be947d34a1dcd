/*
 * The libGDX entry point: create gives the ScreenManager singleton the running application
 * listener as both its Game and its AdController, then opens the splash screen. Ad requests that
 * come back through AdController are passed straight on to the host's GameCallback. dispose saves
 * the sound flag, then tears down the sound, screen and asset singletons in turn, and ends with
 * the base Game cleanup.
 */
package org.cytazo.games.bomberman;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.SoundManager;
import org.cytazo.games.bomberman.screens.AdController;
import org.cytazo.games.bomberman.screens.ScreenManager;
import org.cytazo.games.bomberman.screens.ScreenType;

public final class BombermanGame extends Game implements AdController {

    /**
     * Supplied by the host in the constructor and used by both AdController methods.
     */
    private GameCallback callback;

    public BombermanGame(GameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showInterstitial() {
        callback.onExit();
    }

    @Override
    public void setAdsVisible(boolean visible) {
        callback.setSoundEnabled(visible);
    }

    /**
     * Инициализация игры
     */
    @Override
    public void create() {
        ScreenManager screenManager = ScreenManager.getInstance();
        screenManager.game = (Game) Gdx.app.getApplicationListener();
        // The cast succeeds only if the registered application listener implements AdController,
        // as this class does.
        screenManager.adController = (AdController) screenManager.game;
        ScreenManager.getInstance().showScreen(ScreenType.SPLASH);
    }

    @Override
    public void dispose() {
        GamePrefs prefs = GamePrefs.getInstance();
        // Written first because the sound manager singleton is torn down below, and flushed at
        // once so the value reaches storage.
        prefs.preferences.putBoolean("pref_22", SoundManager.getInstance().soundEnabled);
        prefs.preferences.flush();

        SoundManager soundManager = SoundManager.getInstance();
        if (soundManager.music != null) {
            soundManager.music.stop();
            soundManager.music = null;
        }
        if (soundManager.sounds != null) {
            soundManager.sounds.clear();
            soundManager.sounds = null;
        }
        SoundManager.instance = null;

        ScreenManager screenManager = ScreenManager.getInstance();
        // Every cached screen is disposed before the map is cleared, so none keeps resources once
        // the manager instance is dropped.
        for (Screen screen : screenManager.screens.values()) {
            screen.dispose();
        }
        screenManager.screens.clear();
        ScreenManager.instance = null;

        AssetLoader assetLoader = AssetLoader.getInstance();
        assetLoader.assets.dispose();
        assetLoader.assets = null;
        AssetLoader.instance = null;
        super.dispose();
    }

}
