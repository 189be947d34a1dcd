/*
 * A gray strip across the top of the screen showing a time label and value, the score centred in
 * the spare width, and the lives count, each label scaled to the strip's height.
 */
package org.cytazo.games.bomberman.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import org.cytazo.games.bomberman.core.AssetLoader;
import org.cytazo.games.bomberman.core.GamePrefs;

public final class HudTable extends Table {

	public Label scoreLabel;
	public Label timeLabel;

	public HudTable() {
		setWidth(Gdx.graphics.getWidth());
		// Sizes are in screen pixels: the strip is one fourteenth of the screen height and sits
		// flush with the top.
		setHeight(Gdx.graphics.getHeight() / 14f);
		setPosition(0, Gdx.graphics.getHeight() - getHeight());

		// Padding follows screen density; at density 2 it is 10 pixels above and below and 20 at
		// the sides.
		float ps = 5 * Gdx.graphics.getDensity();
		float pm = 10 * Gdx.graphics.getDensity();
		pad(ps, pm, ps, pm);

		Pixmap tempmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
		tempmap.setColor(Color.GRAY);
		tempmap.fill();
		setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(tempmap))));
		// The texture holds its own copy of the pixel; HudStage disposes the texture.
		tempmap.dispose();

		AssetLoader loader = AssetLoader.getInstance();
		BitmapFont font = loader.getAsset("fonts/starjedi.fnt");
		Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);
		add(createLabel(ls, "time "));
		timeLabel = createLabel(ls, "200");
		add(timeLabel);
		scoreLabel = createLabel(ls, String.valueOf(GamePrefs.getInstance().score));
		scoreLabel.setAlignment(Align.center);
		// expandX gives the score cell all spare width, pushing the lives label to the right edge.
		add(scoreLabel).expandX().fill().align(Align.center);
		add(createLabel(ls, "LEFT " + String.valueOf(GamePrefs.getInstance().lifes)));
	}

	/**
	 * Must run after the table height is set: a label starting 30 high in a 60 high strip gives
	 * scale 2 and font scale 1.
	 */
	private Label createLabel(Label.LabelStyle ls, String text) {
		Label label = new Label(text, ls);
		float oldHeight = label.getHeight();
		label.setHeight(getHeight());
		float scale = label.getHeight() / oldHeight;
		label.setFontScale(scale / 2);
		return label;
	}
}
