// Stand-in for Net (com.drake.net.interfaces.ProgressListener): told how far a download has come, at most once per interval and once when it ends.
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener(var interval: Long = 500) {
    /** SystemClock.elapsedRealtime() of the last report. */
    var elapsedTime = 0L

    /** Called on the thread that reads the body. */
    abstract fun onProgress(p: Progress)
}
