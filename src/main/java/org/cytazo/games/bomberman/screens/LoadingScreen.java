/*
 * Shows a loading label while show sets up preference encryption, reads saved game state into
 * GamePrefs and queues the game's assets. render then draws the label and calls the asset
 * manager's update once per frame, and switches to the main menu once update reports everything
 * loaded. On first launch a random id is created and saved encrypted under pref_23; later launches
 * decrypt it, and either way it becomes the key of the shared AesCipher ciphers.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cytazo.games.bomberman.core.AesCipher;
import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.UuidGenerator;

public final class LoadingScreen extends ScreenAdapter {

	private Stage stage;
	/**
	 * Created in show rather than taken from AssetLoader, so this screen owns it and disposes it.
	 */
	private BitmapFont font;

	@Override public final void dispose() {
		// Releases the back-key capture switched on at the end of show.
		Gdx.input.setCatchBackKey(false);
		stage.dispose();
		font.dispose();
	}

	@Override public final void hide() {
		// Disposes the splash screen once this screen is replaced.
		ScreenManager.getInstance().disposeScreen(ScreenType.SPLASH);
	}

	@Override public final void render(final float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		// update loads a slice of the queued assets and returns true only when the queue is done,
		// so until then the label keeps being drawn.
		if (AssetLoader.getInstance().assets.update()) {
			ScreenManager.getInstance().showScreen(ScreenType.MAIN_MENU);
		}
	}

	@Override public final void show() {
		stage = new Stage();
		font = new BitmapFont(Gdx.files.internal("fonts/starjedi.fnt"));
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		Label loadingLabel = new Label("Loading...", labelStyle);
		loadingLabel.setFontScale(0.5f);
		Table table = new Table();
		table.setFillParent(true);
		table.add(loadingLabel);
		stage.addActor(table);
		GamePrefs gamePrefs = GamePrefs.getInstance();
		final String decrypted;
		final String encrypted = gamePrefs.preferences.getString("pref_23", null);
		// No stored id means a first launch: a new one is generated, stored encrypted and flushed
		// at once so that the next launch decrypts it instead.
		if (encrypted == null) {
			decrypted = UuidGenerator.randomUuid();
			final String encryptedText = AesCipher.encryptText(decrypted);
			gamePrefs.preferences.putString("pref_23",
				encryptedText);
			gamePrefs.preferences.flush();
		} else {
			decrypted = AesCipher.decryptText(encrypted);
		}
		final AesCipher aesCipher = AesCipher.getInstance();
		// The id's bytes go through padKey to form the AES key; both ciphers share it and the same
		// IV, so text encrypted by one decrypts with the other.
		final SecretKeySpec secretKeySpec = new SecretKeySpec(AesCipher.padKey(decrypted.getBytes()), "AES");
		try {
			final byte[] iv = "1234567812345678".getBytes(AesCipher.CHARSET);
			aesCipher.encryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec,
				new IvParameterSpec(iv));
			aesCipher.decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec,
				new IvParameterSpec(iv));
		} catch (final InvalidKeyException | InvalidAlgorithmParameterException x) {
			// On a bad key or IV the error is only printed, and loading goes on.
			x.printStackTrace();
		}
		// Saved progress and power-ups are read into the GamePrefs singleton's fields, after the
		// ciphers above are set up.
		gamePrefs.bestStage = gamePrefs.getIntPref("pref_13", 0);
		gamePrefs.bestScore = gamePrefs.getIntPref("pref_12", 0);
		gamePrefs.stage     = gamePrefs.getIntPref("pref_1", 1);
		gamePrefs.lifes     = gamePrefs.getIntPref("pref_2", 2);
		gamePrefs.bombs     = gamePrefs.getIntPref("pref_4", 1);
		gamePrefs.power     = gamePrefs.getIntPref("pref_3", 1);
		gamePrefs.velocity  = gamePrefs.getFloatPref("pref_5");
		gamePrefs.wallwalk  = gamePrefs.getBooleanPref("pref_6");
		gamePrefs.bombwalk  = gamePrefs.getBooleanPref("pref_7");
		gamePrefs.fireproof = gamePrefs.getBooleanPref("pref_8");
		gamePrefs.detonator = gamePrefs.getBooleanPref("pref_9");
		gamePrefs.score         = gamePrefs.getIntPref("pref_11", 0);
		gamePrefs.bonusStage    = gamePrefs.getBooleanPref("pref_10");
		AssetLoader assetLoader = AssetLoader.getInstance();
		// These calls only queue the files; the actual loading happens in render through update.
		assetLoader.assets.load("skins/uiskin.json", Skin.class);
		assetLoader.assets.load("images/atlas.atlas", TextureAtlas.class);
		assetLoader.assets.load("fonts/starjedi.fnt", BitmapFont.class);
		assetLoader.assets.load("fonts/starjedi32.fnt", BitmapFont.class);
		assetLoader.assets.load("fonts/starjedi24.fnt", BitmapFont.class);
		assetLoader.assets.load("sounds/mvrasseli_play_the_game_0.mp3", Music.class);
		assetLoader.assets.load("sounds/alienblues.ogg", Music.class);
		assetLoader.assets.load("sounds/immortal.ogg", Music.class);
		assetLoader.assets.load("sounds/explosion.ogg", Sound.class);
		assetLoader.assets.load("sounds/all_dead.ogg", Sound.class);
		assetLoader.assets.load("sounds/death.ogg", Sound.class);
		assetLoader.assets.load("sounds/pickup_gift.ogg", Sound.class);
		assetLoader.assets.load("sounds/put_bomb.ogg", Sound.class);
		assetLoader.assets.load("sounds/bell.ogg", Sound.class);
		// Catching the back key keeps the Android back button from closing the app while this
		// screen is up.
		Gdx.input.setCatchBackKey(true);
	}
}
