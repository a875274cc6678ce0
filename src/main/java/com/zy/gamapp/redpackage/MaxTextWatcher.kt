/*
 * Caps a numeric text field so that after each edit any value above maxValue is overwritten with
 * maxValue.
 */
package com.zy.gamapp.redpackage

import android.text.Editable
import android.text.TextWatcher

internal class MaxTextWatcher(
    val maxValue: Int,
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // Empty, non-numeric or Int-overflowing text is left as typed.
            s.toString().toIntOrNull()?.let { value ->
                when {
                    value > maxValue -> {
                        // This edit fires afterTextChanged again, which then sees exactly maxValue
                        // and changes nothing.
                        s.replace(0, s.length, maxValue.toString())
                    }
                    else -> {}
                }
            }
        }
    }
}
