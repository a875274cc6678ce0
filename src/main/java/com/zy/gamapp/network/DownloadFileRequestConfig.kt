/*
 * Applies download settings to a request: a new OkHttpClient on every call, the target file name
 * and directory, a temporary download file and name-conflict handling.
 */
package com.zy.gamapp.network

import okhttp3.OkHttpClient
import com.drake.net.request.UrlRequest

class DownloadFileRequestConfig(
    private val fileName: String,
    private val filePath : String
) : Function1<UrlRequest, Unit> {

    override fun invoke(it: UrlRequest) {
        it.apply {
            this.setClient(OkHttpClient.Builder().build())
            this.setDownloadFileName(fileName)
            this.setDownloadDir(filePath)
        }
        it.setDownloadTempFile()
        it.setDownloadFileNameConflict()
    }
}
