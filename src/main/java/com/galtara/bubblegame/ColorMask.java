package com.galtara.bubblegame;

public final class ColorMask {
    int bits = 0;

    public final void addColor(BubbleColor c) {
        this.bits |= c.mask;
    }

    public final boolean isEmpty() {
        return this.bits == 0;
    }

    public final BubbleColor firstColor() {
        for (int i = 0; i < BubbleColor.count(); i++) {
            if (hasColor(BubbleColor.fromIndex(i))) {
                return BubbleColor.fromIndex(i);
            }
        }

        return BubbleColor.NONE;
    }

    /** True when no plain colour (below SPECIAL1) is set, as on mines, air and other specials. */
    public final boolean isSpecial() {
        return (this.bits & (BubbleColor.SPECIAL1.mask - 1)) == 0;
    }

    public final boolean hasColor(BubbleColor c) {
        return (this.bits & c.mask) != 0;
    }
}
