package org.cytazo.games.bomberman.ui2;

import org.cytazo.games.bomberman.core.AtlasUtils;

public final class ArrowPad extends ControlActor {

	// the pad is split into a 3x3 grid of touch zones
	float zoneSize = getWidth() / 3;

	/**
	 * Field initializers run after super(), so zoneSize sees the width ControlActor set; size 3
	 * gives zones of 1.
	 */
	public ArrowPad(DirectionListener directionListener) {
		super(directionListener);

		// A null listener gives a pad that only draws.
		if (directionListener != null) {
			addListener(new ArrowPadListener(this));
		}
	}

	@Override
	final void initTexture() {
		texture = AtlasUtils.loadRegion("control_arrows");
	}

}
