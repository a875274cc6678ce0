/*
 * Clamps a numeric text field into minValue..maxValue after every edit, replacing the whole text
 * with the nearer bound when the value is out of range.
 */
package com.zy.gamapp.redpackage

import android.text.Editable
import android.text.TextWatcher

internal class RangeTextWatcher(
    val minValue: Int,
    val maxValue: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null, empty, non-numeric or Int-overflowing text gives null and skips clamping, so the
        // field can still be cleared.
        val value = s?.toString()?.toIntOrNull()
        when {
            s != null && value != null -> {
                when {
                    // With the range 10..99, typing 5 rewrites the text to 10 and typing 150
                    // rewrites it to 99.
                    value < minValue -> {
                        s.replace(0, s.length, minValue.toString())
                    }
                    value > maxValue -> {
                        s.replace(0, s.length, maxValue.toString())
                    }
                    else -> {}
                }
            }
        }
    }
}
