package com.galtara.bubbles.board;

/** Kinds of classic game; the in-game menu keeps a snapshot only of an endless one. */
public final class GameModes {

	public enum Mode {
		/**
		 * An ENDLESS board is snapshotted on new game; a CHALLENGE board may show the rating
		 * screen first.
		 */
		ENDLESS, CHALLENGE
	}
}
