/*
 * Defines a single no-argument action that a processor can run.
 */
package com.dalteno.liquid;

public interface UseCase {
    public void execute();
}
