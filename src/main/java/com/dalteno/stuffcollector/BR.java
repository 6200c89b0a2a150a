/*
 * Declares two public int constants, _all as 0 and vm as 1.
 */
package com.dalteno.stuffcollector;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
