/*
 * Turns strings into comma-separated lists of AES/CBC ciphertext bytes and back. There are two
 * paths. The lazily created singleton holds a pair of Cipher objects used by encrypt and decrypt.
 * The static encryptText and decryptText build a fresh cipher on each call, with a fixed
 * zero-padded key and a fixed IV. Both paths share bytesToCsv and csvToBytes, and checked crypto
 * exceptions are printed and give a null result.
 */
package org.cytazo.games.bomberman.core;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
  private static AesCipher instance = null;

  public Cipher encryptCipher, decryptCipher;

  private AesCipher() {
    try {
      encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      e.printStackTrace();
    }
  }

  public static AesCipher getInstance() {
    if (instance == null) {
      instance = new AesCipher();
    }
    return instance;
  }

  public final String encrypt(final String text) {
    String result = null;
    try {
      // Plaintext is encoded with CHARSET before encryption, so characters outside US-ASCII come
      // back as '?' after a round trip.
      result = bytesToCsv(encryptCipher.doFinal(text.getBytes(CHARSET)));
    } catch (final BadPaddingException | IllegalBlockSizeException e) {
      e.printStackTrace();
    }
    return result;
  }

  public final String decrypt(final String text) {
    String result = null;
    try {
      result = new String(decryptCipher.doFinal(csvToBytes(text)));
    } catch (final BadPaddingException | IllegalBlockSizeException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Key and IV are rebuilt on every call, so text produced here decrypts only through decryptText,
   * which uses the same fixed key string and IV.
   */
  public final static String encryptText(final String text) {
    String result = null;
    byte[] iv = "1234567812345678".getBytes(CHARSET);
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE,
          new SecretKeySpec(padKey("bomberman".getBytes()), "AES"),
          new IvParameterSpec(iv));
      result = bytesToCsv(cipher.doFinal(text.getBytes(CHARSET)));
    } catch (NoSuchAlgorithmException | InvalidKeyException
        | NoSuchPaddingException | BadPaddingException
        | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
      e.printStackTrace();
    }
    return result;
  }

  public final static String decryptText(final String text) {
    String result = null;
    byte[] iv = "1234567812345678".getBytes(CHARSET);
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE,
          new SecretKeySpec(padKey("bomberman".getBytes()), "AES"),
          new IvParameterSpec(iv));

      result = new String(cipher.doFinal(csvToBytes(text)));
    } catch (NoSuchAlgorithmException | InvalidKeyException
        | NoSuchPaddingException | BadPaddingException
        | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Copies at most 16 bytes into a zeroed 16-byte array, giving an AES-128 key. A 9-byte input
   * leaves the last 7 bytes zero, and bytes past the sixteenth are dropped.
   */
  public static byte[] padKey(byte[] original) {
    byte[] padded = new byte[16];
    System.arraycopy(original, 0, padded, 0, Math.min(original.length + 0, 16));
    return padded;
  }

  /**
   * Writes each byte as a signed decimal followed by a comma, so {-1, 16} becomes "-1,16,". The
   * trailing comma is harmless because String.split in csvToBytes drops trailing empty fields.
   */
  private static String bytesToCsv(final byte[] bytes) {
    String result = "";
    for (byte b : bytes) {
      result += String.valueOf(b);
      result += ",";
    }

    return result;
  }

  /**
   * Reverses bytesToCsv: "-1,16," yields {-1, 16}. Byte.parseByte throws NumberFormatException for
   * a non-numeric or out-of-range field, including the single empty field of an empty input, and
   * the callers do not catch it.
   */
  private static byte[] csvToBytes(final String csv) {
    String[] split = csv.split(",");
    byte[] result = new byte[split.length];
    for (int i = 0; i < split.length; i++) {
      result[i] = Byte.parseByte(split[i]);
    }
    return result;
  }

  public static final Charset CHARSET = Charset.forName("US-ASCII");
}
