// Stand-in for Downloader (com.download.library.Extra): what a download task was asked for, handed to its listeners.
package com.download.library

import java.io.File

open class Extra {
    var url: String? = null
    var file: File? = null
    var md5: String? = null
    var isForceDownload = false
    var isResumable = false
    var contentLength = -1L
}
