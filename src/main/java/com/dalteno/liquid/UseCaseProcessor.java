/*
 * Defines a runner that accepts labelled use cases and can be shut down.
 */
package com.dalteno.liquid;

public interface UseCaseProcessor {
    public void cleanup();
    public void post(String msg, UseCase uc);
}
