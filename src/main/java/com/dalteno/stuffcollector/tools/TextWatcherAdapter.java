/*
 * Adapts TextWatcher to a single callback: onTextChanged forwards only the current text to the
 * supplied OnTextChanged, dropping the start, before and count positions, while the before and
 * after hooks do nothing.
 */
package com.dalteno.stuffcollector.tools;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    private final OnTextChanged onTextChanged;

    public interface OnTextChanged {
        void onTextChanged(CharSequence charSequence);
    }

    public TextWatcherAdapter(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        onTextChanged.onTextChanged(charSequence);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
