package com.zy.gamapp.family

import android.view.View
import android.widget.TextView
import com.zy.gamapp.R

/**
 * Fills an empty-state view by writing the message's string form into its R.id.msg text view; a
 * null message shows as "null".
 */
object UniversalPlazaFragmentInitViewClosure5 : (View, Any?) -> Unit {
    override fun invoke(emptyView: View, message: Any?) {
        val msg = emptyView.findViewById<TextView>(R.id.msg)
        msg.text = message.toString()
    }
}
