// Stand-in for Net (com.drake.net.component.Progress): how far a request's body has been transferred.
package com.drake.net.component

class Progress {
    /** Bytes transferred so far. */
    var currentByteCount = 0L
    /** The body's length, or -1 when the server gives none. */
    var totalByteCount = -1L
    /** True once the whole body has been transferred. */
    var finish = false

    /** Percent transferred, 0 to 100; 0 while the length is unknown, 100 once finished. */
    fun progress(): Int = when {
        finish -> 100
        totalByteCount <= 0 -> 0
        else -> (currentByteCount * 100 / totalByteCount).toInt()
    }
}
