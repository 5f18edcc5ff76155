package com.galtara.game.event;

import com.galtara.event.Countable;
import com.galtara.event.WinGameEvent;

/**
 * Final results of a won game; getScore reports the score.
 */
public class ScoreEvent extends WinGameEvent implements Countable {

    public int shifts;
    public int undos;
    public int lines;
    public int score;

    /**
     * All four counts are cleared here.
     */
    @Override
    public final void reset() {
        super.reset();
        shifts = 0;
        undos  = 0;
        lines  = 0;
        score  = 0;
    }

    @Override
    public final int getScore() {
        return score;
    }
}
