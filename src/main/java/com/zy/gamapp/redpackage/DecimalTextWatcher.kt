/*
 * Limits a numeric EditText to integerDigits whole digits and decimalDigits fraction digits, then
 * reports the result and whether it goes over maxNum. All work happens in afterTextChanged, in
 * this order: detach, set a length filter for the current form, trim extra digits, put a 0 before
 * a leading dot, reattach, then read the field and call the listener.
 */
package com.zy.gamapp.redpackage

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

/**
 *
 * 描述：规定输入的保存的小数点位数
 * 1、整数部分 integerDigits
 * 2、小数部分 decimalDigits
 * 3、限额 maxNum
 */
class DecimalTextWatcher(editText: EditText,
                         private val integerDigits: Int,
                         private var decimalDigits: Int,
                         private var maxNum: Int,
                         var listener: DecimalInputListener) : TextWatcher {

    /**
     * Receives each value after trimming, plus the outcome of the comparison against maxNum.
     */
    interface DecimalInputListener {
        /**
         * 输入框的值改变
         */
        fun onValueChanged(enterValue: String)

        /**
         * 是否超限
         */
        fun onLimitChecked(isShow: Boolean?)
    }

    var editText: EditText? = editText

    /**
     * @param editText       被监测的view
     * @param integerDigits  整数位数
     * @param decimalDigits  小数位数
     * @param listener       回调接口
     */
    init {
        if (integerDigits <= 0) {
            throw RuntimeException("integerDigits must > 0")
        }
        if (decimalDigits <= 0) {
            throw RuntimeException("decimalDigits must > 0")
        }
    }


    override fun afterTextChanged(editable: Editable) {
        var temp = editable.toString()
        // Detaching first stops the replace calls below from firing this watcher again mid-run; it
        // is added back only after all edits.
        editText!!.removeTextChangedListener(this)

        // 小数点
        if (temp.contains(".")) {
            if (integerDigits > 0) {
                // 限制最大输入长度：整数位 + 小数点 + 小数位
                val filter = arrayOfNulls<InputFilter>(1)
                // Leaves room for the dot itself, so with integerDigits 5 and decimalDigits 2 the
                // field takes at most 8 characters.
                filter[0] = InputFilter.LengthFilter(integerDigits + decimalDigits + 1)
                editText!!.filters = filter
            }
            // Counts the characters after the dot: for "123.456" with decimalDigits 2 that is 3,
            // so the text is cut to "123.45".
            if (temp.length - 1 - temp.indexOf(".") > decimalDigits) {
                temp = temp.substring(0, temp.indexOf(".") + decimalDigits + 1)
                val end = editable.length
                editable.replace(0, end, temp.trim { it <= ' ' }) // 去除首尾空白后替换
            }
        } else {
            // 整数
            if (integerDigits > 0) {
                val filter = arrayOfNulls<InputFilter>(1)
                // One character past integerDigits leaves space to type the dot; with
                // integerDigits 5, "123456" is cut to "12345".
                filter[0] = InputFilter.LengthFilter(integerDigits + 1)
                editText!!.filters = filter
                /**
                 * 当整数超过0的时候，我们进行截取的点操作
                 */
                if (temp.length > integerDigits) {
                    temp = temp.substring(0, integerDigits)
                    val end = editable.length
                    editable.replace(0, end, temp.trim { it <= ' ' }) // 去除首尾空白后替换
                }
            }
        }

        // A bare or leading dot gets a 0 in front, so ".5" becomes "0.5" and there are digits
        // before the dot to parse.
        if (temp.trim { it <= ' ' } == "." || temp.startsWith(".")) {
            temp = "0$temp"
            val end = editable.length
            editable.replace(0, end, temp.trim { it <= ' ' }) // 去除首尾空白后替换
        }
        // 添加监听文本数据
        editText!!.addTextChangedListener(this)
        // 获取数值
        val value = editText!!.text.toString()
        if (!TextUtils.isEmpty(value)) {
            // 1、进行监测是否超限
            if (value.endsWith(".")) {
                // A trailing dot is dropped before reporting, so "12." is passed on as "12" and
                // checked with a strict greater-than.
                val str = value.substring(0, value.length - 1)
                listener.onValueChanged(str)
                val beforePoint = Integer.valueOf(str)
                if (beforePoint > maxNum) {
                    listener.onLimitChecked(true)
                } else {
                    listener.onLimitChecked(false)
                }

            } else if (value.contains(".")) {

                val values = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val beforePoint = Integer.valueOf(values[0])
                if (values.size > 1) {
                    listener.onValueChanged(value)
                    // A fraction of "0" or "00" sends no limit callback; any other fraction flags
                    // the limit once the whole part is equal to or above maxNum, so with maxNum
                    // 100 "100.5" is flagged.
                    if (values[1] != "0" && values[1] != "00") {
                        if (beforePoint >= maxNum) {
                            listener.onLimitChecked(true)
                        } else {
                            listener.onLimitChecked(false)
                        }
                    }
                } else {
                    if (beforePoint >= maxNum) {
                        listener.onLimitChecked(true)
                    } else {
                        listener.onLimitChecked(false)
                    }
                    listener.onValueChanged(value)
                }

            } else {
                // A plain integer is flagged only when strictly above maxNum, so maxNum itself
                // passes.
                val beforePoint = Integer.valueOf(value)
                if (beforePoint > maxNum) {
                    listener.onLimitChecked(true)
                } else {
                    listener.onLimitChecked(false)
                }
                listener.onValueChanged(value)

            }
        } else {
            // An empty field is reported as "0".
            listener.onValueChanged("0")
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    companion object {

        val SCALE_LIMIT = 2     // 小数保存位数
    }
}
