package com.zentetec.trtc.talk.room.vm

import com.drake.net.exception.HttpResponseException
import com.drake.net.exception.NetException

/** A request that got an HTTP answer reporting a failure; [code] is its HTTP status. */
typealias HttpError = HttpResponseException

val HttpError.code: Int
    get() = response.code

/** A request that failed before any answer came (no connection, time-out). */
typealias NetworkException = NetException
