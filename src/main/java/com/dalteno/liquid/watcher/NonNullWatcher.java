/*
 * Wraps a watcher and forwards only non-null values to it, dropping nulls. Equality and hash
 * follow the wrapped watcher, so in list lookups a wrapper can match another wrapper of the same
 * watcher, or the bare watcher itself.
 */
package com.dalteno.liquid.watcher;

import java.util.Objects;

public class NonNullWatcher<T> implements Watcher<T> {

    private final Watcher<T> watcher;

    public NonNullWatcher(Watcher<T> watcher) {
        this.watcher = watcher;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Another wrapper compares by the watcher it wraps, so a repeated wrapper is spotted.
        if (o instanceof NonNullWatcher) return Objects.equals(watcher, ((NonNullWatcher<?>) o).watcher);
        return Objects.equals(watcher, o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(watcher);
    }

    @Override
    public void see(T value) {
        if (value != null) {
            watcher.see(value);
        }
    }
}
