/*
 * Keys for ScreenManager's screen map and for its createScreen switch.
 */
package org.cytazo.games.bomberman.screens;

public enum ScreenType {
	SPLASH, MAIN_MENU, STAGE_START_SCREEN, GAMEPLAY, GAME_OVER_SCREEN, SETTINGS_SCREEN
}
