/*
 * Makes Value's protected set public, so any holder can change the value and notify watchers.
 */
package com.dalteno.liquid.watcher;

public class Variable<T> extends Value<T> {

    public Variable() {
        super();
    }

    public Variable(T value) {
        super(value);
    }

    @Override
    public synchronized void set(T value) {
        super.set(value);
    }
}
