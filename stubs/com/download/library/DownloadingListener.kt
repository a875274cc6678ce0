// Stand-in for Downloader (com.download.library.DownloadingListener): the progress listener.
package com.download.library

interface DownloadingListener {
    /** Marks a callback that runs on the main thread (all of this stand-in's callbacks do). */
    @Target(AnnotationTarget.FUNCTION)
    annotation class MainThread

    fun onProgress(url: String?, downloaded: Long, total: Long, speed: Long)
}
