/*
 * A lazily created singleton that plays SoundEffect clips and one looping music track, all fetched
 * through AssetLoader. The constructor registers a fixed list of clips, keeps only those
 * AssetLoader can return, and reads the sound switch from preferences. Every play call checks both
 * that switch and the map.
 */
package org.cytazo.games.bomberman.core;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public final class SoundManager {

  public Music music;
  public ObjectMap<SoundEffect, Sound> sounds;

  public boolean soundEnabled;

  public static SoundManager instance = null;

  private SoundManager() {
    sounds = new ObjectMap<SoundEffect, Sound>();

    registerSound(SoundEffect.EXPLOSION, "sounds/explosion.ogg");
    registerSound(SoundEffect.ALL_DEAD, "sounds/all_dead.ogg");
    registerSound(SoundEffect.DEATH, "sounds/death.ogg");
    registerSound(SoundEffect.PICKUP_GIFT, "sounds/pickup_gift.ogg");
    registerSound(SoundEffect.PUT_BOMB, "sounds/put_bomb.ogg");
    registerSound(SoundEffect.BELL, "sounds/bell.ogg");

    // Read as a plain preference, not through the encrypted GamePrefs path; it defaults to on.
    soundEnabled = GamePrefs.getInstance().getPreferences().getBoolean("pref_22", true);
  }

  /**
   * Any exception, such as the asset not being loaded yet, is swallowed and gives null. That
   * effect is then left out of the map, and later play calls skip it.
   */
  private static Sound loadSound(final String labelName) {
    Sound result = null;
    try {
      result = AssetLoader.getInstance().getAsset(labelName);
    } catch (final Exception e) {
    }

    return result;
  }

  public static SoundManager getInstance() {
    if (instance == null) {
      instance = new SoundManager();
    }

    return instance;
  }

  private void registerSound(final SoundEffect name, final String labelName) {
    Sound sound = loadSound(labelName);
    if (sound != null) {
      sounds.put(name, sound);
    }
  }

  public void playSound(final SoundEffect name) {
    if (soundEnabled && sounds.containsKey(name)) {
      sounds.get(name).play();
    }
  }

  public void playSoundVolume(final SoundEffect name, final float volume) {
    if (soundEnabled && sounds.containsKey(name)) {
      sounds.get(name).play(volume);
    }
  }

  /**
   * A playing track is stopped first, so NONE or an unmatched track leaves silence. STAGE, GAME
   * and TRACK_1 share one file, and BONUS and TRACK_3 share another, each at half volume. With
   * sound disabled, the track is still fetched and set looping but is not started.
   */
  public void playMusic(final MusicTrack track) {
    if (music != null && music.isPlaying()) {
      music.stop();
    }

    if (track != MusicTrack.NONE) {

      switch (track) {
        case STAGE:
        case GAME:
        case TRACK_1:
          music = AssetLoader.getInstance().getAsset("sounds/mvrasseli_play_the_game_0.mp3");
          music.setVolume(0.5f);
          break;

        case TRACK_2:
          music = AssetLoader.getInstance().getAsset("sounds/alienblues.ogg");
          music.setVolume(0.5f);
          break;

        case BONUS:
        case TRACK_3:
          music = AssetLoader.getInstance().getAsset("sounds/immortal.ogg");
          music.setVolume(0.5f);
          break;

        default:
          return;
      }
      music.setLooping(true);
      if (soundEnabled) {
        music.play();
      }
    }
  }
}
