/*
 * The eight power-up kinds a Gift can carry; Gift maps each to its own sprite.
 */
package org.cytazo.games.bomberman.actors;

public enum GiftType {
    BOMB,

    FIRE,

    DETONATOR,

    BOMBWALK,

    BRICKWALK,

    SKATES,

    MYSTERY,

    FLAMEPROOF
}
