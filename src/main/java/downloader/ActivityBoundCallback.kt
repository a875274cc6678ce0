package downloader

import java.io.File

/**
 * The download helper's checks of files already in the effect cache: a cached effect is used only
 * when its MD5 matches the one the server gave for its address.
 */
class ActivityBoundCallback private constructor() {

    fun downloadBundles(): BundleVerifier = BundleVerifier

    object BundleVerifier {
        /** 1 when the file exists and its MD5 (fileMd5) equals the expected md5, else 0. */
        fun verifyBundle(url: String, file: File, md5: String?, fileMd5: String?): Int {
            val ok = file.exists() && !md5.isNullOrEmpty() && md5.equals(fileMd5, ignoreCase = true)
            return if (ok) 1 else 0
        }
    }

    companion object {
        private val instance = ActivityBoundCallback()

        @JvmStatic
        fun getInstance(): ActivityBoundCallback = instance
    }
}
