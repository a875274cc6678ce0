/*
 * Copies plain text to the system clipboard through the application context, so no activity is
 * needed.
 */
package com.zy.gamlib.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zy.gamlib.base.BaseApplication

object ClipboardHelper {

    /**
     * 复制文本到剪切板
     * @param text 要复制的文本
     * */
    fun copyText(text: String, label: String = "") {
        val clipboard = BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip and defaults to empty; the text is the content.
        val data = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(data)
    }

}
