/*
 * Checks the preference layer on a fresh run. It confirms that AesCipher's static and instance
 * forms round-trip text, that bad input gives null or NumberFormatException, and that padKey makes
 * 16-byte keys. It also checks that the typed getters fall back to their defaults when a value
 * will not parse or is missing.
 */
package org.cytazo.games.bomberman.core;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import org.cytazo.games.bomberman.GameHarness;

public class GamePrefsTest {

	@After public void tearDown() { GameHarness.stop(); }

	@Test public void cipherRoundTripsAndAnswersBadInput() {
		GameHarness.startFresh();
		String text = "pref_142";
		assertEquals(text, AesCipher.decryptText(AesCipher.encryptText(text)));
		AesCipher cipher = AesCipher.getInstance();
		assertEquals(text, cipher.decrypt(cipher.encrypt(text)));
		// The instance ciphers use the stored random key, not the fixed one.
		assertNotEquals(AesCipher.encryptText(text), cipher.encrypt(text));
		// Items that are not cipher output decode to null through the static form. The instance
		// form throws when an item is not a number.
		assertNull(AesCipher.decryptText("1,2,3,"));
		try {
			cipher.decrypt("1,x,");
			fail();
		} catch (NumberFormatException expected) {
		}
		// A 9-byte input comes out 16 bytes long with zero at index 9. A 20-byte input still has
		// 'm', its byte 15, at index 15.
		byte[] key = AesCipher.padKey("bomberman".getBytes());
		assertEquals(16, key.length);
		assertEquals(0, key[9]);
		assertEquals('m', AesCipher.padKey("bombermanbombermanbo".getBytes())[15]);
	}

	@Test public void unreadableOrMissingValuesFallBackToDefaults() {
		GameHarness.startFresh();
		GamePrefs prefs = GamePrefs.getInstance();
		prefs.putPref("pref_2", "many");
		// "many" does not parse, so the default 2 passed in comes back; the missing pref_99 gives
		// its default 7.
		assertEquals(2, prefs.getIntPref("pref_2", 2));
		assertEquals(7, prefs.getIntPref("pref_99", 7));
		prefs.putPref("pref_5", "fast");
		assertEquals(3f, prefs.getFloatPref("pref_5"), 0);
		// "TRUE" reads as true and "yes" as false, so only some spelling of true counts.
		prefs.putPref("pref_6", "TRUE");
		assertTrue(prefs.getBooleanPref("pref_6"));
		prefs.putPref("pref_6", "yes");
		assertFalse(prefs.getBooleanPref("pref_6"));
		// On a fresh run the controller size is 5 and the type 0.
		assertEquals(5f, prefs.getControllerSize(), 0);
		assertEquals(0, prefs.getControllerType());
	}
}
