/*
 * Checks one fresh run end to end. It confirms that the atlas has the bomb region, every sound
 * effect is loaded, and playMusic sets music for every track but NONE. It then checks that pref_23
 * holds a value that survives a restart, and that progress written by save() comes back after stop
 * and a new start.
 */
package org.cytazo.games.bomberman;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.MusicTrack;
import org.cytazo.games.bomberman.core.SoundEffect;
import org.cytazo.games.bomberman.core.SoundManager;

public class StartTest {

	@After public void tearDown() { GameHarness.stop(); }

	@Test public void loadsAssetsStoresKeyAndRestoresProgressOnTheNextRun() {
		GameHarness.startFresh();
		AssetLoader loader = AssetLoader.getInstance();
		assertNotNull(loader.<TextureAtlas> getAsset("images/atlas.atlas").findRegion("bomb", 1));
		SoundManager sounds = SoundManager.getInstance();
		assertEquals(SoundEffect.values().length, sounds.sounds.size);
		for (MusicTrack track : MusicTrack.values()) {
			// Cleared before each track, so the check sees only what this playMusic call set.
			sounds.music = null;
			sounds.playMusic(track);
			assertEquals(track != MusicTrack.NONE, sounds.music != null);
		}
		GamePrefs prefs = GamePrefs.getInstance();
		String key = prefs.preferences.getString("pref_23");
		assertFalse(key.isEmpty());
		assertEquals(1, prefs.stage);
		prefs.stage = 7;
		prefs.lifes = 4;
		prefs.score = 1234;
		prefs.velocity = 4.5f;
		prefs.bombwalk = true;
		prefs.save();
		// After save, the stage entry is stored as comma-separated integers, each followed by a
		// comma, rather than as a plain number.
		assertTrue(prefs.preferences.getString("pref_1").matches("(-?\\d+,)+"));
		GameHarness.stop();

		GameHarness.start();
		// start rereads the file, so a matching pref_23 shows it was stored once and not made
		// again.
		assertEquals(key, prefs.preferences.getString("pref_23"));
		assertEquals(7, prefs.stage);
		assertEquals(4, prefs.lifes);
		assertEquals(1234, prefs.score);
		assertEquals(4.5f, prefs.velocity, 0);
		assertTrue(prefs.bombwalk);
		// wallwalk was never set, so it must come back false as on a fresh run.
		assertFalse(prefs.wallwalk);
	}
}
