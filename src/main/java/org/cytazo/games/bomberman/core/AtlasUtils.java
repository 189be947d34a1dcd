/*
 * Helpers that pull regions from the shared images/atlas.atlas through AssetLoader, so that atlas
 * must be loaded before any of them runs. There are also two game checks: whether the current
 * stage is a bonus stage, and whether two actors sit on the same tile.
 */
package org.cytazo.games.bomberman.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public final class AtlasUtils {

  /**
   * When up is true, both the up and down drawables are the "nothing" region, so pressing shows no
   * visual change. When it is false, the button and button_pressed regions are used.
   */
  public static TextButtonStyle createButtonStyle(final BitmapFont font, final boolean up) {
    TextureAtlas atlas = AssetLoader.getInstance().getAsset("images/atlas.atlas");

    TextButtonStyle result = new TextButtonStyle();
    result.font = font;

    result.up = up ? new TextureRegionDrawable(atlas.findRegion("nothing"))
        : new TextureRegionDrawable(atlas.findRegion("button"));

    result.down =
        up ? new TextureRegionDrawable(atlas.findRegion("nothing"))
            : new TextureRegionDrawable(atlas.findRegion("button_pressed"));

    return result;
  }

  /**
   * Linear filtering is set on the region's whole page texture, so it also applies to every other
   * region packed on that page.
   */
  public static TextureRegion loadRegion(final String key) {
    TextureAtlas atlas = AssetLoader.getInstance().getAsset("images/atlas.atlas");
    TextureRegion textureRegion = atlas.findRegion(key);
    Texture texture = textureRegion.getTexture();
    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    return textureRegion;
  }

  public static Animation<TextureRegion> createAnimation(final String key, final float frameDuration,
      final PlayMode playMode) {
    TextureAtlas atlas = AssetLoader.getInstance().getAsset("images/atlas.atlas");
    Array<AtlasRegion> arr = atlas.findRegions(key);
    for (AtlasRegion region : arr) {
      Texture texture = region.getTexture();
      texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    return new Animation<TextureRegion>(frameDuration, arr, playMode);
  }

  /**
   * True only every fifth stage after the first (6, 11, 16, ...) and only while the bonusStage
   * flag is set. Stage 6 gives (6 - 1) % 5 = 0. Stage 1 also gives 0, which is why it is excluded
   * explicitly.
   */
  public static boolean isBonusStage() {
    return (GamePrefs.getInstance().getStage() != 1
        && (GamePrefs.getInstance().getStage() - 1) % 5 == 0)
        && GamePrefs.getInstance().isBonusStage();
  }

  /**
   * Rounds both positions to whole units, so actors at x 2.4 and x 1.6 share column 2. A null on
   * either side counts as a different tile.
   */
  public static boolean isSameTile(final Actor left, final Actor right) {
    if (left == null || right == null) {
      return false;
    }
    final int x1 = Math.round(left.getX());
    final int y1 = Math.round(left.getY());

    final int x2 = Math.round(right.getX());
    final int y2 = Math.round(right.getY());

    return (x1 == x2) && (y1 == y2);
  }
}
