package com.zy.gamlib.base.ktx

import android.app.Activity
import com.blankj.utilcode.util.AppUtils

/** Starts the app again from its launcher screen in a cleared task (the process stays). */
fun Activity.restartApp() {
    AppUtils.relaunchApp(false)
}
