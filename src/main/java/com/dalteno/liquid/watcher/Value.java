package com.dalteno.liquid.watcher;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the latest value and notifies watchers synchronously on each set, in subscription order.
 */
public abstract class Value<T> {

    private final List<Watcher<T>> watchers = new LinkedList<>();

    private T value;

    public Value() { }

    public Value(T t) {
        this.value = t;
    }

    /**
     * Every set notifies, even when the value is unchanged.
     */
    protected synchronized void set(T value) {
        this.value = value;
        notifyWatchers();
    }

    private void notifyWatchers() {
        for (Watcher<T> watcher : watchers) {
            watcher.see(value);
        }
    }

    public synchronized T get() {
        return value;
    }

    /**
     * Unlike watch, does not deliver the current value immediately.
     */
    public synchronized void watchChanges(Watcher<T> watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    /**
     * Delivers the current value at once, including null.
     */
    public synchronized void watch(Watcher<T> watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
            watcher.see(value);
        }
    }

    /**
     * The wrapper is new each call; it equals an earlier wrapper of the same watcher, so the
     * contains check spots a repeat.
     */
    public void watchNonNulls(Watcher<T> watcher) {
        watch(new NonNullWatcher<>(watcher));
    }

    public synchronized void stopWatching(Watcher<T> watcher) {
        // Collects matches first to avoid modifying the list while iterating; existing.equals lets
        // NonNullWatcher wrappers match their original.
        List<Watcher<T>> toRemove = new LinkedList<>();
        for (Watcher<T> existing : watchers) {
            if (existing.equals(watcher)) {
                toRemove.add(existing);
            }
        }
        watchers.removeAll(toRemove);
    }
}
