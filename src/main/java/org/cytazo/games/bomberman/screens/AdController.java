/*
 * Two host hooks: one shows an interstitial ad, the other shows or hides ads.
 */
package org.cytazo.games.bomberman.screens;

/**
 * The host's ad hooks, implemented by BombermanGame.
 */
public interface AdController {
	void showInterstitial();
	void setAdsVisible(boolean visible);
}
