/*
 * The two ways a drink list is laid out; settings store these names as strings.
 */
package com.dalteno.stuffcollector.ui.screens;

public enum LayoutStyle {
	List,
	Cards;
}
