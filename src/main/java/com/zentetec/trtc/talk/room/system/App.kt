/*
 * Holds one application-wide Context, taken from BaseApplication when the object is first
 * accessed.
 */
package com.zentetec.trtc.talk.room.system

import android.annotation.SuppressLint
import android.content.Context

import com.zy.gamlib.base.BaseApplication

object App {

    @SuppressLint("StaticFieldLeak")
    var context: Context = BaseApplication.getAppContext()

}
