/*
 * Names the effects that SoundManager maps to loaded sounds and plays.
 */
package org.cytazo.games.bomberman.core;

public enum SoundEffect {
  EXPLOSION, ALL_DEAD, DEATH, PICKUP_GIFT, PUT_BOMB, BELL
}
