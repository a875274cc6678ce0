/*
 * Non-cancellable dialog that shows a title, a progress bar and a percentage label; views are
 * bound once in init, then the caller pushes values through updateProgress and setTitleText.
 */
package com.zy.gamlib.base.download

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.zy.gamlib.R

class DownloadProgressDialog(context: Context) : Dialog(context) {
    lateinit var progressBar: ProgressBar
    lateinit var progressText: TextView
    lateinit var titleText: TextView
    init {
        setContentView(R.layout.dialog_download_progress)
        setCancelable(false)  // 禁止取消
        setCanceledOnTouchOutside(false)  // 禁止点击外部关闭
        // Lookups must follow setContentView, since before it findViewById has no layout to
        // search.
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        titleText = findViewById(R.id.titleText)
    }

    /**
     * The value goes to both views unchanged: 42 sets the bar to 42 and the label to "42%".
     */
    fun updateProgress(progress: Int) {
        progressBar.progress = progress
        progressText.text = "$progress%"
    }

    fun setTitleText(title: String) {
        titleText.text = title
    }
}
