package com.zentetec.trtc.talk.room.localized

import android.widget.Toast
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.system.App

/**
 * Shows a room action's failure to the user: the engine's message, or the error's name when the engine gave none.
 */
object ErrorLocalized {

    @JvmStatic
    fun onError(error: CommonDefine.Error?, message: String?) {
        if (error == CommonDefine.Error.SUCCESS) return
        val text = if (message.isNullOrEmpty()) error?.name ?: return else message
        Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
    }
}
