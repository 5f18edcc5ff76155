package com.galtara.bubblegame;

/**
 * Builds an item for grid position i, j.
 */
public interface Factory<T> {
    T create(int i, int j);
}
