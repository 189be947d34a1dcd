/*
 * Holds one lazily created libGDX AssetManager. getAsset returns an asset as whatever type the
 * caller expects, so assets must be loaded through this manager first.
 */
package org.cytazo.games.bomberman.core;

import com.badlogic.gdx.assets.AssetManager;

public final class AssetLoader {
  public static AssetLoader instance = null;
  public AssetManager assets;

  private AssetLoader() {
    this.assets = new AssetManager();
  }

  public static AssetLoader getInstance() {
    if (instance == null) {
      instance = new AssetLoader();
    }

    return instance;
  }

  public final <T> T getAsset(final String assetName) {
    return assets.get(assetName);
  }
}
