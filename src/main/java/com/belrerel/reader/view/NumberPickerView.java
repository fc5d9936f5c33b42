/*
 * Wraps NumberPicker so that value-change listeners receive this NumberPickerView instead of a
 * plain NumberPicker.
 */
package com.belrerel.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number picker for layouts, with its own value-changed listener.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangedListener {
        void onValueChanged(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs a platform listener that forwards every change; NumberPicker keeps one such
     * listener, so a later call replaces the earlier one. The given listener is called without a
     * null check.
     */
    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChanged(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
