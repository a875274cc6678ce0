/*
 * Clears the field whenever its text parses as an integer at or below minValue. With minValue 0,
 * "0" is cleared and "5" stays.
 */
package com.zy.gamapp.redpackage

import android.text.Editable
import android.text.TextWatcher

class MinValueWatcher(private val minValue: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 文字改变之前
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 文字改变时
    }

    override fun afterTextChanged(editable: Editable?) {
        // 文字改变之后
        val value = editable?.toString()?.toIntOrNull()
        // Empty text or text that is not an integer, such as "1.5", is left as typed.
        if (editable != null && value != null && value <= minValue) {
            editable.replace(0, editable.length, "") // 清空内容
        }
    }
}
