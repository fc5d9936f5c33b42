/*
 * A dialog with four number pickers for a start time and an end time, each as an hour from 0 to 23
 * and a minute from 0 to 59. The caller sets initial values with setTime and a listener with
 * setListener, then shows the dialog. onCreate inflates the layout, binds the pickers and loads
 * the stored values into them. On confirm, the four picker values go to
 * OnTimeSetListener.onTimeSet and the dialog closes.
 */
package com.belrerel.reader.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.view.NumberPickerView;

public class TimeDialog extends Dialog implements NumberPickerView.OnValueChangedListener {


    @BindView(R.id.picker_from_hour)
    NumberPickerView mPickerViewStartHour;
    @BindView(R.id.picker_from_minute)
    NumberPickerView mPickerViewStartMinute;
    @BindView(R.id.picker_to_hour)
    NumberPickerView mPickerViewEndHour;
    @BindView(R.id.picker_to_minute)
    NumberPickerView mPickerViewEndMinute;

    /**
     * These hold the values from setTime: setupPickers copies them into the pickers, and
     * onValueChanged updates them as the pickers move.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    private OnTimeSetListener listener;

    public TimeDialog(Context context) {
        super(context);
    }

    /**
     * Runs from onCreate after binding, since the pickers are null before that.
     */
    private void setupPickers() {
        mPickerViewStartHour.setMaxValue(23);
        mPickerViewStartHour.setMinValue(0);
        mPickerViewStartMinute.setMaxValue(59);
        mPickerViewStartMinute.setMinValue(0);
        mPickerViewEndHour.setMaxValue(23);
        mPickerViewEndHour.setMinValue(0);
        mPickerViewEndMinute.setMaxValue(59);
        mPickerViewEndMinute.setMinValue(0);
        mPickerViewStartHour.setValue(startHour);
        mPickerViewStartMinute.setValue(startMinute);
        mPickerViewEndHour.setValue(endHour);
        mPickerViewEndMinute.setValue(endMinute);
        mPickerViewStartHour.setOnValueChangedListener(this);
        mPickerViewStartMinute.setOnValueChangedListener(this);
        mPickerViewEndHour.setOnValueChangedListener(this);
        mPickerViewEndMinute.setOnValueChangedListener(this);
    }

    /**
     * Only stores the values; they reach the pickers through setupPickers in onCreate, so this
     * call must come before the show that first creates the dialog.
     */
    public void setTime(int sh, int sm, int eh, int em) {
        this.startHour = sh;
        this.startMinute = sm;
        this.endHour = eh;
        this.endMinute = em;
    }

    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        // Dispatches on the picker id; an unknown id changes nothing.
        switch (picker.getId()) {
            case R.id.picker_from_hour:
                startHour = newVal;
                break;
            case R.id.picker_from_minute:
                startMinute = newVal;
                break;
            case R.id.picker_to_hour:
                endHour = newVal;
                break;
            case R.id.picker_to_minute:
                endMinute = newVal;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_setting_dialog_time, null, false);
        // Requested before setContentView, because Android requires window features to be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Binding needs the content view in place, since the pickers are looked up inside it.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupPickers();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The result comes from the pickers themselves, not from the tracked fields.
                int sh = mPickerViewStartHour.getValue();
                int sm = mPickerViewStartMinute.getValue();
                int eh = mPickerViewEndHour.getValue();
                int em = mPickerViewEndMinute.getValue();
                // With no listener the choice is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onTimeSet(sh, sm, eh, em);
                }
                dismiss();
                break;
        }
    }


    public interface OnTimeSetListener {
        void onTimeSet(int sh, int sm, int eh, int em);
    }
}
