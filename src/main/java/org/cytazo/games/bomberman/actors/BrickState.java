package org.cytazo.games.bomberman.actors;

/**
 * Перечисление для состояний каркпичей
 */
public enum BrickState {
    /**
     * Нормальное состояние
     */
    NORMAL,
    /**
     * Разрушается
     */
    DESTROYING
}
