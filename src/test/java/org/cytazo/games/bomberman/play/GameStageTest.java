/*
 * Drives GameStage directly, one whole stage at a time. open builds the map for a stage number,
 * step runs act and draw, and the helpers move bodies, park enemies, kill them all and step on the
 * door. The tests check the map layout, movement, blasts, bombs and the detonator, gifts, the door
 * and time bonus, deaths and game over, the timer, the bonus stage, pausing, sound and the
 * on-screen controls.
 */
package org.cytazo.games.bomberman.play;

import static org.cytazo.games.bomberman.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import org.cytazo.games.bomberman.actors.Bomb;
import org.cytazo.games.bomberman.actors.Bomberman;
import org.cytazo.games.bomberman.actors.Brick;
import org.cytazo.games.bomberman.actors.Direction;
import org.cytazo.games.bomberman.actors.Door;
import org.cytazo.games.bomberman.actors.Explosion;
import org.cytazo.games.bomberman.actors.ExplosionType;
import org.cytazo.games.bomberman.actors.Gift;
import org.cytazo.games.bomberman.actors.GiftType;
import org.cytazo.games.bomberman.actors.PhysicsActor;
import org.cytazo.games.bomberman.actors.Stone;
import org.cytazo.games.bomberman.actors.enemies.DeathScythe;
import org.cytazo.games.bomberman.actors.enemies.Droid;
import org.cytazo.games.bomberman.actors.enemies.Enemy;
import org.cytazo.games.bomberman.actors.enemies.Jawa;
import org.cytazo.games.bomberman.actors.enemies.Sith;
import org.cytazo.games.bomberman.actors.enemies.Stormtrooper;
import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.core.SoundManager;
import org.cytazo.games.bomberman.screens.GameOverScreen;
import org.cytazo.games.bomberman.screens.MainMenuScreen;
import org.cytazo.games.bomberman.screens.ScreenManager;
import org.cytazo.games.bomberman.screens.ScreenType;
import org.cytazo.games.bomberman.screens.StageStartScreen;
import org.cytazo.games.bomberman.ui2.ArrowPad;
import org.cytazo.games.bomberman.ui2.CancelButton;
import org.cytazo.games.bomberman.ui2.DetonatorButton;
import org.cytazo.games.bomberman.ui2.Joystick;
import org.cytazo.games.bomberman.ui2.PauseButton;
import org.cytazo.games.bomberman.ui2.SoundButton;

/**
 * Each stage is built as GameplayScreen builds it, and stepped as its render does: act, then draw,
 * stopping once the stage has switched screens.
 */
public class GameStageTest {
	/**
	 * Every stage open made, disposed in tearDown, because these stages belong to no screen and
	 * nothing else disposes them.
	 */
	private final Array<Stage> opened = new Array<Stage>();
	private GamePrefs prefs;
	private HudStage hud;
	private GameStage stage;
	private Bomberman player;

	@Before public void setUp() {
		startFresh();
		prefs = GamePrefs.getInstance();
	}

	@After public void tearDown() {
		for (Stage each : opened) each.dispose();
		stop();
	}

	private void open(final int number) {
		// Starting from the main menu means a screen switch made by the stage shows up in step as
		// a new current screen.
		if (!(game.getScreen() instanceof MainMenuScreen)) ScreenManager.getInstance().showScreen(ScreenType.MAIN_MENU);
		// Set before GameStage is built, since the map and enemies built depend on the stage
		// number in prefs.
		prefs.stage = number;
		hud = new HudStage();
		stage = new GameStage(hud);
		opened.add(stage);
		opened.add(hud);
		Gdx.input.setInputProcessor(stage);
		player = find(stage, Bomberman.class);
		// One act and draw before the test looks at anything, as the screen would give.
		step(1);
	}

	private void step(final int frames) {
		for (int i = 0; i < frames; i++) {
			Screen shown = game.getScreen();
			stage.act(FRAME);
			// act may switch screens, so the frame stops at once, as GameplayScreen.render skips
			// its draws.
			if (game.getScreen() != shown) return;
			stage.draw();
			hud.draw();
			if (game.getScreen() != shown) return;
		}
	}

	/**
	 * 3.5 s, for example, is round(210.0) = 210 steps.
	 */
	private void pass(final float seconds) { step(Math.round(seconds / FRAME)); }

	/**
	 * The key is down for exactly that many acts; 20 frames are one third of a second.
	 */
	private void hold(final int keycode, final int frames) {
		stage.keyDown(keycode);
		step(frames);
		stage.keyUp(keycode);
	}

	/**
	 * Moves the body itself with angle 0; physics sees the new place on the next step.
	 */
	private static void put(final PhysicsActor actor, final float x, final float y) {
		actor.body.setTransform(x, y, 0);
	}

	/**
	 * The cell of the actor's centre, rounded. An actor at x 2.55 with width 0.9 has its centre at
	 * 3.0, so it is in column 3.
	 */
	private static String cell(final Actor actor) {
		return Math.round(actor.getX() + actor.getWidth() / 2) + "," + Math.round(actor.getY() + actor.getHeight() / 2);
	}

	/**
	 * Index into the stage's child order; callers only need distinct bricks.
	 */
	private Brick brick(final int index) { return all(stage, Brick.class).get(index); }

	private int living() {
		int count = 0;
		for (Enemy enemy : all(stage, Enemy.class)) if (enemy.alive) count++;
		return count;
	}

	/** Parks the enemies, still, along the far right columns. */
	private void freezeEnemies() {
		int i = 0;
		for (Enemy enemy : all(stage, Enemy.class)) {
			enemy.speed = 0;
			// Eleven enemies per column, y 1 to 11, in columns 25, 23, 21 and so on. Enemy 0 goes
			// to (25,1) and enemy 11 to (23,1).
			put(enemy, 25 - 2 * (i / 11), 1 + i % 11);
			i++;
		}
		step(1);
	}

	/**
	 * Kills every enemy with bombs detonated at (1,10), the living enemies moved onto it. There the
	 * flames reach no door or gift. Bodies put on one point fly apart, so it takes a few rounds.
	 */
	private void killAllEnemies() {
		// Immortal keeps the player alive in his own blasts. Power 1 keeps the flames close to
		// (1,10), and autoBoom off holds the bomb until C.
		player.immortal = true;
		player.autoBoom = false;
		player.explosionPower = 1;
		for (int round = 0; round < 10 && living() > 0; round++) {
			put(player, 1, 10);
			// In one frame Z drops a bomb where the player stands, the living enemies are moved
			// onto it, and C sets it off.
			stage.keyDown(Keys.Z);
			for (Enemy enemy : all(stage, Enemy.class)) {
				if (enemy.alive) enemy.body.setTransform(player.body.getPosition(), 0);
			}
			stage.keyDown(Keys.C);
			step(1);
		}
		// One more second lets the last blast finish before living() is counted.
		pass(1);
		assertEquals(0, living());
	}

	private void stepOnDoor() {
		Door door = find(stage, Door.class);
		// Adds half a cell to the door's lower-left corner to aim the player at its middle.
		put(player, door.getX() + 0.5f, door.getY() + 0.5f);
		step(1);
	}

	/**
	 * Stage 4 has 136 stones: 76 on the border of the 27 by 13 grid, plus 60 pillars where x and y
	 * are both even inside it (12 x values times 5 y values). The door and gift are hidden under
	 * the first two bricks, and the player starts at (1,11).
	 */
	@Test public void mapHasBorderPillarsBricksDoorGiftTheStageEnemiesAndThePlayer() {
		open(4);
		Array<Stone> stones = all(stage, Stone.class);
		assertEquals(136, stones.size);
		for (Stone stone : stones) {
			int x = Math.round(stone.body.getPosition().x), y = Math.round(stone.body.getPosition().y);
			assertTrue(x == 0 || x == 26 || y == 0 || y == 12 || x % 2 == 0 && y % 2 == 0);
		}
		Array<Brick> bricks = all(stage, Brick.class);
		assertTrue(bricks.size > 30);
		for (Brick brick : bricks) {
			int x = Math.round(brick.body.getPosition().x), y = Math.round(brick.body.getPosition().y);
			assertTrue(x >= 1 && x <= 25 && y >= 1 && y <= 11 && (x % 2 == 1 || y % 2 == 1));
			// Cells (1,9), (1,10), (1,11), (2,11) and (3,11) never hold a brick.
			assertFalse(x == 1 && y > 8 || y == 11 && x < 4);
		}
		Door door = find(stage, Door.class);
		assertFalse(door.isVisible());
		assertEquals(cell(bricks.get(0)), cell(door));
		Gift gift = find(stage, Gift.class);
		assertFalse(gift.isVisible());
		assertEquals(cell(bricks.get(1)), cell(gift));
		assertEquals(GiftType.SKATES, gift.type);
		assertEquals(6, all(stage, Enemy.class).size);
		assertEquals(1, all(stage, Sith.class).size);
		assertEquals(1, all(stage, Jawa.class).size);
		assertEquals(2, all(stage, Droid.class).size);
		assertEquals(2, all(stage, Stormtrooper.class).size);
		assertEquals(new Vector2(1, 11), player.body.getPosition());
		assertTrue(find(stage, ArrowPad.class).isVisible());
	}

	@Test public void stagesPastTheTableGetSixOfTheLastKind() {
		open(51);
		assertEquals(6, all(stage, Enemy.class).size);
		assertEquals(6, all(stage, DeathScythe.class).size);
	}

	/**
	 * The brick moved to (3,11) stops the player going right from (1,11). His 0.9-wide body ends
	 * at about x 2.05, where its right edge, 2.5, meets the brick's left edge. Going UP changes
	 * nothing, since y 12 is border.
	 */
	@Test public void keysAndPadMoveThePlayerUntilStonesOrBricksStopHim() {
		open(1);
		freezeEnemies();
		put(brick(2), 3, 11);
		hold(Keys.UP, 20);
		assertEquals(11, player.body.getPosition().y, 0.05);
		hold(Keys.RIGHT, 60);
		assertEquals(2.05f, player.body.getPosition().x, 0.03);

		ArrowPad pad = find(stage, ArrowPad.class);
		// The pad is read as a 3 by 3 grid of zones. The middle of the bottom-middle zone means
		// DOWN, and the centre zone means NONE.
		float zone = pad.getWidth() / 3;
		press(pad, 1.5f * zone, 0.5f * zone);
		assertEquals(Direction.DOWN, player.direction);
		step(30);
		// At x 2.05 the body overlaps the pillar at (2,10), so DOWN gets nowhere and y stays near
		// 11.
		assertTrue(player.body.getPosition().y > 10.9f);
		// A touchUp anywhere ends the pad touch and clears the direction.
		input().touchUp(0, 0, 0, 0);
		assertEquals(Direction.NONE, player.direction);
		press(pad, 1.5f * zone, 1.5f * zone);
		assertEquals(Direction.NONE, player.direction);
		input().touchUp(0, 0, 0, 0);
		press(pad, 0.5f * zone, 1.5f * zone);
		assertEquals(Direction.LEFT, player.direction);
		step(20);
		input().touchUp(0, 0, 0, 0);
		// LEFT brings him back to column 1, clear of the pillar.
		assertEquals(1, player.body.getPosition().x, 0.1);
		press(pad, 2.5f * zone, 1.5f * zone);
		assertEquals(Direction.RIGHT, player.direction);
		input().touchUp(0, 0, 0, 0);
	}

	@Test public void blastReachesPowerCellsStopsBeforeStonesAndOnTheFirstBrick() {
		open(1);
		freezeEnemies();
		// Any brick at (2,9) is sent to (25,11), so the right arm's first cell is open.
		for (Brick brick : all(stage, Brick.class)) if (cell(brick).equals("2,9")) put(brick, 25, 11);
		put(brick(2), 3, 9);
		put(brick(3), 1, 8);
		Brick behind = brick(4);
		put(behind, 4, 9);
		// An enemy is put in the up arm at (1,10).
		put(all(stage, Enemy.class).first(), 1, 10);
		put(player, 1, 9);
		player.explosionPower = 3;
		player.flameProof = true;
		step(1);
		stage.keyDown(Keys.Z);
		// The fuse: a bomb is still there at 2.9 s, and there are flames and no bomb at 3.05 s.
		pass(2.9f);
		assertEquals(1, all(stage, Bomb.class).size);
		assertEquals(0, all(stage, Explosion.class).size);
		pass(0.15f);
		assertEquals(0, all(stage, Bomb.class).size);
		Array<String> flames = new Array<String>();
		for (Explosion explosion : all(stage, Explosion.class)) {
			for (ExplosionType type : ExplosionType.values()) {
				// A flame's kind is found by which animation from frames it is playing.
				if (explosion.animation == explosion.frames.get(type)) flames.add(cell(explosion) + " " + type);
			}
		}
		flames.sort();
		// Sorted as strings, so "1,8" comes after "1,11". The right arm ends on the first brick at
		// (3,9), and the down arm on the brick at (1,8). The up arm runs through the enemy to
		// (1,11), where the stone at (1,12) stops it short of power 3. The left arm gets nothing,
		// since (0,9) is a stone.
		assertEquals("[1,10 VERTICAL, 1,11 UP_END, 1,8 DOWN_END, 1,9 MIDDLE, 2,9 HORIZONTAL, 3,9 RIGHT_END]",
			flames.toString());
		pass(1);
		assertTrue(player.alive);
		assertEquals(200, prefs.score);
		assertEquals("200", hud.infoPanel.scoreLabel.getText().toString());
		for (Brick brick : all(stage, Brick.class)) {
			assertFalse(cell(brick).equals("3,9") || cell(brick).equals("1,8"));
		}
		// The brick at (4,9), behind the first one, is still on the stage.
		assertSame(stage, behind.getStage());
	}

	/**
	 * With one bomb allowed, a second Z after moving down is refused. The bomb at (1,11) blocks
	 * the way back until bombWalk is set. An immortal player survives its blast, and a mortal one
	 * dies from the next bomb about 3.1 s later.
	 */
	@Test public void bombBlocksTheWayBackKeepsToTheBombCountAndKillsTheUnprotected() {
		open(1);
		freezeEnemies();
		stage.keyDown(Keys.Z);
		hold(Keys.DOWN, 20);
		stage.keyDown(Keys.Z);
		assertEquals(1, all(stage, Bomb.class).size);
		hold(Keys.UP, 20);
		assertTrue(player.body.getPosition().y < 10.2f);
		player.bombWalk = true;
		hold(Keys.UP, 20);
		assertTrue(player.body.getPosition().y > 10.6f);
		player.immortal = true;
		pass(3);
		assertEquals(0, all(stage, Bomb.class).size);
		assertTrue(player.alive);
		player.immortal = false;
		stage.keyDown(Keys.Z);
		pass(3.1f);
		assertFalse(player.alive);
	}

	/**
	 * With two bombs and the detonator, both bombs wait past 5 s. C sets off the older one at
	 * (1,11), leaving the one at (1,10), and the HUD button sets off that one.
	 */
	@Test public void detonatorHoldsBombsUntilCOrItsButtonSetsOffTheOldest() {
		prefs.detonator = true;
		open(1);
		freezeEnemies();
		player.immortal = true;
		player.bombsCount = 2;
		DetonatorButton button = find(stage, DetonatorButton.class);
		assertTrue(button.isVisible());
		stage.keyDown(Keys.Z);
		hold(Keys.DOWN, 20);
		stage.keyDown(Keys.Z);
		pass(5);
		assertEquals(2, all(stage, Bomb.class).size);
		stage.keyDown(Keys.C);
		step(1);
		assertEquals(1, all(stage, Bomb.class).size);
		assertEquals("1,10", cell(find(stage, Bomb.class)));
		click(button);
		step(1);
		assertEquals(0, all(stage, Bomb.class).size);
	}

	@Test public void blastRevealsTheGiftAndEachKindGivesItsBonusAndIsCarriedOn() {
		// These stage numbers give gifts covering every kind in the switch. Each round resets the
		// session, then moves the gift to cell (2,11), inside the first blast from (1,11).
		for (int number : new int[] {2, 1, 3, 4, 9, 10, 26, 30}) {
			prefs.resetSession();
			// Cleared so open builds an ordinary stage whatever the last round left.
			prefs.bonusStage = false;
			open(number);
			freezeEnemies();
			Gift gift = find(stage, Gift.class);
			gift.setPosition(1.5f, 10.5f);
			stage.keyDown(Keys.Z);
			hold(Keys.DOWN, 40);
			assertFalse(gift.isVisible());
			pass(3.5f);
			assertTrue(gift.isVisible());
			put(player, 2, 11);
			step(1);
			assertTrue(gift.removed);
			switch (gift.type) {
				case BOMB: assertEquals(2, player.bombsCount); break;
				case FIRE: assertEquals(2, player.explosionPower); break;
				case DETONATOR:
					assertFalse(player.autoBoom);
					assertTrue(find(stage, DetonatorButton.class).isVisible());
					break;
				case SKATES: assertEquals(4.5f, player.speed, 1e-4); break;
				case BOMBWALK: assertTrue(player.bombWalk); break;
				case BRICKWALK:
					assertTrue(player.wallwalk);
					assertEquals(2, player.body.getFixtureList().first().getFilterData().categoryBits);
					break;
				case MYSTERY:
					assertTrue(player.immortal);
					assertSame(AssetLoader.getInstance().getAsset("sounds/immortal.ogg"), SoundManager.getInstance().music);
					break;
				case FLAMEPROOF: assertTrue(player.flameProof); break;
			}
			// Clearing the stage and taking the door carries the session into prefs.
			killAllEnemies();
			stepOnDoor();
			assertEquals(number + 1, prefs.stage);
			// Only the bonus just taken is carried over; every other value stays at its session
			// default.
			assertEquals(gift.type == GiftType.BOMB ? 2 : 1, prefs.bombs);
			assertEquals(gift.type == GiftType.FIRE ? 2 : 1, prefs.power);
			assertEquals(gift.type == GiftType.SKATES ? 4.5f : 3f, prefs.velocity, 1e-4);
			assertEquals(gift.type == GiftType.DETONATOR, prefs.detonator);
			assertEquals(gift.type == GiftType.BOMBWALK, prefs.bombwalk);
			assertEquals(gift.type == GiftType.BRICKWALK, prefs.wallwalk);
			assertEquals(gift.type == GiftType.FLAMEPROOF, prefs.fireproof);
			// The fireproof flag is also written to preferences under pref_8.
			assertEquals(String.valueOf(prefs.fireproof), String.valueOf(prefs.getBooleanPref("pref_8")));
		}
	}

	/**
	 * Counts how many of stages 1 to 50 offer each kind; the expected counts add up to 50.
	 */
	@Test public void giftKindFollowsTheStageTable() {
		int[] counts = new int[GiftType.values().length];
		for (int stageNumber = 1; stageNumber <= 50; stageNumber++) {
			counts[new Gift(0, 0, stageNumber).type.ordinal()]++;
		}
		// BOMB, FIRE, DETONATOR, BOMBWALK, BRICKWALK, SKATES, MYSTERY, FLAMEPROOF
		assertArrayEquals(new int[] {10, 5, 12, 8, 6, 1, 5, 3}, counts);
		assertEquals(GiftType.MYSTERY, new Gift(0, 0, 51).type);
	}

	/**
	 * The first blast shows the door at (2,11) without adding enemies. A second blast that reaches
	 * the shown door brings eight DeathScythe. The door stays shut while enemies live, and opens
	 * once all 6 plus 8 are dead.
	 */
	@Test public void doorShowsOnABlastSpawnsOnTheNextAndLeadsOnOnceEnemiesAreGone() throws Exception {
		open(1);
		freezeEnemies();
		Door door = find(stage, Door.class);
		door.setPosition(1.5f, 10.5f);
		stage.keyDown(Keys.Z);
		hold(Keys.DOWN, 40);
		pass(3.5f);
		assertTrue(door.isVisible());
		assertEquals(6, all(stage, Enemy.class).size);
		put(player, 1, 11);
		step(1);
		stage.keyDown(Keys.Z);
		hold(Keys.DOWN, 40);
		player.immortal = true;
		pass(3.5f);
		assertEquals(8, all(stage, DeathScythe.class).size);
		stepOnDoor();
		assertEquals(1, prefs.stage);
		killAllEnemies();
		// Six kills at 200 and eight at 8000 make 1200 + 64000 = 65200.
		assertEquals(6 * 200 + 8 * 8000, prefs.score);
		stepOnDoor();
		// Whatever the score rose by on leaving is the time bonus: a whole number of hundreds
		// above 18000 and at most 20100.
		int timeBonus = prefs.score - (6 * 200 + 8 * 8000);
		assertTrue(timeBonus % 100 == 0 && timeBonus > 18000 && timeBonus <= 20100);
		assertEquals(prefs.score, prefs.getIntPref("pref_12", 0));
		assertEquals(1, prefs.getIntPref("pref_13", 0));
		assertEquals(2, prefs.getIntPref("pref_1", 0));
		assertEquals(3, prefs.getIntPref("pref_2", 0));
		assertTrue(game.getScreen() instanceof StageStartScreen);

		// Leaving on the frame the time runs out: the left stage brings no more enemies.
		open(2);
		killAllEnemies();
		Field timeLeft = GameStage.class.getDeclaredField("timeLeft");
		timeLeft.setAccessible(true);
		// Reflection sets the private timer to zero, so stepping on the door and the timeout fall
		// on the same frame.
		timeLeft.setFloat(stage, 0);
		stepOnDoor();
		assertTrue(game.getScreen() instanceof StageStartScreen);
		assertEquals(0, all(stage, DeathScythe.class).size);
	}

	/**
	 * A fresh run has 2 lives, so one death leaves 1. The score of 500 is kept, but bombs drop
	 * from 3 back to 1 and wallwalk is lost. With 0 lives, the next death ends the game: stage 1,
	 * 2 lives, score 0, and 500 kept as the best score.
	 */
	@Test public void touchingAnEnemyCostsALifeAndTheBonusesAndTheLastLifeEndsTheGame() {
		prefs.bombs = 3;
		prefs.wallwalk = true;
		prefs.score = 500;
		open(1);
		freezeEnemies();
		put(all(stage, Enemy.class).first(), 1, 11);
		step(1);
		assertFalse(player.alive);
		pass(1);
		assertTrue(game.getScreen() instanceof StageStartScreen);
		assertEquals(1, prefs.lifes);
		assertEquals(1, prefs.bombs);
		assertFalse(prefs.wallwalk);
		assertEquals(500, prefs.score);

		prefs.lifes = 0;
		open(3);
		freezeEnemies();
		put(all(stage, Enemy.class).first(), 1, 11);
		pass(1);
		assertTrue(game.getScreen() instanceof GameOverScreen);
		assertEquals(1, prefs.stage);
		assertEquals(2, prefs.lifes);
		assertEquals(0, prefs.score);
		assertEquals(500, prefs.bestScore);
		// GameOverScreen switches after two seconds, and 2.1 s of frames covers that.
		seconds(2.1f);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	/**
	 * The HUD timer reads 198 after 2.5 s. After 199 more seconds it has run out and ten
	 * DeathScythe have joined the six.
	 */
	@Test public void timerCountsDownAndAtZeroTenMoreEnemiesCome() {
		open(1);
		freezeEnemies();
		player.immortal = true;
		pass(2.5f);
		assertEquals("198", hud.infoPanel.timeLabel.getText().toString());
		assertEquals(6, all(stage, Enemy.class).size);
		pass(199);
		assertEquals(16, all(stage, Enemy.class).size);
		assertEquals(10, all(stage, DeathScythe.class).size);
	}

	/**
	 * Clearing stage 5 sets the bonus flag. Stage 6 is then brickless with six Sith, and neither
	 * the bomb nor an enemy on the player kills him. Killed enemies come back. After about 36 s in
	 * total the stage ends on StageStartScreen with the flag cleared, and stage 6 is rebuilt with
	 * bricks.
	 */
	@Test public void bonusStageComesBeforeStageSixWithHarmlessEndlessEnemiesFor36Seconds() {
		open(5);
		assertFalse(AtlasUtils.isBonusStage());
		killAllEnemies();
		stepOnDoor();
		assertTrue(AtlasUtils.isBonusStage());
		open(6);
		assertEquals(0, all(stage, Brick.class).size);
		assertEquals(6, all(stage, Sith.class).size);
		stage.keyDown(Keys.Z);
		put(all(stage, Enemy.class).first(), 1, 11);
		pass(3.2f);
		assertTrue(player.alive);
		killAllEnemies();
		pass(5);
		assertTrue(living() >= 6);
		pass(25);
		assertFalse(game.getScreen() instanceof StageStartScreen);
		pass(2);
		assertTrue(game.getScreen() instanceof StageStartScreen);
		assertFalse(AtlasUtils.isBonusStage());
		open(6);
		assertTrue(all(stage, Brick.class).size > 0);
	}

	@Test public void escapeAndPauseButtonFreezeTheStageUntilResumed() {
		open(1);
		player.immortal = true;
		// DOWN is left held, so any movement after resuming shows in the position.
		stage.keyDown(Keys.DOWN);
		step(5);
		stage.keyDown(Keys.ESCAPE);
		Vector2 at = player.body.getPosition().cpy();
		String time = hud.infoPanel.timeLabel.getText().toString();
		pass(2);
		assertEquals(at, player.body.getPosition());
		assertEquals(time, hud.infoPanel.timeLabel.getText().toString());
		assertNotNull(find(stage, CancelButton.class));
		stage.keyDown(Keys.ESCAPE);
		step(5);
		assertNotEquals(at, player.body.getPosition());
		assertNull(find(stage, CancelButton.class));

		PauseButton pause = find(stage, PauseButton.class);
		// The HUD pause button pauses and resumes like ESCAPE, but through clicks.
		click(pause);
		at = player.body.getPosition().cpy();
		pass(1);
		assertEquals(at, player.body.getPosition());
		assertNotNull(find(stage, CancelButton.class));
		click(pause);
		step(5);
		assertNotEquals(at, player.body.getPosition());
	}

	@Test public void soundButtonTurnsSoundOffAndOnAndTheChoiceIsKept() {
		open(1);
		click(find(stage, SoundButton.class));
		assertFalse(SoundManager.getInstance().soundEnabled);
		// stop and start reread preferences from disk, so the choice survives a restart.
		stop();
		start();
		assertFalse(SoundManager.getInstance().soundEnabled);
		open(1);
		click(find(stage, SoundButton.class));
		assertTrue(SoundManager.getInstance().soundEnabled);
	}

	/**
	 * Built with null, so no stage is needed; c is its centre. A vector closer to vertical reads
	 * UP or DOWN, and one closer to horizontal reads RIGHT or LEFT. An exact diagonal, (1,1),
	 * (1,-1) or (c,c), keeps the last direction, LEFT.
	 */
	@Test public void joystickReadsFourSectorsAndKeepsItsWayInTheGaps() {
		Joystick joystick = new Joystick(null);
		float c = joystick.getWidth() / 2;
		assertEquals(Direction.UP, joystick.updateDirection(c + 1, c + 2));
		assertEquals(Direction.RIGHT, joystick.updateDirection(c + 2, c + 0.1f));
		assertEquals(Direction.DOWN, joystick.updateDirection(c + 0.5f, c - 2));
		assertEquals(Direction.LEFT, joystick.updateDirection(c - 2, c - 0.1f));
		assertEquals(Direction.LEFT, joystick.updateDirection(c + 1, c + 1));
		assertEquals(Direction.LEFT, joystick.updateDirection(c + 1, c - 1));
		assertEquals(Direction.LEFT, joystick.updateDirection(c + c, c + c));
	}
}
