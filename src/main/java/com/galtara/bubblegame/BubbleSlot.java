package com.galtara.bubblegame;

public final class BubbleSlot {
    public Bubble bubble;
    public int col;
    public int row;

    public BubbleSlot(Bubble bubble, int x, int y) {
        this.bubble = bubble;
        this.col = x;
        this.row = y;
    }
}
