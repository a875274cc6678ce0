/*
 * Builds one wheel for each requested type bit, laid out in a horizontal row, and keeps a single
 * Calendar, current, as the picked date. When a wheel changes, current is updated and
 * refreshRanges clamps it into the start–end range and narrows each wheel's bounds. Only after
 * that is the listener told the date. Fields without a wheel keep their values from the initial
 * selected date, and instances come only from Builder.create.
 */
package picker

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.zy.gamapp.pickerview.widget.PickerView
import java.util.Calendar
import java.util.Date

/**
 * Date picker of year / month / day wheels (the columns chosen by the type bits TYPE_YEAR,
 * TYPE_MONTH, TYPE_DAY) kept inside a date range; every change of a wheel reports the picked date.
 */
class TimePicker private constructor(
    private val context: Context,
    private val type: Int,
    private val listener: OnTimeSelectListener,
    private val formatter: Formatter?,
    private val startMillis: Long,
    private val endMillis: Long,
    private val selectedMillis: Long,
    private val interceptor: Interceptor?,
) {

    fun interface OnTimeSelectListener {
        fun onTimeSelect(picker: TimePicker, date: Date)
    }

    /** Lets the caller style each wheel (and its layout params) before it is added. */
    fun interface Interceptor {
        fun intercept(pickerView: PickerView?, params: LinearLayout.LayoutParams)
    }

    /** The text of a wheel's value; without one, years, months and days get their units. */
    fun interface Formatter {
        fun format(picker: TimePicker, type: Int, value: Int): CharSequence
    }

    private val root = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var yearView: PickerView? = null
    private var monthView: PickerView? = null
    private var dayView: PickerView? = null
    private val start = calendarOf(startMillis)
    private val end = calendarOf(endMillis)
    /**
     * The initial selection is clamped into the range. coerceIn throws IllegalArgumentException if
     * the start is after the end.
     */
    private val current = calendarOf(selectedMillis.coerceIn(startMillis, endMillis))

    private fun build(): TimePicker {
        // Columns are added year, month, day from left to right, whatever the order of the bits.
        // For example, a type of 6 gives month and day wheels only.
        if (type and TYPE_YEAR != 0) yearView = addColumn(TYPE_YEAR)
        if (type and TYPE_MONTH != 0) monthView = addColumn(TYPE_MONTH)
        if (type and TYPE_DAY != 0) dayView = addColumn(TYPE_DAY)
        refreshRanges()
        return this
    }

    fun view(): View = root

    /** The date the wheels show now. */
    fun selectedDate(): Date = current.time

    private fun addColumn(column: Int): PickerView {
        val view = PickerView(context)
        view.tag = column
        view.wrapSelectorWheel = false
        view.descendantFocusability = LinearLayout.FOCUS_BLOCK_DESCENDANTS
        // With zero width and weight 1, the columns share the row equally. The interceptor can
        // change these params because they are added to the row only afterwards.
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        interceptor?.intercept(view, params)
        view.setFormatter { value -> (formatter?.format(this, column, value) ?: defaultText(column, value)).toString() }
        view.setOnValueChangedListener { _, _, newVal -> onColumnChanged(column, newVal) }
        root.addView(view, params)
        return view
    }

    private fun defaultText(column: Int, value: Int): String = when (column) {
        TYPE_YEAR -> "${value}年"
        TYPE_MONTH -> "${value}月"
        else -> "${value}日"
    }

    private fun onColumnChanged(column: Int, value: Int) {
        val day = current.get(Calendar.DAY_OF_MONTH)
        // The day is set to 1 before the year or month changes so the Calendar cannot roll into
        // the next month. Starting from 31 January, setting February directly would land in March.
        if (column != TYPE_DAY) current.set(Calendar.DAY_OF_MONTH, 1)
        when (column) {
            TYPE_YEAR -> current.set(Calendar.YEAR, value)
            // Wheel months run from 1 to 12, while Calendar.MONTH runs from 0 to 11.
            TYPE_MONTH -> current.set(Calendar.MONTH, value - 1)
            else -> current.set(Calendar.DAY_OF_MONTH, value)
        }
        // The remembered day is restored but capped to the new month's length. For example, day 31
        // combined with February 2023 gives 28.
        if (column != TYPE_DAY) current.set(Calendar.DAY_OF_MONTH, minOf(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)))
        refreshRanges()
        listener.onTimeSelect(this, current.time)
    }

    /** Keeps the date inside the range and the month and day wheels inside what the year / month allow. */
    private fun refreshRanges() {
        val maxDay = current.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (current.get(Calendar.DAY_OF_MONTH) > maxDay) current.set(Calendar.DAY_OF_MONTH, maxDay)
        // Clamping copies the whole instant of start or end, including its time of day.
        if (current.before(start)) current.timeInMillis = start.timeInMillis
        if (current.after(end)) current.timeInMillis = end.timeInMillis
        val year = current.get(Calendar.YEAR)
        val month = current.get(Calendar.MONTH) + 1
        yearView?.let { setRange(it, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year) }
        // The month wheel is cut at the start month only in the start year, and at the end month
        // only in the end year. For example, with a range starting 15 March 2020 and ending in a
        // later year, the month wheel in 2020 runs from 3 to 12, and in March 2020 the day wheel
        // runs from 15 to the month's last day.
        val minMonth = if (year == start.get(Calendar.YEAR)) start.get(Calendar.MONTH) + 1 else 1
        val maxMonth = if (year == end.get(Calendar.YEAR)) end.get(Calendar.MONTH) + 1 else 12
        monthView?.let { setRange(it, minMonth, maxMonth, month) }
        val atStart = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
        val atEnd = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
        val minDay = if (atStart) start.get(Calendar.DAY_OF_MONTH) else 1
        val lastDay = if (atEnd) end.get(Calendar.DAY_OF_MONTH) else current.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayView?.let { setRange(it, minDay, lastDay, current.get(Calendar.DAY_OF_MONTH)) }
    }

    private fun setRange(view: PickerView, min: Int, max: Int, value: Int) {
        view.minValue = min
        view.maxValue = max
        // Bounds are set before the value, and the value is clamped to them, so the wheel is not
        // given a value outside its new range.
        view.value = value.coerceIn(min, max)
    }

    class Builder(private val context: Context, private val type: Int, private val listener: OnTimeSelectListener) {
        private var formatter: Formatter? = null
        private var startMillis = 0L
        private var endMillis = Long.MAX_VALUE
        private var selectedMillis = System.currentTimeMillis()
        private var interceptor: Interceptor? = null

        fun setFormatter(formatter: Formatter?) = apply { this.formatter = formatter }

        fun setRangeDate(startMillis: Long, endMillis: Long) = apply {
            this.startMillis = startMillis
            this.endMillis = endMillis
        }

        fun setSelectedDate(millis: Long) = apply { selectedMillis = millis }

        fun setInterceptor(interceptor: Interceptor?) = apply { this.interceptor = interceptor }

        fun create(): TimePicker =
            TimePicker(context, type, listener, formatter, startMillis, endMillis, selectedMillis, interceptor).build()
    }

    companion object {
        /**
         * The types are powers of two so they combine with or. A type of 7 selects all three
         * wheels.
         */
        const val TYPE_YEAR = 1
        const val TYPE_MONTH = 2
        const val TYPE_DAY = 4

        private fun calendarOf(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }
    }
}
