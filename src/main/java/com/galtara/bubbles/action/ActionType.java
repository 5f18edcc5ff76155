/*
 * Type tags returned by getType of the bubble game's action events.
 */
package com.galtara.bubbles.action;

public enum ActionType {
  SHOOT,
  SHOT_PARK,
  SHOT_BOUNCE,
  SWAP,
  INDIVIDUAL_DIE,
  BATCH_DEATH_START,
  BATCH_DEATH_END,
  ELIMINATE_GROUP
}
