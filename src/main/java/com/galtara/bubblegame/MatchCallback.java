package com.galtara.bubblegame;

public final class MatchCallback implements FloodFill.Filter<Bubble> {
    final ShotResolver resolver;
    final ColorMask mask;

    public MatchCallback(ShotResolver r, ColorMask mask) {
        this.resolver = r;
        this.mask = mask;
    }

    /** Accepts bubbles sharing at least one colour with the mask. */
    @Override
    public final boolean accepts(Bubble bubble) {
        return bubble != null && (bubble.getColors().bits & this.mask.bits) != 0;
    }
}
