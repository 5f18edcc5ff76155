/*
 * A seeded 64-bit xorshift generator in which equal seeds give equal sequences.
 */
package com.galtara.game.board;

// Xorshift pseudo-random number generator
public final class XorShiftRandom {
    private long state;

    public XorShiftRandom(long seed) {
        state = seed;
    }

    public final long next() {
        // based on George Marsaglia’s xorshift generators.
        state ^= (state << 21);
        state ^= (state >>> 35);
        state ^= (state << 4);
        return state;
    }

    public final int nextInt(int max) {
        // Java's remainder keeps the sign of next(), so a negative result is moved up: -2 with max
        // 6 becomes 4. Max must be positive.
        int value = (int) (next() % max);
        return value < 0 ? max + value : value;
    }
}
