// Stand-in for Downloader (its listener adapter, under the name showAuthDialog.DownloadListenerAdapter): both
// listeners, each callback overridable alone.
package showAuthDialog

import android.net.Uri
import com.download.library.Extra

open class DownloadListenerAdapter : DownloadListener, DownloadingListener {
    override fun onProgress(url: String?, downloaded: Long, total: Long, speed: Long) {}

    override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean = false
}
