// Stand-in for Downloader (its entry point, under the name download.Downloader): the same task as
// showAuthDialog.DownloadManager.
package download

import android.content.Context
import showAuthDialog.DownloadManager
import showAuthDialog.DownloadTask

object Downloader {
    @JvmStatic
    fun with(context: Context): DownloadTask = DownloadManager.with(context)
}
