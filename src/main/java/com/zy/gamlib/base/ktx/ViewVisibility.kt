package com.zy.gamlib.base.ktx

import android.view.View

/** Shows the view when [visible], otherwise hides it with GONE so it frees its space. */
fun View.toggleVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("toggleVisibilityOf")
fun toggleVisibility(view: View?, visible: Boolean) {
    view?.toggleVisibility(visible)
}
