/*
 * Wraps blankj LogUtils behind short static level methods, each of which forwards to a single
 * private log call that builds the tag.
 */
package com.zentetec.trtc.talk.room.api

import android.util.Log
import com.blankj.utilcode.util.LogUtils

/**
 * 内部日志工具。
 */
object Logger {
    const val TAG_PREFIX = "Room-"

    init {
        // Runs once, when Logger is first accessed, and sets the shared LogUtils configuration
        // before any message is written.
        LogUtils.getConfig()
            .setLogSwitch(false)
            .setLog2FileSwitch(true)
        LogUtils.getConfig().setLogHeadSwitch(false)
    }

    private fun log(message: String, level: Int, tag: String) {
        try {
            // The template adds its own hyphen after the prefix, so the tag "Seat" becomes
            // "Room--Seat".
            LogUtils.log(level, "${TAG_PREFIX}-$tag", message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun d(tag: String, message: String) = log(message, Log.DEBUG, tag)

    @JvmStatic
    fun e(tag: String, message: String) = log(message, Log.ERROR, tag)

    @JvmStatic
    fun error(tag: String, message: String) = log(message, Log.DEBUG, tag)

    @JvmStatic
    fun i(tag: String, message: String) = log(message, Log.INFO, tag)

    @JvmStatic
    fun info(tag: String, message: String) = log(message, Log.INFO, tag)

    @JvmStatic
    fun warn(tag: String, message: String) = log(message, Log.WARN, tag)
}
