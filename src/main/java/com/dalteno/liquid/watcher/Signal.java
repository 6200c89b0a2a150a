/*
 * Broadcasts each emitted value, or null from emit(), to every registered watcher in registration
 * order. watch ignores a watcher already present by equals, and the emit, watch and stopWatching
 * list operations synchronize on the signal.
 */
package com.dalteno.liquid.watcher;

import java.util.LinkedList;
import java.util.List;

public class Signal<T> {

    private final List<Watcher<T>> watchers = new LinkedList<>();

    public void emit() {
        emit(null);
    }

    public synchronized void emit(T value) {
        for (Watcher<T> watcher : watchers) {
            watcher.see(value);
        }
    }

    public synchronized void watch(Watcher<T> watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public synchronized void stopWatching(Watcher<T> watcher) {
        watchers.remove(watcher);
    }
}
