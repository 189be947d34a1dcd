/*
 * Computes, once at class load, 14 times the screen's width-to-height ratio.
 */
package org.cytazo.games.bomberman.core;

import com.badlogic.gdx.Gdx;

public final class ScreenMetrics {
  public static final float worldWidth = (14.0f * Gdx.graphics.getWidth() / Gdx.graphics.getHeight());
}
