/*
 * A bottom dialog with linked year, month and day pickers that reports the chosen date as a
 * string. onCreate binds the views and then calls initPickers, so minAge, maxAge, dayOffset and
 * the default values must be set before the dialog is created. A non-zero dayOffset limits the
 * range to the days from today minus dayOffset up to today. Zero selects an age range of birth
 * years instead. Value-change listeners on the year and month pickers rebuild the lists of the
 * pickers below them. Confirming formats the three picker contents, calls the date listener, then
 * dismissListener, then closes.
 */
package com.zy.gamapp.dialogs;

import DialogCallbacks.DismissListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BottomDialog;
import com.zy.gamapp.databinding.DialogDatePickerBinding;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.widgets.NumberPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DatePickerDialog extends BottomDialog {
    public DialogDatePickerBinding binding;
    public OnDateSelectedListener dateListener;
    public DismissListener dismissListener;
    /**
     * Together with minAge, sets the year range in age mode: the years run from the current year
     * minus 80 to the current year minus 18, which is 63 entries.
     */
    public int maxAge = 80;
    public int minAge = 18;
    /**
     * The three defaults are used only in age mode, as the initial values of the pickers.
     */
    public int defaultYear = 1990;
    public int defaultMonth = 1;
    public int defaultDay = 1;
    /**
     * Zero selects the age-range mode in initPickers. Any other value makes the range end today
     * and start dayOffset days earlier.
     */
    public int dayOffset = 0;

    public DatePickerDialog(@NonNull Context context, OnDateSelectedListener dateListener) {
        super(context);
        this.dateListener = dateListener;
    }

    /**
     * Rebuilds the day list after a month change in offset mode. The year and month are read back
     * from the pickers' shown content, not from their raw values.
     */
    private void updateDayPickerLimit(int currentYear, int currentMonth, int currentDay, int minDay, NumberPickerView numberPickerView, int oldValue, int newValue) {
        int selectedYear = Integer.parseInt(binding.yearPicker.getContentByCurrValue());
        int selectedMonth = Integer.parseInt(binding.monthPicker.getContentByCurrValue());
        // Uses the month picker's new value as month; rangeToStrings is inclusive, so the day count
        // is the last entry, e.g. 31 gives 1..31.
        int maxDays = getDaysInMonth(selectedYear, newValue);
        if (selectedYear == currentYear) {
            if (selectedMonth == currentMonth) {
                // In the current year and month the days stop at today.
                binding.dayPicker.updateDisplayedValues(rangeToStrings(1, currentDay));
            } else {
                binding.dayPicker.updateDisplayedValues(rangeToStrings(minDay, maxDays));
            }
        } else {
            binding.dayPicker.updateDisplayedValues(rangeToStrings(minDay, maxDays));
        }
    }

    /**
     * Runs after a year change in age mode. In the newest allowed year, months end at the current
     * month and days end at today. In the oldest year, months start at the current month. Other
     * years get months 1 to 12. The day count comes from the new year and the month currently
     * shown.
     */
    private void updateLimit(int maxYear, int currentMonth, int currentDay, int minYear, NumberPickerView numberPickerView, int oldValue, int newValue) {
        int days = getDaysInMonth(newValue, Integer.parseInt(binding.monthPicker.getContentByCurrValue()));

        if (newValue == maxYear) {
            binding.monthPicker.updateDisplayedValues(rangeToStrings(1, currentMonth));
            binding.dayPicker.updateDisplayedValues(rangeToStrings(1, currentDay));
        } else if (newValue == minYear) {
            binding.monthPicker.updateDisplayedValues(rangeToStrings(currentMonth, 12));
            binding.dayPicker.updateDisplayedValues(rangeToStrings(1, days));
        } else {
            binding.monthPicker.updateDisplayedValues(rangeToStrings(1, 12));
            binding.dayPicker.updateDisplayedValues(rangeToStrings(1, days));
        }
    }

    public final void initPickers() {
        GregorianCalendar currentDate = (GregorianCalendar) GregorianCalendar.getInstance();
        int currentYear = currentDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get months 1 to 12 as shown in the
        // pickers.
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        if (this.dayOffset != 0) {
            // Moves the calendar back dayOffset days, then formats and splits it to get the
            // earliest date's parts. Example: if today is day 5 of month 3 in a non-leap year and
            // dayOffset is 10, the minimum is day 23 of month 2.
            currentDate.add(Calendar.DAY_OF_MONTH, -this.dayOffset);
            String[] minDate = DateUtils.formatTime(currentDate.getTime().getTime(), "yyyy-MM-dd").split("-");

            int minYear = CommonUtils.toInt(minDate[0]);
            int minMonth = CommonUtils.toInt(minDate[1]);
            int minDay = CommonUtils.toInt(minDate[2]);

            binding.yearPicker.setDisplayedValues(rangeToStrings(minYear, currentYear));
            setupGlobalPickerRange(binding.yearPicker, minYear, currentYear, currentYear);

            // minMonth is greater than currentMonth only when the range crosses a year boundary,
            // e.g. a minimum in month 12 with the current month 1. The month list then shows 1 to
            // currentMonth.
            if (minMonth > currentMonth) {
                binding.monthPicker.setDisplayedValues(rangeToStrings(1, currentMonth));
                setupGlobalPickerRange(binding.monthPicker, 1, currentMonth, currentMonth);
            } else {
                binding.monthPicker.setDisplayedValues(rangeToStrings(minMonth, currentMonth));
                setupGlobalPickerRange(binding.monthPicker, minMonth, currentMonth, currentMonth);
            }

            // In the example above, minDay 23 is at least currentDay 5, so the days shown are 1 to
            // 5 and today is selected.
            if (minDay >= currentDay) {
                binding.dayPicker.setDisplayedValues(rangeToStrings(1, currentDay));
                setupGlobalPickerRange(binding.dayPicker, 1, currentDay, currentDay);
            } else {
                // Otherwise the range stays within one month. The days in minMonth are capped at
                // minDay + dayOffset. For example, if today is day 13 and dayOffset is 10, minDay
                // is 3 and maxDay is min(31, 13) = 13, so the list is 3 to 13 with 13 selected.
                int maxDay = getDaysInMonth(currentYear, minMonth);
                if (minDay + this.dayOffset < maxDay) {
                    maxDay = minDay + this.dayOffset;
                }
                binding.dayPicker.setDisplayedValues(rangeToStrings(minDay, maxDay));
                setupGlobalPickerRange(binding.dayPicker, minDay, maxDay, currentDay);
            }


            binding.monthPicker.setOnValueChangedListener((numberPickerView, oldValue, newValue) ->
                    updateDayPickerLimit(currentYear, currentMonth, currentDay, minDay, numberPickerView, oldValue, newValue));

            binding.yearPicker.setOnValueChangedListener((numberPickerView, oldValue, newValue) ->
                    updateMonthPickerLimit(currentYear, currentMonth, currentDay, minMonth, minDay, numberPickerView, oldValue, newValue));

        } else {
            // maxYear is the newest birth year that still reaches minAge, and minYear is the
            // oldest birth year allowed by maxAge.
            int maxYear = currentYear - this.minAge;
            int minYear = currentYear - this.maxAge;

            binding.yearPicker.setDisplayedValues(rangeToStrings(minYear, maxYear));
            binding.monthPicker.setDisplayedValues(rangeToStrings(1, 12));
            // All 31 days are offered at first, whatever the default month. The lists are narrowed
            // only when the month or year picker changes.
            binding.dayPicker.setDisplayedValues(rangeToStrings(1, 31));

            setupGlobalPickerRange(binding.yearPicker, minYear, maxYear, this.defaultYear);
            setupGlobalPickerRange(binding.monthPicker, 1, 12, this.defaultMonth);
            setupGlobalPickerRange(binding.dayPicker, 1, 31, this.defaultDay);

            binding.monthPicker.setOnValueChangedListener((numberPickerView, oldValue, newValue) ->
                    updateDayPickerForAgeRange(maxYear, currentMonth, currentDay, minYear, numberPickerView, oldValue, newValue));

            binding.yearPicker.setOnValueChangedListener((numberPickerView, oldValue, newValue) ->
                    updateLimit(maxYear, currentMonth, currentDay, minYear, numberPickerView, oldValue, newValue));

        }
    }

    /**
     * Runs after a year change in offset mode. In the current year, months run to currentMonth and
     * days to today. Any other year shows months from minMonth to 12 and days from minDay. In both
     * cases the month picker is reset to currentMonth.
     */
    private void updateMonthPickerLimit(int currentYear, int currentMonth, int currentDay, int minMonth, int minDay, NumberPickerView numberPickerView, int oldValue, int newValue) {
        // Day count for the newly chosen year in the shown month; rangeToStrings includes its end.
        int days = getDaysInMonth(newValue, Integer.parseInt(binding.monthPicker.getContentByCurrValue()));
        if (newValue == currentYear) {
            binding.monthPicker.updateDisplayedValues(rangeToStrings(1, currentMonth));
            binding.monthPicker.setValue(currentMonth);
            binding.dayPicker.updateDisplayedValues(rangeToStrings(1, currentDay));
        } else {
            binding.monthPicker.updateDisplayedValues(rangeToStrings(minMonth, 12));
            binding.monthPicker.setValue(currentMonth);
            binding.dayPicker.updateDisplayedValues(rangeToStrings(minDay, days));
        }
    }

    /**
     * Runs after a month change in age mode. The year and month are read from the pickers' shown
     * content.
     */
    private void updateDayPickerForAgeRange(int maxYear, int currentMonth, int currentDay, int minYear, NumberPickerView numberPickerView, int oldValue, int newValue) {
        int selectedYear = Integer.parseInt(binding.yearPicker.getContentByCurrValue());
        int selectedMonth = Integer.parseInt(binding.monthPicker.getContentByCurrValue());
        int maxDays = getDaysInMonth(selectedYear, newValue);
        // In the newest year and current month, days end at today's day, so anyone chosen has
        // reached minAge.
        if (selectedYear == maxYear && selectedMonth == currentMonth) {
            binding.dayPicker.updateDisplayedValues(rangeToStrings(1, currentDay));
        } else if (selectedYear == minYear && selectedMonth == currentMonth) {
            // In the oldest year and the current month, the days start at today's day and run to
            // the end of the month given by the month picker's new value.
            binding.dayPicker.updateDisplayedValues(rangeToStrings(currentDay, maxDays));
        } else {
            binding.dayPicker.updateDisplayedValues(rangeToStrings(1, maxDays));
        }
    }

    /**
     * Both ends are included: (3, 5) gives "3", "4", "5". If start is greater than end, the array
     * is empty.
     */
    public final String[] rangeToStrings(int start, int end) {
        List<String> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setDayOffset(int offset) {
        this.dayOffset = offset;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setDefaultYear(int year) {
        this.defaultYear = year;
    }

    public void setDefaultDay(int day) {
        this.defaultDay = day;
    }

    public void setDefaultMonth(int defaultMonth) {
        this.defaultMonth = defaultMonth;
    }

    /**
     * The bounds are set before the value so that the value falls inside the new range.
     */
    public final void setupGlobalPickerRange(NumberPickerView picker, int minValue, int maxValue, int currentValue) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(currentValue);
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String selectedDate);
    }

    /**
     * Each picker's shown string is converted with toInt and padded with %02d. The year keeps its
     * four digits and single-digit months and days gain a leading zero, e.g. month 3 and day 7
     * become "03" and "07". dateListener is called without a null check, so the constructor
     * argument must not be null.
     */
    public void confirmSelection() {
        String year = binding.yearPicker.getContentByCurrValue();
        String month = binding.monthPicker.getContentByCurrValue();
        String day = binding.dayPicker.getContentByCurrValue();
        dateListener.onDateSelected(String.format("%02d-%02d-%02d", CommonUtils.toInt(year), CommonUtils.toInt(month), CommonUtils.toInt(day)));
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initPickers, which reaches every picker through it.
        binding = DialogDatePickerBinding.bind(findViewById(R.id.container));
        initPickers();
        binding.cancelBtn.setOnClickListener(this::onCancelClick);
        binding.sureBtn.setOnClickListener(this::onSureClick);
    }

    /**
     * Cancelling closes the dialog without calling either listener.
     */
    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onSureClick(View view) {
        confirmSelection();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_date_picker;
    }

    /**
     * Gregorian rule: years divisible by 4 are leap years, except century years, which must be
     * divisible by 400. So 1900 is not a leap year and 2000 is.
     */
    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Expects months 1 to 12. Any other value falls into the default branch and returns 31.
     */
    public int getDaysInMonth(int year, int month) {
        switch (month) {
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
}
