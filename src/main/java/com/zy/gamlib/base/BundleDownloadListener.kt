/*
 * Receives download progress for each bundle and ignores it; startDownloadBundles passes a new one
 * per file.
 */
package com.zy.gamlib.base

import com.zy.gamlib.base.download.DynamicFile
import com.zy.gamlib.base.download.OkHttpDownloader

class BundleDownloadListener : OkHttpDownloader.DownloadProgressListener {
    override fun onProgress(file: DynamicFile, progress: Int, current: Long, total: Long) {
    }
}
