/*
 * Forwards each progress event to the callback as unfinished, passing Progress.progress() as the
 * value and no file.
 */
package com.zy.gamapp.network

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import java.io.File

class DownloadProgressListener(private val progress : Function3<Boolean,Int,File?,Unit>) : ProgressListener(30L) {
    override fun onProgress(process: Progress) {
        progress(false,process.progress(),null)
    }
}
