/*
 * Opens a 1280 by 720 window on the LWJGL3 backend and runs BombermanGame in it. An instance of
 * this class goes to the game as its GameCallback, so the game's exit request ends the
 * application.
 */
package org.cytazo.games.bomberman.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.cytazo.games.bomberman.BombermanGame;
import org.cytazo.games.bomberman.GameCallback;

/**
 * Starts the game in a desktop window. As GameCallback it is a stand-in for the phone host's hooks
 * (ads and exit): exit ends the application, and there is no host sound to switch on a desktop.
 */
public final class DesktopLauncher implements GameCallback {

    /**
     * The configuration is filled in first, because the Lwjgl3Application constructor opens the
     * window with it and runs the game loop, returning only when the application ends.
     */
    public static void main(final String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        // The listener must be the BombermanGame itself: its create() casts it to Game.
        new Lwjgl3Application(new BombermanGame(new DesktopLauncher()), config);
    }

    @Override
    public void onExit() {
        Gdx.app.exit();
    }

    @Override
    public void setSoundEnabled(final boolean enabled) {
    }
}
