/*
 * Configures AutoCompleteTextView fields: fills suggestions from a string array or a string-array
 * resource through a single-line dropdown ArrayAdapter, and can open the dropdown on focus.
 */
package com.dalteno.stuffcollector.tools;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

public class AutoCompleteTools {

    public static void fromArrayRes(@NonNull AutoCompleteTextView autoCompleteView, @ArrayRes int arrayRes) {
        fromArray(autoCompleteView, autoCompleteView.getContext().getResources().getStringArray(arrayRes));
    }

    public static void fromArray(@NonNull AutoCompleteTextView autoCompleteView, @NonNull String[] values) {
        autoCompleteView.setAdapter(new ArrayAdapter<>(
                autoCompleteView.getContext(), android.R.layout.simple_dropdown_item_1line, values));
    }

    /**
     * The dropdown opens as soon as the field gains focus, without waiting for typed input; losing
     * focus does nothing.
     */
    public static void expandOnFocus(@NonNull AutoCompleteTextView autoCompleteView) {
        autoCompleteView.setOnFocusChangeListener(((focusedView, hasFocus) -> {
            if (hasFocus) autoCompleteView.showDropDown();
        }));
    }
}
