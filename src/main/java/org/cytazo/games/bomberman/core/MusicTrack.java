/*
 * The music choices; NONE is the one value for which playMusic leaves no music set, as StartTest
 * checks.
 */
package org.cytazo.games.bomberman.core;

/**
 * Tracks for SoundManager.playMusic. STAGE and GAME are the stage music, BONUS the bonus stage
 * and invulnerability music.
 */
public enum MusicTrack {
  NONE, TRACK_1, TRACK_2, TRACK_3, STAGE, GAME, BONUS
}
