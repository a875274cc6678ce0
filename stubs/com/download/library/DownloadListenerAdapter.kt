// Stand-in for Downloader (com.download.library.DownloadListenerAdapter): both
// listeners, each callback overridable alone.
package com.download.library

import android.net.Uri

open class DownloadListenerAdapter : DownloadListener, DownloadingListener {
    override fun onProgress(url: String?, downloaded: Long, total: Long, speed: Long) {}

    override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean = false
}
