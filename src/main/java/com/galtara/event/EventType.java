/*
 * Type keys that the game, score, moves and input events return from getType.
 */
package com.galtara.event;

public enum EventType
{
	WIN_GAME,
	LOSE_GAME,
	START_GAME,
	RESTART,
	UPDATE_SCORE,
	UPDATE_MOVES,
	MOVES_OVER,
	BACK_PRESS,
	KEYBOARD_PRESS,
	RESET_SCORE,
	EXIT_GAME;
}
