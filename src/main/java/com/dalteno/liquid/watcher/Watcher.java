/*
 * Defines a callback that receives each value from a signal or value.
 */
package com.dalteno.liquid.watcher;

public interface Watcher<T> {
    public void see(T value);
}
