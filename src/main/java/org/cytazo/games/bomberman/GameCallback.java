/*
 * Hooks the host supplies; BombermanGame routes its AdController calls to them.
 */
package org.cytazo.games.bomberman;

public interface GameCallback {
    void onExit();
    void setSoundEnabled(boolean enabled);
}
