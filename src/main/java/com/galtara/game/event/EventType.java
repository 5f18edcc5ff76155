/*
 * Identifiers the game's events return as their type.
 */
package com.galtara.game.event;

public enum EventType {
    START_GAME,
    UNDO,
    SHIFT,

    INDIVIDUAL_REAPPEAR,
    BATCH_REAPPEAR,

    REACH_TARGET,
    REACH_DEAD_END,
}
