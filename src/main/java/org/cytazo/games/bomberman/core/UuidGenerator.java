/*
 * Builds a random 36-character upper-case hex string in version-4 UUID layout. It puts dashes at
 * 8, 13, 18 and 23, a 4 at 14, and one of 8, 9, A or B at 19.
 */
package org.cytazo.games.bomberman.core;

public final class UuidGenerator {

  public static String randomUuid() {
    char[] uuid = new char[36];
    uuid[8] = uuid[13] = uuid[18] = uuid[23] = '-';
    uuid[14] = '4';

    for (int i = 0; i < 36; i++) {
      if (uuid[i] == 0) {
        int r = (int) (Math.random() * 16);
        uuid[i] = HEX_DIGITS[(i == 19) ? (r & 0x3) | 0x8 : r & 0xf];
      }
    }

    return new String(uuid);
  }

  private static final char[] HEX_DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
      .toCharArray();

}
