/*
 * Declares an empty class, marked so that unused warnings are suppressed.
 */
package com.dalteno.stuffcollector;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {

}
