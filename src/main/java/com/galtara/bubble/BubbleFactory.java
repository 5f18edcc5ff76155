/*
 * Maps each BubbleType to the Bubble subclass that gives it its behaviour. Types with no case,
 * such as SPONGE, ROW_CLEARING, GRAVITY and RANDOM, fall back to a plain Bubble.
 */
package com.galtara.bubble;

public final class BubbleFactory {
    public static Bubble create(Bubble.BubbleType type) {
        // A null type throws NullPointerException here, as switching on a null enum does.
        switch (type) {
            case RED:
            case GREEN:
            case BLUE:
            case CYAN:
            case MAGENTA:
            case YELLOW:
                return new ColorBubble(type);

            case RED_DUCK:
            case GREEN_DUCK:
            case BLUE_DUCK:
            case CYAN_DUCK:
            case MAGENTA_DUCK:
            case YELLOW_DUCK: {
                // ducks are built as the plain bubble of their colour
                Bubble.BubbleType colType = null;
                switch (type) {
                    case RED_DUCK: colType = Bubble.BubbleType.RED; break;
                    case GREEN_DUCK: colType = Bubble.BubbleType.GREEN; break;
                    case BLUE_DUCK: colType = Bubble.BubbleType.BLUE; break;
                    case CYAN_DUCK: colType = Bubble.BubbleType.CYAN; break;
                    case MAGENTA_DUCK: colType = Bubble.BubbleType.MAGENTA; break;
                    case YELLOW_DUCK: colType = Bubble.BubbleType.YELLOW; break;
                }
                // The returned bubble's type is the plain colour, so its typeOrdinal() reports
                // that colour and not the duck type.
                return new ColorBubble(colType);
            }

            // Both rainbow kinds share MatchBubble; the type passed in keeps them apart.
            case RAINBOW: return new MatchBubble(type);
            case RAINBOW_BOOST: return new MatchBubble(type);

            case FOAM: return new FoamBubble(type);
            case VENT: return new DriftBubble(type);
            case SOAP: return new BlinkBubble(type);
            case MAGIC: return new MagicBubble(type);
            case MOLD: return new MoldBubble(type);
            case AIR: return new AirBubble(type);

            case MINE: return new MineBubble(type);

            case RED_PLUS:
            case GREEN_PLUS:
            case BLUE_PLUS:
            case CYAN_PLUS:
            case MAGENTA_PLUS:
            case YELLOW_PLUS:
                return new PlusBubble(type);
        }

        // Reached for every type without a case above; the result has only the base idle animation
        // and base behaviour.
        return new Bubble(type);
    }
}
