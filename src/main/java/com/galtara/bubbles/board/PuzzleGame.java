package com.galtara.bubbles.board;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.screens.PuzzleMode;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

public class PuzzleGame extends Board{

	public PuzzleGame(PooledEventDispatcher<PooledEvent> events, int startLevel) {
		// Each game gets its own new Settings.
		super(events, new Settings(), GameConfig.puzzleLevelPack, startLevel);
	}

	@Override
	public final int getDropIntervalBonus(int level) {
		// The bonus grows by one per five recorded losses on that level; 12 losses give 2.
		return GamePreferences.getPuzzleLost(level) / 5;
	}
	
	@Override
	public final boolean isSnapping() {
		return GameConfig.PUZZLE_SNAPPING;
	}
	
	@Override
	public final Screen getNextScreen() {
		return new PuzzleMode();
	}
	
	@Override
	public final int getLastLevel() {
		// The last level is a fixed config value.
		return GameConfig.PUZZLE_LEVEL_NUMBER;
	}
	
	/**
	 * Each finished puzzle round raises the loss counter that getDropIntervalBonus reads, then saves
	 * preferences before the base handling.
	 */
	@Override
	public final void finishRound() {
		int lost = GamePreferences.getPuzzleLost(level);
		++lost;
		// The key is the prefix plus the level number, for example PUZZLE_LOST7.
		GamePreferences.getPrefs().putInteger("PUZZLE_LOST" + level, lost);
		GamePreferences.save();
		super.finishRound();
	}
	
	@Override
	public final boolean canAim() {
		return GameConfig.CAN_AIM;
	}
	
	@Override
	public final GameMode getMode() {
		return GameMode.PUZZLE;
	}
}
