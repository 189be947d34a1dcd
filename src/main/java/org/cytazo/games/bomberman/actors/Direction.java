/*
 * Movement headings for actors, with NONE meaning standing still.
 */
package org.cytazo.games.bomberman.actors;

public enum Direction {
	RIGHT, LEFT, UP, DOWN, NONE;
}
