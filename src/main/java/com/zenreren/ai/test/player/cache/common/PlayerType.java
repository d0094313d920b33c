/*
 * Enumerates the player backends that can be selected by type.
 */
package com.zenreren.ai.test.player.cache.common;

public enum PlayerType {
    MP_PLAYER,
    EXO_PLAYER,
    IJK_PLAYER
}
