// Stand-in for Downloader (com.download.library.DownloadListener): start and result
// of a download; onResult gets the file's Uri, or the error.
package com.download.library

import android.net.Uri

interface DownloadListener {
    fun onStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long, extra: Extra?) {}

    /** Returns whether the listener handled the result. */
    fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean
}
