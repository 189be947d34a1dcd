/*
 * Pool that makes a new NumberPopup score label when it has none to hand out, and is built with
 * the enemy that owns it.
 */
package org.cytazo.games.bomberman.actors.enemies;

import com.badlogic.gdx.utils.Pool;

import lombok.RequiredArgsConstructor;

import org.cytazo.games.bomberman.ui2.NumberPopup;

@RequiredArgsConstructor
final class LabelPool extends Pool<NumberPopup> {
	private final Enemy owner;

	@Override
	protected final NumberPopup newObject() {
		return new NumberPopup();
	}
}
