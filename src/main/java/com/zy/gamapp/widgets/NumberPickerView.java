package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * Wheel picker of text values, shown by the platform NumberPicker: the value is the index of the
 * shown text (from minValue), and listeners get this view back.
 */
public class NumberPickerView extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;

        void onScrollStateChange(NumberPickerView view, int scrollState);
    }

    private final NumberPicker picker;
    private String[] displayedValues;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows these texts, one per value from 0; the range becomes 0..length-1. */
    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values == null || values.length == 0 ? 0 : values.length - 1);
        picker.setDisplayedValues(values == null || values.length == 0 ? null : values);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /** New texts for the wheel, which goes back to the first of them. */
    public void updateDisplayedValues(String[] values) {
        setDisplayedValues(values);
        picker.setValue(0);
    }

    public void refreshDisplayedValues(String[] values) {
        updateDisplayedValues(values);
    }

    public void setPickerItems(String[] values) {
        updateDisplayedValues(values);
    }

    /** Empties the wheel before it is filled again (a recycled row). */
    public void reset() {
        setDisplayedValues(null);
        picker.setValue(0);
    }

    /** The text of the selected value, or the number itself when no texts are shown. */
    public String getContentByCurrValue() {
        int index = picker.getValue() - picker.getMinValue();
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return displayedValues == null ? String.valueOf(picker.getValue()) : "";
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public int getMinValue() {
        return picker.getMinValue();
    }

    public int getMaxValue() {
        return picker.getMaxValue();
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        picker.setOnValueChangedListener(listener == null ? null
                : (p, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    public void setOnScrollListener(OnScrollListener listener) {
        picker.setOnScrollListener(listener == null ? null
                : (p, scrollState) -> listener.onScrollStateChange(this, scrollState));
    }
}
