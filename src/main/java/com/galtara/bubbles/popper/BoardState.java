/*
 * Holds the shared mutable state of one bubble board: the bubble grid and its per-cell lists, the
 * layout, the queue that board events are posted to, an undo-in-progress flag and per-column lock
 * flags.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.Array;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

final public class BoardState {
    boolean[] columnLocked;
    PooledEventDispatcher<PooledEvent> eventQueue;
    boolean undoing;
    BoardLayout layout;
    Bubble[][] cellsCopy;
    Bubble[][] grid;
    Array<Bubble>[] cellLists;

    public BoardState(PooledEventDispatcher<PooledEvent> eventQueue, BoardLayout layout, Bubble[][] grid, Array<Bubble>[] cellLists) {
        // Ten lock flags, for column indices 0 to 9. Java starts every element as false, so no
        // column begins locked.
        this.columnLocked = new boolean[10];
        this.eventQueue = eventQueue;
        this.undoing = false;
        this.layout = layout;
        this.grid = grid;
        this.cellLists = cellLists;
    }
}
