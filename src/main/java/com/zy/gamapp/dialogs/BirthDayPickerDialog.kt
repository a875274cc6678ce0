/*
 * Bottom sheet for picking a birthday, limited to ages 18 to 80 counted from today. onCreate binds
 * the view, fills the tip texts and builds the picker. Each picker selection updates updateDate
 * and the zodiac and age labels. Save hands the last date to listener as a yyyy-MM-dd string and
 * closes the sheet.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import picker.TimePicker
import dateutil.getDaysInMonth
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tim.uikit.utils.AnimationUtils
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.NewDialogDatePicker1Binding
import com.zy.gamapp.pickerview.widget.PickerView
import com.zy.gamapp.utils.DateUtils
import com.zy.gamlib.base.ktx.runOnOwner
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * 生日选择
 */
class BirthDayPickerDialog(context: Context) : BottomPopupView(context) {

    /**
     * If today's year is Y, the picker's years run from Y-80 to Y-18.
     */
    private val maxAge = 80
    private val minAge = 18
    private lateinit var binding: NewDialogDatePicker1Binding
    /**
     * Must be assigned before Save is tapped, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ((String) -> Unit)

    /**
     * 0 means unset, and initPicker replaces it with the year 30 years before today. initMonth is
     * 1-based, to match the date strings.
     */
    var initYear: Int = 0
    var initMonth: Int = 1
    var initDay: Int = 1

    /**
     * Set by initPicker and after that by every picker selection. onSaveClick refuses to save
     * while it is null.
     */
    private var updateDate: Date? = null

    /**
     * Called through the builder's interceptor and sets seven visible rows.
     */
    private fun configurePickerView(view: PickerView, layoutParams: LinearLayout.LayoutParams) {
        view.visibleItemCount = 7
        view.tag as Int
    }

    private fun initPicker() {
        val calendar = GregorianCalendar.getInstance() as GregorianCalendar
        val todayYear = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months used in the date
        // strings and in getDaysInMonth.
        val todayMonth = calendar[Calendar.MONTH] + 1
        val maxMonth = todayMonth
        val todayDay = calendar[Calendar.DAY_OF_MONTH]
        val maxYear = todayYear - minAge
        val minYear = todayYear - maxAge
        val maxDay = todayDay

        if (initYear == 0) {
            initYear = todayYear - 30
        }

        val initDays = getDaysInMonth(initYear, initMonth) // 初始天数
        // Clamps the day to the month's length, so month 2 with day 31 in a non-leap year becomes
        // day 28.
        if (initDay > initDays) {
            initDay = initDays
        }

        var selectDate = TimeUtils.string2Date(
            "${initYear}-${initMonth}-${initDay}", "yyyy-MM-dd"
        )


        // The lower bound is today's month and day, 80 years back, clamped to that month's length.
        // A Feb 29 today gives Feb 28 when that earlier year is not a leap year.
        val maxSpinnerDays = getDaysInMonth(minYear, todayMonth)

        val minSpinnerDate = TimeUtils.string2Date(
            "${minYear}-${todayMonth}-${if (maxSpinnerDays > todayDay) todayDay else maxSpinnerDays}",
            "yyyy-MM-dd"
        )
        val maxDays = getDaysInMonth(maxYear, maxMonth)
        val maxSpinnerDate = TimeUtils.string2Date(
            "${maxYear}-${maxMonth}-${if (maxDays > maxDay) maxDay else maxDays}",
            "yyyy-MM-dd"
        )

        val startTimestamp = minSpinnerDate.time
        val endTimestamp = maxSpinnerDate.time


        // An initial date outside the range falls back to January 1 of the year 30 years back.
        // That day always lies between the two bounds.
        if (selectDate.time < startTimestamp || selectDate.time > endTimestamp) {
            val date = StringBuilder()
            date.append(todayYear - 30)// 显示默认开始的年份
                .append("-")
                .append(1)
                .append("-")
                .append(1)
            selectDate = TimeUtils.string2Date(date.toString(), "yyyy-MM-dd")
        }
        // Recorded before any user input, so Save works even if the picker is never scrolled.
        updateDate = selectDate // 记录初始选择的日期
        checkAgeAndZodiac(selectDate) // 根据初始日期设置星座和年龄
        val pickerView = TimePicker.Builder(
                context,
                7
            ) { _, date ->
                onDateSelected(date)
            }.setFormatter(null)
            .setRangeDate(startTimestamp, endTimestamp)
            .setSelectedDate(selectDate.time) //选择时间
            .setInterceptor { view: PickerView?, params: LinearLayout.LayoutParams ->
                configurePickerView(
                    view!!,
                    params
                )
            }
            .create()
            .view()
        binding.llPickerView.addView(pickerView)


    }

    private fun onDateSelected(date: Date) {
        updateDate = date // 记录用户选择的日期
        checkAgeAndZodiac(date) // 根据用户选择的日期设置星座和年龄
    }


    override fun onCreate() {
        super.onCreate()
        binding = NewDialogDatePicker1Binding.bind(popupImplView)
        initTips()
        initPicker()
        binding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
        binding.tvSave.setOnClickListener {
            onSaveClick(it)
        }
    }

    private fun onCloseClick(it: View?) {
        dismiss()
    }

    private fun onSaveClick(it: View?) {
        // While updateDate is null, the sheet stays open. The user gets a toast and the age tip is
        // shown in red and shaken.
        if (updateDate == null) {
            Toast.makeText(context, "请先选择出生日期~", Toast.LENGTH_SHORT).show()
            binding.tvAgeTips.isVisible = true
            binding.tvAgeTips.setTextColor(Color.parseColor("#F7406B"))
            AnimationUtils.shakeTextView(binding.tvAgeTips, 1)
            return
        }

        // 使用最后选择的日期
        val dateStr = DateUtils.formatMillis(updateDate!!.time, "yyyy-MM-dd")
        // The listener gets the last selected date, not the initial one, unless the user never
        // scrolled.
        listener.invoke(dateStr)
        dismiss()
    }

    private fun checkAgeAndZodiac(date: Date?) {
        // A null date returns the labels to the prompt state set by initTips: question icon and
        // age tip visible, separator hidden. Otherwise the zodiac and the age in years are shown
        // and the prompts are hidden.
        runOnOwner {
            if (date == null) {
                binding.tvZodiac.text = ""
                binding.tvAge.text = ""
                binding.ivQuestionIcon.isVisible = true
                binding.tvAgeTips.isVisible = true
                binding.tvSeparator.isVisible = false
            } else {
                val zodiac = TimeUtils.getZodiac(date.time)
                binding.tvZodiac.text = zodiac
                binding.tvAge.text = "${DateTimeUtil.getAgeByBirthDay(date)}岁"
                binding.ivQuestionIcon.isVisible = false
                binding.tvAgeTips.isVisible = false
                binding.tvSeparator.isVisible = true
            }
        }
    }

    private fun initTips() {
        binding.apply {
            ivEditIcon.setImageResource(R.drawable.edit_birthday)
            tvMainTips.text = "你的生日是？"
            tvSubTips.text = "真实填写有助于精准匹配喔~"
            ivQuestionIcon.isVisible = true
        }
    }

    override fun getImplLayoutId(): Int = R.layout.new_dialog_date_picker1

}
