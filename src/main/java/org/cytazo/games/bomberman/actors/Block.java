package org.cytazo.games.bomberman.actors;

/**
 * A stone or brick: an obstacle on the map that flames and placement checks look at.
 */
public abstract class Block extends PhysicsActor {
}
