package org.cytazo.games.bomberman.actors;

/**
 * Chooses the flame animation an Explosion draws. End pieces cap each arm, and lines fill the
 * cells between.
 */
public enum ExplosionType {
    /**
     * Середина взрыва
     */
    MIDDLE,
    /**
     * Конец взрыва вправо
     */
    RIGHT_END,
    /**
     * Конец взрыва влево
     */
    LEFT_END,
    /**
     * Конец взрыва вверх
     */
    UP_END,
    /**
     * Конец взрыва вниз
     */
    DOWN_END,
    /**
     * Горизонтнальная линия огня
     */
    HORIZONTAL,
    /**
     * Верикальная линия огня
     */
    VERTICAL
}
