/*
 * Pairs a bubble with the grid column and row it occupies.
 */
package com.galtara.bubblegame;

public final class BubbleSlot {
    public Bubble bubble;
    public int col;
    public int row;

    public BubbleSlot(Bubble bubble, int col, int row) {
        this.bubble = bubble;
        this.col = col;
        this.row = row;
    }
}
