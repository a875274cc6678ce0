package com.zentetec.trtc.talk.room.ktx

import androidx.lifecycle.MutableLiveData

// Writes the LiveData's backing field directly so that observers are not notified.
fun <T> MutableLiveData<T>.setValueSilently(newValue: T) {
    try {
        // superclass is used because a MutableLiveData subclass instance declares no mData itself;
        // a failed lookup only prints a trace.
        val field = this::class.java.superclass.getDeclaredField("mData")
        field.isAccessible = true
        field.set(this, newValue)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// The receiver as a JSON string (Gson).
fun Any.toJson(): String = com.blankj.utilcode.util.GsonUtils.toJson(this)
