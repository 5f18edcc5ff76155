/*
 * Builds one shared table of classic level settings, indexed by difficulty, bubble size and mode,
 * and fills every slot once in the static initializer. getLevel returns the same LevelParams
 * object on each call, so any change a caller makes to it shows up in every later lookup.
 */
package com.galtara.bubbles.board;

public final class ClassicLevels {

	public static final class ClassicMode {

		public static final int CLASSIC = 1;

		private static final int[] modes = { CLASSIC };

		public static int[] allModes() {
			// Returns a copy, so callers cannot change the mode list that sizes the table.
			return modes.clone();
		}

		protected ClassicMode() {
			// Constant holder
		}
	}

	public enum Difficulty {
		EASY("Easy"),

		NORMAL("Normal"),

		HARD("Hard"),

		EXTREME("Extreme");

		public final String label;

		private Difficulty(final String label) {
			this.label = label;
		}
	}

	public enum BubbleSize {
		SMALL("Small"),

		MEDIUM("Medium"),

		
		LARGE("Large");

		public final String label;

		BubbleSize(final String label) {
			this.label = label;
		}
	}

	private static final LevelParams[][][] levels;

	static {
		// With 4 difficulties, 3 sizes and 1 mode, the table has 4 × 3 × 1 = 12 slots.
		int[] dimensions = { Difficulty.values().length, BubbleSize.values().length,
				ClassicMode.allModes().length };
		levels = new LevelParams[dimensions[0]][dimensions[1]][dimensions[2]];

		// Arguments are shot limits, grid width and filled rows; only the shot limits change with
		// difficulty, e.g. 6,4,3 on EASY down to 6,3,1 on EXTREME.
		getLevel(Difficulty.EASY, BubbleSize.SMALL, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				3 }, 12, 9);
		getLevel(Difficulty.NORMAL, BubbleSize.SMALL, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				2 }, 12, 9);
		getLevel(Difficulty.HARD, BubbleSize.SMALL, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				1 }, 12, 9);
		getLevel(Difficulty.EXTREME, BubbleSize.SMALL, ClassicMode.CLASSIC).configure( new int[] { 6, 3,
				1 }, 12, 9);

		
		getLevel(Difficulty.EASY, BubbleSize.MEDIUM, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				3 }, 11, 8);
		getLevel(Difficulty.NORMAL, BubbleSize.MEDIUM, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				2 }, 11, 8);
		getLevel(Difficulty.HARD, BubbleSize.MEDIUM, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				1 }, 11, 8);
		getLevel(Difficulty.EXTREME, BubbleSize.MEDIUM, ClassicMode.CLASSIC).configure( new int[] { 6, 3,
				1 }, 11, 8);

		
		getLevel(Difficulty.EASY, BubbleSize.LARGE, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				3 }, 10, 6);
		getLevel(Difficulty.NORMAL, BubbleSize.LARGE, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				2 }, 10, 6);
		getLevel(Difficulty.HARD, BubbleSize.LARGE, ClassicMode.CLASSIC).configure( new int[] { 6, 4,
				1 }, 10, 6);
		getLevel(Difficulty.EXTREME, BubbleSize.LARGE, ClassicMode.CLASSIC).configure( new int[] { 6, 3,
				1 }, 10, 6);
	}

	public static LevelParams getLevel(final Difficulty difficulty, final BubbleSize bubbleSize,
			final int mode) {
		// Modes start at 1, so mode 1 maps to index 0, and mode 0 or 2 throws. The first lookup
		// creates an empty entry, which the static initializer relies on before calling configure.
		if (levels[difficulty.ordinal()][bubbleSize.ordinal()][mode - 1] == null) {
			levels[difficulty.ordinal()][bubbleSize.ordinal()][mode - 1] = new LevelParams();
		}
		return levels[difficulty.ordinal()][bubbleSize.ordinal()][mode - 1];
	}
}
