/*
 * Static test support that boots the libGDX headless backend once per JVM. Tests then start and
 * stop runs of the game, step frames, send keys and touches to whatever input processor the game
 * set, and search stages for actors. The static block installs the window, input and GL objects
 * before any test uses Gdx. start must run before frames or input, and stop ends a run before the
 * next start.
 */
package org.cytazo.games.bomberman;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.screens.MainMenuScreen;

/**
 * Runs the game as the desktop launcher does, on libGDX's headless backend: a 1280x720 window, a
 * GL20 stand-in that draws nothing, frames of 1/60 s stepped by the test, an input that hands
 * events to the processor the game set, and preferences in target/test-prefs.
 */
public final class GameHarness {
	/**
	 * Every frame's delta: Window.getDeltaTime returns it and seconds() divides by it. For
	 * example, 2.1 s becomes round(126.0) = 126 frames.
	 */
	public static final float FRAME = 1 / 60f;
	/**
	 * The path of target/test-prefs relative to the home folder. It is computed in the static
	 * block and used both by the backend configuration and by start's HeadlessPreferences, so they
	 * read and write the same file.
	 */
	public static final String PREFS_DIR;
	public static BombermanGame game;
	/**
	 * Counts onExit calls from the callback made in start; nothing here resets it.
	 */
	public static int exits;

	/**
	 * Returns the current game as the application listener. BombermanGame.create casts that
	 * listener to Game, and the empty adapter passed to super would fail the cast.
	 */
	private static final class App extends HeadlessApplication {
		App(final HeadlessApplicationConfiguration config) { super(new ApplicationAdapter() {}, config); }

		@Override public ApplicationListener getApplicationListener() { return game; }
	}

	/**
	 * A fixed size and delta, so layouts and timings come out the same on every run.
	 */
	private static final class Window extends MockGraphics {
		@Override public int getWidth() { return 1280; }
		@Override public int getHeight() { return 720; }
		@Override public float getDeltaTime() { return FRAME; }
	}

	/**
	 * Keeps the processor the game sets, so input() can call it directly. Other input queries fall
	 * through to MockInput.
	 */
	private static final class Input extends MockInput {
		InputProcessor processor;
		@Override public void setInputProcessor(final InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor() { return processor; }
	}

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate stops the backend's own loop from rendering, so the game advances only
		// when a test calls frames().
		config.updatesPerSecond = -1;
		// Headless preferences live under the home folder; this points them at target/.
		PREFS_DIR = Paths.get(System.getProperty("user.home"))
			.relativize(new File("target/test-prefs").getAbsoluteFile().toPath()).toString();
		config.preferencesDirectory = PREFS_DIR;
		// Building the application sets up Gdx.app and files. The graphics and input it installs
		// are overwritten just below.
		new App(config);
		Gdx.graphics = new Window();
		Gdx.input = new Input();
		// Every GL20 call goes to this proxy handler, so textures, shaders and draw calls need no
		// native GL and do nothing.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
			new Class[] {GL20.class}, (proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
					// Shaders compile and link, with no attributes or uniforms to list.
					int pname = (Integer) args[1];
					((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES
						|| pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
					return null;
				}
				Class<?> type = method.getReturnType();
				// Generate and create calls return 1, so every buffer, texture and shader gets a
				// nonzero handle as if from a driver. Other int queries get 0.
				if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
				// Boolean queries answer false and float queries 0. String queries get an empty
				// string, and every other return type, void included, gets null.
				if (type == boolean.class) return false;
				if (type == float.class) return 0f;
				return type == String.class ? "" : null;
			});
	}

	private GameHarness() {}

	/** A run on a machine with no saved preferences. */
	public static void startFresh() {
		// Wipes the saved values on disk through the current preferences object, before start
		// replaces that object.
		GamePrefs.getInstance().preferences.clear();
		GamePrefs.getInstance().preferences.flush();
		start();
	}

	/**
	 * Starts a run the way the backend does: create(), then frames until the loading screen hands
	 * over to the main menu. The preferences are read back from disk, as a new process would.
	 */
	public static void start() {
		// A new HeadlessPreferences object drops anything cached in the old one, so values come
		// only from what the last flush wrote.
		GamePrefs.getInstance().preferences = new HeadlessPreferences("game_prefs", PREFS_DIR);
		// This callback counts exits instead of ending the process, and ignores sound switching.
		game = new BombermanGame(new GameCallback() {
			@Override public void onExit() { exits++; }
			@Override public void setSoundEnabled(final boolean enabled) {}
		});
		// create is called by hand because the backend's loop holds only the empty adapter and
		// never renders.
		game.create();
		// The loading screen needs many frames to hand over. The 2 ms sleep between frames gives
		// loading work outside render time to progress, and 2000 tries bound the wait at over 4 s
		// of sleeping.
		for (int i = 0; i < 2000 && !(game.getScreen() instanceof MainMenuScreen); i++) {
			frames(1);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Failing here stops later assertions from running against the loading screen.
		if (!(game.getScreen() instanceof MainMenuScreen)) throw new IllegalStateException("assets not loaded");
	}

	/** Ends the run as closing the window does. */
	public static void stop() {
		// pause comes before dispose, the order the backends use when the window closes.
		game.pause();
		game.dispose();
	}

	/**
	 * Each frame is one game.render(), which renders the current screen with Window's fixed delta.
	 */
	public static void frames(final int count) {
		for (int i = 0; i < count; i++) game.render();
	}

	public static void seconds(final float seconds) {
		frames(Math.round(seconds / FRAME));
	}

	/**
	 * Whatever processor the game set last, so keys and touches go where a device's would. It is
	 * null when none is set.
	 */
	public static InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/**
	 * Press and release arrive with no frame between them.
	 */
	public static void key(final int keycode) {
		input().keyDown(keycode);
		input().keyUp(keycode);
	}

	/** Puts the pointer down at the point (x, y) of the actor, in its own units; returns the pixel. */
	public static Vector2 press(final Actor actor, final float x, final float y) {
		Vector2 p = pixel(actor, x, y);
		input().touchDown((int) p.x, (int) p.y, 0, 0);
		return p;
	}

	/** The window pixel of the point (x, y) of the actor, in its own units. */
	public static Vector2 pixel(final Actor actor, final float x, final float y) {
		// Converts the local point to stage coordinates, then to window pixels, whose y axis
		// points down. The stage's viewport, sized from Window's 1280 by 720, does the scaling.
		return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
	}

	public static void click(final Actor actor) {
		// As for a person, the screen is drawn, and so laid out, before it is touched.
		frames(1);
		// Down and up at the actor's centre with no frame in between, which a ClickListener counts
		// as a click.
		Vector2 p = press(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		input().touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** Drags the actor's centre by (dx, dy) pixels, y up. */
	public static void drag(final Actor actor, final float dx, final float dy) {
		frames(1);
		Vector2 p = press(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		// Window y grows downward, so an upward dy is subtracted. A press at pixel (100, 200) with
		// dx 10 and dy 5 drags to (110, 195). The (int) casts drop any fraction.
		input().touchDragged((int) (p.x + dx), (int) (p.y - dy), 0);
		input().touchUp((int) (p.x + dx), (int) (p.y - dy), 0, 0);
	}

	/** Every actor of the type on the stage, looking into groups. */
	public static <T> Array<T> all(final Stage stage, final Class<T> type) {
		Array<T> result = new Array<T>();
		collect(stage.getRoot(), type, result);
		return result;
	}

	/**
	 * The first match in depth-first child order, or null when there is none.
	 */
	public static <T> T find(final Stage stage, final Class<T> type) {
		Array<T> found = all(stage, type);
		return found.size == 0 ? null : found.first();
	}

	@SuppressWarnings("unchecked")
	private static <T> void collect(final Group group, final Class<T> type, final Array<T> result) {
		// Depth-first: each actor is checked before its children, so a group of the asked type and
		// its matching children are all returned.
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) result.add((T) actor);
			if (actor instanceof Group) collect((Group) actor, type, result);
		}
	}
}
