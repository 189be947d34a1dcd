package org.cytazo.games.bomberman.actors;

/**
 * Интерфейс представляет слушателя удаления взрыва
 */
public interface ExplosionRemovedListener {
    /**
     * Called from Explosion.remove, before the explosion leaves the stage.
     */
    void onExplosionEnded(Explosion explosion);
}
