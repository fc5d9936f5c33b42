/*
 * Connects TimeDialog's four picker fields and its confirm button to views found by id inside
 * source. Confirm clicks go to target.onViewClicked through ButterKnife's debouncing listener.
 * unbind clears the pickers and the button listener, and throws if it is called a second time.
 */
package com.belrerel.reader.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.belrerel.reader.view.NumberPickerView;

public class TimeDialog_ViewBinding implements Unbinder {
    private TimeDialog target;

    /**
     * Kept so unbind can remove the listener set on the confirm button.
     */
    private View confirmView;

    public TimeDialog_ViewBinding(final TimeDialog target, View source) {
        this.target = target;

        View view;
        target.mPickerViewStartHour = Utils.findRequiredViewAsType(source, R.id.picker_from_hour, "field 'mPickerViewStartHour'", NumberPickerView.class);
        target.mPickerViewStartMinute = Utils.findRequiredViewAsType(source, R.id.picker_from_minute, "field 'mPickerViewStartMinute'", NumberPickerView.class);
        target.mPickerViewEndHour = Utils.findRequiredViewAsType(source, R.id.picker_to_hour, "field 'mPickerViewEndHour'", NumberPickerView.class);
        target.mPickerViewEndMinute = Utils.findRequiredViewAsType(source, R.id.picker_to_minute, "field 'mPickerViewEndMinute'", NumberPickerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TimeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;

        target.mPickerViewStartHour = null;
        target.mPickerViewStartMinute = null;
        target.mPickerViewEndHour = null;
        target.mPickerViewEndMinute = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
