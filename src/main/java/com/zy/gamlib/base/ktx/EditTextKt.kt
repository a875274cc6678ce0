/*
 * Appends an input filter that discards an insertion consisting of exactly one space or one
 * newline, keeping the earlier filters.
 */
package com.zy.gamlib.base.ktx

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

fun EditText.disallowSpacesAndNewlines() {
    filters = filters.plus(InputFilter(::filterSpaceAndNewline))
}

private fun filterSpaceAndNewline(
    source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
) = if (source.toString() == " " || source.toString() == "\n") "" else null
