/*
 * Binding variable ids, 0 for _all and 1 for vm, matching DataBinderMapperImpl's id-to-name
 * lookup.
 */
package com.dalteno.stuffcollector.ui;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
