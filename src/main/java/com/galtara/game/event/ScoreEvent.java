package com.galtara.game.event;

import com.galtara.event.Countable;
import com.galtara.event.WinGameEvent;

/**
 * Final results of a won game; getScore reports the score.
 */
public class ScoreEvent extends WinGameEvent implements Countable {

    public int target;
    public int moves;
    public int comboCount;
    public int score;

    /**
     * All four counts are cleared here.
     */
    @Override
    public final void reset() {
        super.reset();
        target = 0;
        moves  = 0;
        comboCount  = 0;
        score  = 0;
    }

    @Override
    public final int getScore() {
        return score;
    }
}
