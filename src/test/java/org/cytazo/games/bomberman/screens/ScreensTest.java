/*
 * End-to-end tests that drive the game through the shared harness. Each test starts the game,
 * finds widgets on whichever Stage currently receives input, and simulates clicks, drags, keys and
 * elapsed time. It then checks which screen is active and how saved settings shape the next
 * gameplay stage.
 */
package org.cytazo.games.bomberman.screens;

import static org.cytazo.games.bomberman.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import org.cytazo.games.bomberman.actors.Bomberman;
import org.cytazo.games.bomberman.actors.Direction;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.ScreenMetrics;
import org.cytazo.games.bomberman.play.GameStage;
import org.cytazo.games.bomberman.ui2.BombButton;
import org.cytazo.games.bomberman.ui2.CancelButton;
import org.cytazo.games.bomberman.ui2.DetonatorButton;
import org.cytazo.games.bomberman.ui2.Joystick;

public class ScreensTest {

	/**
	 * Stopping after every test means the next test's start builds a new game instead of reusing
	 * this one.
	 */
	@After public void tearDown() { stop(); }

	/**
	 * Scans every TextButton on the current input Stage and returns the first whose text matches
	 * exactly; the AssertionError names the missing label rather than returning null.
	 */
	private static TextButton button(final String text) {
		for (TextButton button : all((Stage) input(), TextButton.class)) {
			if (button.getText().toString().equals(text)) return button;
		}
		throw new AssertionError("no button " + text);
	}

	@Test public void menuShowsBestsAndLeadsToPlaySettingsAndExit() {
		startFresh();
		GamePrefs.getInstance().putPref("pref_12", "900");
		GamePrefs.getInstance().putPref("pref_13", "4");
		// The restart rebuilds the menu after the two preferences are stored, so its label shows
		// them.
		stop();
		start();
		assertEquals("best score 900   best stage 4", find((Stage) input(), Label.class).getText().toString());

		click(button("play"));
		assertTrue(game.getScreen() instanceof StageStartScreen);
		// Checking the screen at 1.9 and again at 2.1 seconds pins the start screen's delay
		// between those bounds.
		seconds(1.9f);
		assertTrue(game.getScreen() instanceof StageStartScreen);
		seconds(0.2f);
		assertTrue(game.getScreen() instanceof GameplayScreen);
		// Escape during play brings up a CancelButton, and clicking it returns to the main menu.
		key(Keys.ESCAPE);
		click(find((Stage) input(), CancelButton.class));
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		click(button("settings"));
		assertTrue(game.getScreen() instanceof SettingsScreen);
		input().keyDown(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		click(button("exit"));
		// Resetting the harness exit counter keeps this exit from counting in later tests.
		assertEquals(1, exits);
		exits = 0;
	}

	@Test public void settingsAreSavedOnLeavingAndSteerTheNextStage() {
		startFresh();
		click(button("settings"));
		Stage settings = (Stage) input();
		Array<Slider> sliders = all(settings, Slider.class);
		sliders.get(0).setValue(3);
		sliders.get(1).setValue(2);
		find(settings, SelectBox.class).setSelectedIndex(1);
		// Settings widgets are sized in units of 720/14 pixels, so slider values of 3 and 2 give a
		// 3-unit joystick and a 2-unit bomb button.
		float unit = 720 / 14f;
		Joystick joystick = find(settings, Joystick.class);
		assertEquals(3 * unit, joystick.getWidth(), 1e-3);
		BombButton bomb = find(settings, BombButton.class);
		assertEquals(2 * unit, bomb.getWidth(), 1e-3);
		float bombX = bomb.getX() / unit;
		float bombY = bomb.getY() / unit;
		// Drag offsets are in pixels: the bomb moves 2 units right and 1 up, the joystick 1 right
		// and 2 up, and the detonator 1 left.
		drag(bomb, 2 * unit, unit);
		drag(joystick, unit, 2 * unit);
		drag(find(settings, DetonatorButton.class), -unit, 0);
		click(button("back"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		click(button("play"));
		seconds(2.1f);
		GameStage stage = (GameStage) input();
		BombButton inGameBomb = find(stage, BombButton.class);
		// In play the same sizes and offsets come back in world units, so the bomb's 2-unit width
		// and 2-right, 1-up shift carry over.
		assertEquals(2, inGameBomb.getWidth(), 1e-3);
		assertEquals(bombX + 2, inGameBomb.buttonX, 0.05);
		assertEquals(bombY + 1, inGameBomb.getY(), 0.05);
		assertEquals(ScreenMetrics.worldWidth - 3, find(stage, DetonatorButton.class).buttonX, 0.05);
		Joystick control = find(stage, Joystick.class);
		assertEquals(3, control.getWidth(), 1e-3);
		assertEquals(2, control.getHomeX(), 0.05);
		assertEquals(3, control.getY(), 0.05);

		// Dragging the stick to its right edge steers the player right; letting go stops him.
		Bomberman player = find(stage, Bomberman.class);
		// The touch starts at the centre of the 3-unit stick and moves near its right edge at the
		// same height.
		Vector2 edge = pixel(control, 2.8f, 1.5f);
		press(control, 1.5f, 1.5f);
		input().touchDragged((int) edge.x, (int) edge.y, 0);
		assertEquals(Direction.RIGHT, player.direction);
		input().touchUp(0, 0, 0, 0);
		assertEquals(Direction.NONE, player.direction);
	}
}
