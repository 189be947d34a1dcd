/*
 * Lets the player size and place the on-screen controller and the bomb and detonator buttons, and
 * choose arrows or a joystick. show builds the widgets from the saved GamePrefs values,
 * multiplying each stored unit count by layoutUnit. While the screen is open, the small listener
 * classes read and change the package-private fields below. hide divides the current positions by
 * layoutUnit, writes them and the slider values to preferences, and disposes the screen.
 */
package org.cytazo.games.bomberman.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.AtlasUtils;
import org.cytazo.games.bomberman.core.GamePrefs;
import org.cytazo.games.bomberman.ui2.ArrowPad;
import org.cytazo.games.bomberman.ui2.BombButton;
import org.cytazo.games.bomberman.ui2.ControlActor;
import org.cytazo.games.bomberman.ui2.DetonatorButton;
import org.cytazo.games.bomberman.ui2.Joystick;

/**
 * Settings screen for the on-screen controls. All sizes and positions use the unit
 * layoutUnit, so a layout stored as unit counts scales with screen height.
 */
public final class SettingsScreen extends ScreenAdapter {

	private Stage stage;
	private Skin skin;
	private BitmapFont font;
	/**
	 * Text scale of 0.3 per unit of screen density; labels multiply it by a further 0.7.
	 */
	private float scale;
	/**
	 * Ranges from 1 to 8 layout units in quarter steps; its value is the controller's side length.
	 */
	Slider controllerSizeSlider;
	Slider buttonsSizeSlider;
	ControlActor controllerActor;
	BombButton bombButton;
	DetonatorButton detonatorButton;
	SelectBox<String> controllerTypeBox;
	/**
	 * 0 selects ArrowPad and any other value selects Joystick; it mirrors the select box index.
	 */
	int controllerType;
	/**
	 * Fixed when the screen is constructed: an 840-pixel-high window gives 60 pixels per unit, so
	 * the height spans 14 units.
	 */
	final float layoutUnit = Gdx.graphics.getHeight() / 14.0f;

	/**
	 * Builds the controller actor for controllerType and adds it to the stage. It needs stage and
	 * controllerSizeSlider to exist, so show calls it only after the slider is made.
	 */
	final void recreateController() {
		// The first call takes the type from preferences; later calls first remove the old actor
		// from the stage so that only one controller shows.
		if (controllerActor == null) {
			controllerType = GamePrefs.getInstance().getControllerType();
		} else {
			controllerActor.remove();
		}
		controllerActor = controllerType == 0 ? new ArrowPad(null) : new Joystick(null);
		// The new actor starts at the saved position, not where the old one was dragged to.
		controllerActor.setPosition(
			GamePrefs.getInstance().getControllerX() * layoutUnit,
			GamePrefs.getInstance().getControllerY() * layoutUnit);
		controllerActor.setSize(controllerSizeSlider.getValue() * layoutUnit,
			controllerSizeSlider.getValue() * layoutUnit);
		controllerActor.addListener(new ControllerDragListener(this));
		stage.addActor(controllerActor);
	}

	@Override public final void dispose() {
		stage.dispose();
		Gdx.input.setInputProcessor(null);
		Gdx.input.setCatchBackKey(false);
	}

	/**
	 * Positions are turned back into layout units before saving; for example, an x of 180 pixels
	 * with a 60-pixel unit is stored as 3.0.
	 */
	@Override public final void hide() {
		GamePrefs gamePrefs = GamePrefs.getInstance();
		final int type = controllerType;
		final float controllerSize = controllerSizeSlider.getValue();
		final float buttonsSize = buttonsSizeSlider.getValue();
		final float controllerX = controllerActor.getX() / layoutUnit;
		final float controllerY = controllerActor.getY() / layoutUnit;
		final float bombButtonX = bombButton.getX() / layoutUnit;
		final float bombButtonY = bombButton.getY() / layoutUnit;
		final float detonatorButtonX = detonatorButton.getX() / layoutUnit;
		final float detonatorButtonY = detonatorButton.getY() / layoutUnit;
		gamePrefs.preferences.putFloat("pref_14", controllerSize);
		gamePrefs.preferences.putFloat("pref_17", buttonsSize);
		gamePrefs.preferences.putFloat("pref_15", controllerX);
		gamePrefs.preferences.putFloat("pref_16", controllerY);
		gamePrefs.preferences.putFloat("pref_18", bombButtonX);
		gamePrefs.preferences.putFloat("pref_19", bombButtonY);
		gamePrefs.preferences.putFloat("pref_20", detonatorButtonX);
		gamePrefs.preferences.putFloat("pref_21", detonatorButtonY);
		gamePrefs.preferences.putInteger("pref_24", type);
		// flush writes the values to storage now, before the screen is disposed.
		gamePrefs.preferences.flush();
		ScreenManager.getInstance().disposeScreen(ScreenType.SETTINGS_SCREEN);
	}

	@Override public final void render(final float delta) {
		Gdx.gl.glClearColor(0.1f, 0.5f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override public final void show() {
		skin = AssetLoader.getInstance().getAsset("skins/uiskin.json");
		font = AssetLoader.getInstance().getAsset("fonts/starjedi.fnt");
		stage = new BackKeyStage(this);
		// A density of 2 gives a scale of 0.6 and a label font scale of 0.42.
		scale = 0.3f * Gdx.graphics.getDensity();
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		Label controllerSizeLabel = new Label("controller size", labelStyle);
		controllerSizeLabel.setFontScale(0.7f * scale);
		// The label's width stays unscaled, so it is multiplied by the font scale to center the
		// text as drawn.
		controllerSizeLabel.setPosition(
			(Gdx.graphics.getWidth() - controllerSizeLabel.getWidth() * scale * 0.7f) / 2,
			Gdx.graphics.getHeight() - controllerSizeLabel.getHeight());
		controllerSizeSlider = new Slider(1, 8, 1 / 4f, false, skin);
		controllerSizeSlider.setWidth(Gdx.graphics.getWidth() / 2);
		Drawable knob = controllerSizeSlider.getStyle().knob;
		// Knob height follows the font's cap height, and the knob width and track height are a
		// third of it.
		knob.setMinHeight(font.getCapHeight());
		knob.setMinWidth(knob.getMinHeight() / 3);
		controllerSizeSlider.getStyle().background.setMinHeight(knob.getMinHeight() / 3);
		controllerSizeSlider.setPosition(
			(Gdx.graphics.getWidth() - controllerSizeSlider.getWidth()) / 2,
			controllerSizeLabel.getY() - controllerSizeSlider.getHeight());
		// The saved value is set before the listener is attached: controllerActor does not exist
		// yet, so the listener must not run here.
		controllerSizeSlider.setValue(GamePrefs.getInstance().getControllerSize());
		controllerSizeSlider.addListener(new ControllerSizeListener(this));
		stage.addActor(controllerSizeLabel);
		stage.addActor(controllerSizeSlider);
		Label buttonsSizeLabel = new Label("buttons size", labelStyle);
		buttonsSizeLabel.setFontScale(0.7f * scale);
		buttonsSizeLabel.setPosition(
			(Gdx.graphics.getWidth() - buttonsSizeLabel.getWidth() * scale * 0.7f) / 2,
			controllerSizeSlider.getY() - buttonsSizeLabel.getHeight());
		buttonsSizeSlider = new Slider(1, 8, 1 / 4f, false, skin);
		buttonsSizeSlider.setWidth(Gdx.graphics.getWidth() / 2);
		knob = buttonsSizeSlider.getStyle().knob;
		knob.setMinHeight(font.getCapHeight());
		knob.setMinWidth(knob.getMinHeight() / 3);
		buttonsSizeSlider.getStyle().background.setMinHeight(knob.getMinHeight() / 3);
		buttonsSizeSlider.setPosition(
			(Gdx.graphics.getWidth() - buttonsSizeSlider.getWidth()) / 2,
			buttonsSizeLabel.getY() - buttonsSizeSlider.getHeight());
		// Likewise set before its listener is attached, since that listener needs bombButton and
		// detonatorButton, which are made further down.
		buttonsSizeSlider.setValue(GamePrefs.getInstance().getButtonsSize());
		buttonsSizeSlider.addListener(new ButtonsSizeListener(this));
		stage.addActor(buttonsSizeSlider);
		stage.addActor(buttonsSizeLabel);
		// Called only now, after controllerSizeSlider holds its saved value, which sizes the new
		// actor.
		recreateController();
		bombButton = new BombButton(null);
		bombButton.setSize(buttonsSizeSlider.getValue() * layoutUnit,
			buttonsSizeSlider.getValue() * layoutUnit);
		bombButton.setPosition(
			GamePrefs.getInstance().getBombButtonX()  * layoutUnit,
			GamePrefs.getInstance().getBombButtonY() * layoutUnit);
		bombButton.addListener(new BombButtonDragListener(this));
		stage.addActor(bombButton);
		detonatorButton = new DetonatorButton(null);
		detonatorButton.setSize(buttonsSizeSlider.getValue() * layoutUnit,
			buttonsSizeSlider.getValue() * layoutUnit);
		detonatorButton.setPosition(
			GamePrefs.getInstance().getDetonatorButtonX() * layoutUnit,
			GamePrefs.getInstance().getDetonatorButtonY()     * layoutUnit);
		detonatorButton.addListener(new DetonatorButtonDragListener(this));
		detonatorButton.setVisible(true);
		stage.addActor(detonatorButton);
		final BitmapFont font32 = AssetLoader.getInstance().getAsset("fonts/starjedi32.fnt");
		Label controllerTypeLabel = new Label("controller type", labelStyle);
		controllerTypeLabel.setFontScale(0.7f * scale);
		controllerTypeBox = new SelectBox<String>(skin);
		controllerTypeBox.getStyle().font = font32;
		controllerTypeBox.getStyle().listStyle.font = font32;
		controllerTypeBox.setItems(new String[] {"arrows", "joystick"});
		controllerTypeBox.pack();
		// Selecting the saved index before adding the listener keeps this setup step from
		// triggering recreateController.
		controllerTypeBox.setSelectedIndex(GamePrefs.getInstance().getControllerType());
		controllerTypeBox.addListener(new ControllerTypeListener(this));
		controllerTypeLabel.setPosition(
			(Gdx.graphics.getWidth() -
				controllerTypeLabel.getWidth() * controllerTypeLabel.getFontScaleX()) / 2,
			buttonsSizeSlider.getY() - controllerTypeLabel.getHeight());
		// The box sits one space to the right of the scaled label text and is shifted by the
		// cap-height difference of the two fonts so that its text lines up with the label.
		controllerTypeBox.setPosition(
			controllerTypeLabel.getX() + controllerTypeLabel.getWidth() *
				controllerTypeLabel.getFontScaleX() + font.getSpaceXadvance(),
			controllerTypeLabel.getY() + font.getCapHeight() - font32.getCapHeight());
		stage.addActor(controllerTypeLabel);
		stage.addActor(controllerTypeBox);
		Label hintLabel = new Label("Drag buttons and controller to change their position",
			labelStyle);
		hintLabel.setFontScale(0.7f * scale);
		hintLabel.setPosition(
			(Gdx.graphics.getWidth() - hintLabel.getWidth() * scale * 0.7f) / 2, 0);
		stage.addActor(hintLabel);
		TextButton.TextButtonStyle textButtonStyle = AtlasUtils.createButtonStyle(font, false);
		TextButton back = new TextButton("back", textButtonStyle);
		back.getLabel().setFontScale(0.7f * scale);
		back.addListener(new BackButtonListener(this));
		back.setHeight(back.getHeight() * scale);
		back.setWidth(back.getWidth() * scale);
		// Placed 10 density-independent units in from the top-left corner.
		back.setPosition(10.0f * Gdx.graphics.getDensity(),
			Gdx.graphics.getHeight() - back.getHeight() - 10.0f * Gdx.graphics.getDensity());
		stage.addActor(back);
		// Labels keep their unscaled size and would take the touches meant for the controls under
		// them, so the draggable controls are brought above them.
		controllerActor.toFront();
		bombButton.toFront();
		detonatorButton.toFront();
		// The stage must be the input processor for the drag listeners, the back button and
		// BackKeyStage's key handling to get events; dispose sets it back to null.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}
}
