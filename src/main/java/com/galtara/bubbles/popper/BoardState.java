package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.Array;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

final public class BoardState {
    boolean[] columnLocked;
    PooledEventDispatcher<PooledEvent> eventQueue;
    boolean finished;
    BoardLayout listener;
    Bubble[][] cellsCopy;
    Bubble[][] grid;
    Array<Bubble>[] cellLists;

    public BoardState(PooledEventDispatcher<PooledEvent> queue, BoardLayout brd, Bubble[][] grid, Array<Bubble>[] lists) {
        this.columnLocked = new boolean[10];
        this.eventQueue = queue;
        this.finished = false;
        this.listener = brd;
        this.grid = grid;
        this.cellLists = lists;
    }
}
