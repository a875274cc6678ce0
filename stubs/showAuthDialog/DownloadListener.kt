// Stand-in for Downloader (its download listener, under the name showAuthDialog.DownloadListener): start and result
// of a download; onResult gets the file's Uri, or the error.
package showAuthDialog

import android.net.Uri
import com.download.library.Extra

interface DownloadListener {
    fun onStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long, extra: Extra?) {}

    /** Returns whether the listener handled the result. */
    fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean
}
