// Stand-in for Downloader (com.download.library.DownloadException): why a download failed, with a code.
package com.download.library

class DownloadException(val code: Int, message: String, cause: Throwable? = null) : Exception(message, cause) {
    companion object {
        const val ERROR_NETWORK = 0x400
        const val ERROR_HTTP = 0x401
        const val ERROR_STORAGE = 0x402
        const val ERROR_MD5 = 0x403
    }
}
