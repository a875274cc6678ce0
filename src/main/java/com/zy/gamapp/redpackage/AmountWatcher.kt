/*
 * Watches an amount field. It drops a redundant leading zero, then tells the listener the parsed
 * amount and whether it is above 200. When the field is empty it reports 0.
 */
package com.zy.gamapp.redpackage

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

class AmountWatcher(var listener: AmountListener) : TextWatcher {
    interface AmountListener {
        fun showAmount(amount: String)
        fun setOverLimit(overLimit: Boolean)
    }

    /**
     * All callbacks go through this copy, so assigning a new value to listener later does not
     * redirect them.
     */
    var targetListener = listener
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        if (!TextUtils.isEmpty(text)) {
            if (text.startsWith("0")) {
                var start = 0
                var end = text.length - 1
                var startFound = false

                // length of the text without leading and trailing whitespace
                while (true) {
                    while (start <= end) {
                        val index = if (!startFound) start else end
                        val isBlankChar = text[index].toInt() <= 32
                        if (!startFound) {
                            if (isBlankChar) ++start else startFound = true
                        } else {
                            if (isBlankChar) --end else break
                        }
                    }

                    // Length is measured on the trimmed text, but the second character is read
                    // from the raw text; "0" alone falls through and reports 0.
                    if (text.subSequence(start, end + 1).toString().length > 1) {
                        val secondChar = text.substring(1, 2)
                        if (secondChar != ".") {
                            // Removes the leading zero, so "05" becomes "5". A decimal such as
                            // "0.5" is kept as it is.
                            s.replace(0, 1, "")

                            // Editing the Editable runs the watcher again on the shorter text, so
                            // that pass does the reporting: "007" becomes "07", then "7".
                            return
                        }
                    }
                    break
                }
            }

            // Text that is not a number, such as ".", leaves the listener's last values unchanged.
            val amount = text.toBigDecimalOrNull() ?: return
            // The limit is inclusive: "200" is allowed, "200.01" is over.
            if (amount > 200.toBigDecimal()) {
                targetListener.setOverLimit(true)
            } else {
                targetListener.setOverLimit(false)
            }

            targetListener.showAmount(amount.toString())
        } else {
            targetListener.showAmount("0")
            targetListener.setOverLimit(false)
        }
    }
}
