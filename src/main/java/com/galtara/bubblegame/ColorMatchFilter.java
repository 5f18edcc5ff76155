package com.galtara.bubblegame;

/**
 * Lets a flood fill spread only through bubbles that share a colour with mask.
 */
public final class ColorMatchFilter implements FloodFill.Filter<Bubble> {
    final ShotResolver resolver;
    final ColorMask mask;

    public ColorMatchFilter(ShotResolver resolver, ColorMask mask) {
        this.resolver = resolver;
        this.mask = mask;
    }

    /** Accepts bubbles sharing at least one colour with the mask. */
    @Override
    public final boolean accepts(Bubble bubble) {
        // Null cells are rejected, so empty grid cells stop the fill.
        return bubble != null && (bubble.getColors().bits & this.mask.bits) != 0;
    }
}
