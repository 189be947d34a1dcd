/*
 * A single, eagerly created holder for the run's progress and power-ups, with Lombok @Data
 * supplying the getters and setters that other classes call, such as getStage and isBonusStage.
 * Progress is written through putPref, which encrypts key plus value with AesCipher. It is read
 * back by the typed get*Pref methods, which decrypt, strip the key and parse with a fallback.
 * On-screen control placement is kept as plain, unencrypted preference floats and ints.
 */
package org.cytazo.games.bomberman.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import lombok.Data;

@Data
public final class GamePrefs {
  /**
   * Created when the class loads, and the preferences field calls Gdx.app at that moment, so the
   * libGDX application must already exist.
   */
  private static GamePrefs instance = new GamePrefs();

  public int stage;
  public boolean bonusStage;

  public int lifes;
  public int bombs;
  public int power;
  public float velocity;
  public boolean wallwalk;
  public boolean bombwalk;
  public boolean fireproof;
  public boolean detonator;

  public int score;
  public int bestScore;
  public int bestStage;

  public Preferences preferences = Gdx.app.getPreferences("game_prefs");

  private GamePrefs() {}

  public static GamePrefs getInstance() {
    return instance;
  }

  // Stored values are encrypted with the key prepended to the value.
  private String getStoredString(final String key) {
    String result = null;
    String value = preferences.getString(key, null);
    if (value != null) {
      String rawValue = AesCipher.getInstance().decrypt(value);
      // For example, putPref("pref_1", "3") stores the encryption of "pref_13". After decryption,
      // substring(6) drops "pref_1" and leaves "3". A missing key returns null.
      result = rawValue.substring(key.length(), rawValue.length());
    }

    return result;
  }

  public boolean getBooleanPref(final String key) {
    boolean result = false;
    String value = getStoredString(key);
    try {
      if (value != null) {
        // Boolean.valueOf never throws: anything other than "true", ignoring case, reads as false.
        result = Boolean.valueOf(value);
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public float getFloatPref(final String key) {
    // Missing or unparsable values fall back to 3, the same speed that resetSession sets for
    // velocity.
    float result = 3f;
    String value = getStoredString(key);
    try {
      if (value != null) {
        result = Float.valueOf(value);
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public int getIntPref(final String key, final int defaultValue) {
    int result = defaultValue;
    String value = getStoredString(key);
    try {
      if (value != null) {
        // A non-integer such as "3.0" makes Integer.valueOf throw. The exception is printed and
        // defaultValue is kept.
        result = Integer.valueOf(value);
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public void putPref(final String key, final String value) {
    String encryptedValue = AesCipher.getInstance().encrypt(key + value);
    preferences.putString(key, encryptedValue);
  }

  public void save() {
    putPref("pref_2", String.valueOf(lifes));
    putPref("pref_11", String.valueOf(score));
    putPref("pref_4", String.valueOf(bombs));
    putPref("pref_3", String.valueOf(power));
    putPref("pref_5", String.valueOf(velocity));
    putPref("pref_6", String.valueOf(wallwalk));
    putPref("pref_7", String.valueOf(bombwalk));
    putPref("pref_8", String.valueOf(fireproof));
    putPref("pref_9", String.valueOf(detonator));
    putPref("pref_1", String.valueOf(stage));
    // Values written by putPref stay in memory only until flush persists them.
    preferences.flush();
  }

  /**
   * These layout getters read plain entries with their own defaults. The button X defaults sit 2
   * units in from ScreenMetrics.worldWidth.
   */
  public float getControllerSize() {
    return preferences.getFloat("pref_14", 5f);
  }

  public float getControllerX() {
    return preferences.getFloat("pref_15", 1f);
  }

  public float getControllerY() {
    return preferences.getFloat("pref_16", 1f);
  }

  public float getButtonsSize() {
    return preferences.getFloat("pref_17", 1.5f);
  }

  public float getBombButtonX() {
    return preferences.getFloat("pref_18", ScreenMetrics.worldWidth - 2);
  }

  public float getBombButtonY() {
    return preferences.getFloat("pref_19", 1f);
  }

  public int getControllerType() {
    return preferences.getInteger("pref_24", 0);
  }
  
  public float getDetonatorButtonX() {
    return preferences.getFloat("pref_20", ScreenMetrics.worldWidth - 2);
  }

  public float getDetonatorButtonY() {
    return preferences.getFloat("pref_21", 3.5f);
  }

  /**
   * bestScore is compared and stored before score is zeroed; in the other order the finished run's
   * score would be lost. save() then overwrites the stored progress with the starting values.
   */
  public void resetSession() {
    if (score > bestScore) {
      bestScore = score;
      putPref("pref_12", String.valueOf(bestScore));
    }
    stage = 1;
    lifes = 2;
    bombs = 1;
    power = 1;
    velocity = 3f;
    wallwalk = false;
    bombwalk = false;
    fireproof = false;
    detonator = false;
    score = 0;

    save();
  }
}
