// Stand-in for SVGAPlayer (com.opensource.svgaplayer.utils.log): the player's logger, over android.util.Log.
package com.opensource.svgaplayer.utils.log

import android.util.Log

object LogUtils {
    fun debug(tag: String, msg: String) { Log.d(tag, msg) }
    fun error(tag: String, msg: String, error: Throwable) { Log.e(tag, msg, error) }
}
