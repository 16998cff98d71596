package com.teldatro.dc.balance;

/**
 * Picks positions in a list of instances.
 */
public interface Balance {

    /**
     * Starts the choice over, as when the list has changed.
     */
    void init();

    /**
     * The position to use in a list of size entries, or -1 when the list is empty.
     */
    int nextIndex(int size);
}
