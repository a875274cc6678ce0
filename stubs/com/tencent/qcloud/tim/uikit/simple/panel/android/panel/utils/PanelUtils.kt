// Stand-in for the panel switch library's utilities (keyboard/emoji panel switcher, repackaged into the IM kit)
package com.tencent.qcloud.tim.uikit.simple.panel.android.panel.utils

import android.os.Build
import android.view.View

/** Window insets animations (keyboard slides the content) are there from Android 11 on. */
fun View.isSystemInsetsAnimationSupport(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
