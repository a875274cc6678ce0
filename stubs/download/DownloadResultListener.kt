// Stand-in for Downloader (its download listener, under the name download.DownloadResultListener).
package download

import showAuthDialog.DownloadListener

interface DownloadResultListener : DownloadListener
