package com.zy.gamapp.family

import android.view.View
import android.widget.TextView
import com.zy.gamapp.R

// Writes the error data into the msg view of the error layout
internal object BottomSheetUserManagerCenterDialogFragmentOnViewCreatedClosure : Function2<View, Any?, Unit> {
    /**
     * Any data is shown through toString, so null data displays as the text "null".
     */
    override fun invoke(rootView: View, data: Any?) {
        val textView = rootView.findViewById<TextView>(R.id.msg)
        textView.text = data.toString()
    }
}
