/*
 * Dialog with three linked wheel pickers (year, month, day) for choosing a birth date inside an
 * age window, reported as an unpadded year-month-day string. onCreate inflates the binding and
 * calls initPickers, which fills each list with a leading placeholder entry, preselects the values
 * given through setYear/setMonth/setDay, and then attaches the change listeners. A year change
 * rebuilds the month and day lists, and a month change rebuilds the day list. Every change
 * schedules updateAgeDisplay, which shows zodiac and age once no picker sits on the placeholder.
 * Save reaches the listener only when all three pickers hold a real value.
 */
package com.zy.gamapp.dialogs;

import utils.IntParser;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.tencent.qcloud.tim.uikit.utils.AnimationUtils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BottomDialog;
import com.zy.gamapp.databinding.NewDialogDatePickerBinding;
import app.util.ThreadUtils;
import com.zy.gamapp.widgets.NumberPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

public class BirthdayPickerDialog extends BottomDialog {

    /**
     * Called on save with no null check, so a listener must be supplied whenever the save button
     * can be pressed.
     */
    public OnBirthdaySelectedListener listener;

    /**
     * Preset year text, matched by exact string against the year list in initPickers, so it must
     * be set before onCreate; the default empty string matches no entry and leaves the picker on
     * the placeholder.
     */
    public String year = "";

    /**
     * The year list runs from currentYear - minAge down to currentYear - maxAge, giving maxAge -
     * minAge + 1 years after the placeholder (63 with 18 and 80).
     */
    public int maxAge = 80;

    public int minAge = 18;

    /**
     * Assigned in onCreate; every method that touches a picker depends on it, so none of them may
     * run before the dialog is created.
     */
    public NewDialogDatePickerBinding binding;



    
    public BirthdayPickerDialog(@NonNull Context context, OnBirthdaySelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Argument order differs from onMonthChanged: maxYear is the newest selectable year (current
     * year minus minAge) and minYear the oldest.
     */
    private void onYearChanged(final int maxYear, final int currentMonth, final int minYear, final int currentDay, final NumberPickerView numberPickerView, int oldValue, int newValue) {
        handleYearChange(maxYear, currentMonth, minYear, currentDay, numberPickerView);
    }
    private void onMonthChanged(final int maxYear, final int currentMonth, final int currentDay, final int minYear, final NumberPickerView numberPickerView, int oldValue, int newValue) {
        handleMonthChange(maxYear, currentMonth, currentDay, minYear, numberPickerView);
    }
    private void onDayChanged(NumberPickerView numberPickerView, int oldValue, int newValue) {
        handleDayChange();
    }

    /**
     * Narrows the month list at the edges of the age window and then the day list for the
     * resulting year and month. With current month 5, the newest year leaves --,1..5 and the
     * oldest leaves --,5..12. The listener's old and new values are ignored; all three pickers'
     * current text is read instead.
     */
    private void handleYearChange(final int maxYear, final int currentMonth, final int minYear, final int currentDay, final NumberPickerView numberPickerView) {
        String stringYear = binding.yearPicker.getContentByCurrValue();
        String stringMonth = binding.monthPicker.getContentByCurrValue();
        String stringDay = binding.dayPicker.getContentByCurrValue();

        if (!Objects.equals(stringYear, placeholder)) {
            int selectedYear = IntParser.parseInt(stringYear);
            String[] months = selectedYear == maxYear
                    ? createAscendingValues(1, currentMonth, "")
                    : selectedYear == minYear
                    ? createAscendingValues(currentMonth, 12, "")
                    : createAscendingValues(1, 12, "");

            binding.monthPicker.refreshDisplayedValues(months);
            // Read again after the refresh so the day list below is built from the month the
            // picker shows afterwards.
            stringMonth = binding.monthPicker.getContentByCurrValue();
        }

        if (!Objects.equals(stringYear, placeholder) && !Objects.equals(stringMonth, placeholder)) {
            int selectedYear = IntParser.parseInt(stringYear);
            int selectedMonth = IntParser.parseInt(stringMonth);
            int days = daysInMonth(selectedYear, selectedMonth);

            // Day limits apply only when an edge year meets the current month: the newest year
            // allows 1..currentDay and the oldest allows currentDay..days. Otherwise the whole
            // month is offered, e.g. 29 days for February in a leap year.
            String[] daysArray = selectedYear == maxYear && selectedMonth == currentMonth
                    ? createAscendingValues(1, currentDay, "")
                    : selectedYear == minYear && selectedMonth == currentMonth
                    ? createAscendingValues(currentDay, days, "")
                    : createAscendingValues(1, days, "");

            binding.dayPicker.refreshDisplayedValues(daysArray);
        }

        // Runs even when the year is the placeholder, so the age display gets cleared.
        scheduleAgeUpdate();
    }


    /**
     * Builds the placeholder followed by start, start-1, … down to end inclusive, each with
     * suffix. (3, 5, "") gives --,5,4,3, and start < end yields only the placeholder.
     */
    public final String[] createDescendingValues(int end, int start, String suffix) {
        List<String> values = new ArrayList<>();
        for (int value = start; value >= end; value--) {
            values.add(String.valueOf(value) + suffix);
        }
        values.add(0, placeholder);
        return values.toArray(new String[values.size()]);
    }

    public final void initPickers() {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added; field 5 is the day of the month.
        int currentMonth = calendar.get(2) + 1;
        int currentDay = calendar.get(5);
        // startYear is the most recent allowed year and endYear the oldest, so the year list is
        // descending.
        int startYear = currentYear - minAge;
        int endYear = currentYear - maxAge;

        binding.yearPicker.setDisplayedValues(createDescendingValues(endYear, startYear, ""));
        binding.monthPicker.setDisplayedValues(createAscendingValues(1, 12, ""));
        binding.dayPicker.setDisplayedValues(createAscendingValues(1, 31, ""));


        // Picker values are list indices. Index 0 is the placeholder, and the top index equals the
        // entry count without it: 63 for years, 12 for months, 31 for days.
        if (Objects.equals(this.year, placeholder)) {
            setPickerRange(binding.yearPicker, 0, maxAge - minAge + 1, 0);
        } else {
            setPickerValueByText(binding.yearPicker, this.year, maxAge - minAge + 1);
        }
        if (Objects.equals(this.month, placeholder)) {
            setPickerRange(binding.monthPicker, 0, 12, 0);
        } else {
            setPickerValueByText(binding.monthPicker, this.month, 12);
        }
        if (Objects.equals(this.day, placeholder)) {
            setPickerRange(binding.dayPicker, 0, 31, 0);
        } else {
            setPickerValueByText(binding.dayPicker, this.day, 31);
            // Posted to the day picker's queue so the age text is computed from the preset
            // selection; this happens only when a day was preset.
            binding.dayPicker.post(new Runnable() {
                @Override
                public void run() {
                    handleDayChange();
                }
            });
        }

        // Listeners are attached after the presets, so the initial setValue calls cannot reach
        // these handlers.
        binding.dayPicker.setOnValueChangedListener((picker, oldValue, newValue) -> onDayChanged(picker, oldValue, newValue));
        binding.monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> onMonthChanged(startYear, currentMonth, currentDay, endYear, picker, oldValue, newValue));
        binding.yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> onYearChanged(startYear, currentMonth, endYear, currentDay, picker, oldValue, newValue));
    }

    /**
     * Builds the placeholder followed by start..count inclusive; count is the last value, not a
     * length. (5, 12, "") gives --,5,6,…,12, which is 9 entries.
     */
    public final String[] createAscendingValues(int start, int count, String suffix) {
        List<String> values = new ArrayList<>();
        for (int value = start; value <= count; value++) {
            values.add(String.valueOf(value) + suffix);
        }
        values.add(0, placeholder);
        return values.toArray(new String[values.size()]);
    }

    /**
     * Picks the first index whose text equals value exactly and falls back to index 0, the
     * placeholder, when nothing matches. The range is reset to 0..defaultMaxValue either way, and
     * value must be non-null because equals is called on it.
     */
    public final void setPickerValueByText(NumberPickerView picker, String value, int defaultMaxValue) {
        String[] displayedValues = picker.getDisplayedValues();
        int position = -1;
        for (int i = 0; i < displayedValues.length; i++) {
            if (value.equals(displayedValues[i])) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            setPickerRange(picker, 0, defaultMaxValue, position);
        } else {
            setPickerRange(picker, 0, defaultMaxValue, 0);
        }
    }

    public final void setPickerRange(NumberPickerView picker, int minValue, int maxValue, int value) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    public final void setupHeader() {
        binding.ivEditIcon.setImageResource(R.drawable.edit_birthday);
        binding.tvMainTips.setText("你的生日是？");
        binding.tvSubTips.setText("真实填写有助于精准匹配喔~");
        binding.ivQuestionIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the same day-list rule as handleYearChange but leaves the month list untouched; if
     * year or month is the placeholder, the day list keeps its current entries.
     */
    private void handleMonthChange(final int maxYear, final int currentMonth, final int currentDay, final int minYear, final NumberPickerView numberPickerView) {
        String stringYear = binding.yearPicker.getContentByCurrValue();
        String stringMonth = binding.monthPicker.getContentByCurrValue();
        String stringDay = binding.dayPicker.getContentByCurrValue();

        if (!Objects.equals(stringYear, placeholder) && !Objects.equals(stringMonth, placeholder)) {
            int selectedYear = IntParser.parseInt(stringYear);
            int selectedMonth = IntParser.parseInt(stringMonth);
            int days = daysInMonth(selectedYear, selectedMonth);

            String[] daysArray = selectedYear == maxYear && selectedMonth == currentMonth
                    ? createAscendingValues(1, currentDay, "")
                    : selectedYear == minYear && selectedMonth == currentMonth
                    ? createAscendingValues(currentDay, days, "")
                    : createAscendingValues(1, days, "");

            binding.dayPicker.refreshDisplayedValues(daysArray);
        }

        scheduleAgeUpdate();
    }

    /**
     * Parses the preset year, month and day fields rather than the pickers' text. It applies the
     * edge rules to both the day list and the picker's value range.
     */
    public final void refreshDayPicker(final int maxYear, final int minYear, final int currentMonth, final int currentDay) {
        int year = IntParser.parseInt(this.year);
        int month = IntParser.parseInt(this.month);
        int day = IntParser.parseInt(this.day);
        int days = daysInMonth(year, month);

        if (year == maxYear && month == currentMonth) {
            binding.dayPicker.setDisplayedValues(createAscendingValues(1, currentDay, ""));
            setPickerRange(binding.dayPicker, 1, currentDay, day);
        } else if (year == minYear && month == currentMonth) {
            binding.dayPicker.setDisplayedValues(createAscendingValues(currentDay, days, ""));
            setPickerRange(binding.dayPicker, currentDay, days, day);
        } else {
            setPickerRange(binding.dayPicker, 0, 31, day);
        }
    }

    /**
     * Parses the preset fields; for the newest or oldest year it swaps in the narrowed month list
     * before the range is set.
     */
    public final void refreshMonthPicker(final int maxYear, final int minYear, final int currentMonth) {
        int year = IntParser.parseInt(this.year);
        int month = IntParser.parseInt(this.month);
        if (year == maxYear) {
            binding.monthPicker.setDisplayedValues(createAscendingValues(1, currentMonth, ""));
            setPickerRange(binding.monthPicker, 0, currentMonth, month);
        } else if (year == minYear) {
            binding.monthPicker.setDisplayedValues(createAscendingValues(currentMonth, 12, ""));
            setPickerRange(binding.monthPicker, currentMonth - 1, 12, month);
        }
        setPickerRange(binding.monthPicker, 0, 12, month);
    }


    /**
     * Day changes only affect the age display, since neither the month nor the day list depends on
     * the chosen day.
     */
    private void handleDayChange() {
        scheduleAgeUpdate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_dialog_date_picker;
    }

    public String month = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewDialogDatePickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupHeader();
        initPickers();
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked(v);
            }
        });
    }
    /**
     * Gregorian rule: every fourth year is a leap year, except centuries not divisible by 400. So
     * 1900 gives false and 2000 gives true.
     */
    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Any month other than 2, 4, 6, 9 or 11, including out-of-range numbers, falls through to 31.
     */
    public int daysInMonth(int year, int chooseMonth) {
        switch (chooseMonth) {
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }


    /**
     * Refuses to save while any picker is on the placeholder, showing a toast and shaking the age
     * tip instead. Otherwise it reports year-month-day without zero padding (month 3, day 7 gives
     * Y-3-7) and dismisses the dialog.
     */
    private void onSaveClicked(View v) {
        String stringYear = binding.yearPicker.getContentByCurrValue();
        String stringMonth = binding.monthPicker.getContentByCurrValue();
        String stringDay = binding.dayPicker.getContentByCurrValue();

        if (Objects.equals(stringYear, placeholder) || Objects.equals(stringMonth, placeholder) || Objects.equals(stringDay, placeholder)) {
            Toast.makeText(getContext(), "请先选择出生日期~", Toast.LENGTH_SHORT).show();
            binding.tvAgeTips.setVisibility(View.VISIBLE);
            binding.tvAgeTips.setTextColor(Color.parseColor(""));
            AnimationUtils.shakeTextView(binding.tvAgeTips,1);
            return;
        }

        String dayText = binding.dayPicker.getContentByCurrValue();
        String monthText = binding.monthPicker.getContentByCurrValue();
        String yearText = binding.yearPicker.getContentByCurrValue();
        int day = IntParser.parseInt(dayText);
        int month = IntParser.parseInt(monthText);
        int year = IntParser.parseInt(yearText);
        listener.onBirthdaySelected(year+"-"+month+"-"+day);
        dismiss();
    }

    /**
     * Leading entry of every picker list, meaning "not chosen"; every handler compares against it
     * by text.
     */
    public final String placeholder = "--";

    /**
     * If any picker is on the placeholder, zodiac and age are cleared and the tip and question
     * icon are shown. Otherwise zodiac comes from month and day, age comes from the year-month-day
     * string, and the separator replaces the tips.
     */
    private void updateAgeDisplay() {
        String stringPickedDay = binding.dayPicker.getContentByCurrValue();
        String stringPickedMonth = binding.monthPicker.getContentByCurrValue();
        String stringPickedYear = binding.yearPicker.getContentByCurrValue();

        if (Objects.equals(stringPickedDay, placeholder) ||
                Objects.equals(stringPickedMonth, placeholder) ||
                Objects.equals(stringPickedYear, placeholder)) {

            binding.tvZodiac.setText("");
            binding.tvAge.setText("");
            binding.ivQuestionIcon.setVisibility(View.VISIBLE);
            binding.tvAgeTips.setVisibility(View.VISIBLE);
            binding.tvSeparator.setVisibility(View.GONE);
        } else {
            int day = IntParser.parseInt(stringPickedDay);
            int month = IntParser.parseInt(stringPickedMonth);
            int year = IntParser.parseInt(stringPickedYear);

            String dateString = year + "-" + month + "-" + day;

            String reformatStr = TimeUtils.getZodiac(month, day);
            String ageString = DateTimeUtil.getAgeByBirthDay(dateString) + "";

            binding.tvZodiac.setText(reformatStr);
            binding.tvAge.setText(ageString);
            binding.ivQuestionIcon.setVisibility(View.GONE);
            binding.tvAgeTips.setVisibility(View.GONE);
            binding.tvSeparator.setVisibility(View.VISIBLE);
        }
    }


    public String day = "";
    /**
     * These setters must be called before the dialog is created, because only initPickers reads
     * the fields into the pickers.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public interface OnBirthdaySelectedListener {
        void onBirthdaySelected(String birthday);
    }
    /**
     * Every picker change, and the posted preset check, route the age refresh through
     * ThreadUtils.runOnUiThread here.
     */
    public final void scheduleAgeUpdate() {
        ThreadUtils.runOnUiThread(this::updateAgeDisplay);
    }

}
