package com.zy.gamapp.network

import listener.EventBusHelper
import progress.TransferProgress
import java.io.File

/**
 * Intermediate updates pass false and a null file, with the current percent.
 */
class DownloadProgressListener(private val progress : Function3<Boolean,Int,File?,Unit>) : EventBusHelper(30L) {
    override fun onProgress(process: TransferProgress) {
        progress(false,process.percent(),null)
    }
}
