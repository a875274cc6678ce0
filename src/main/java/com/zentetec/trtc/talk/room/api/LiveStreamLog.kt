package com.zentetec.trtc.talk.room.api

/** The room engine's call log: one line per call and per outcome, written through Logger. */
object LiveStreamLog {
    private const val TAG = "LiveStream"

    @JvmStatic
    fun info(message: String) = Logger.i(TAG, message)

    @JvmStatic
    fun error(message: String) = Logger.e(TAG, message)
}
