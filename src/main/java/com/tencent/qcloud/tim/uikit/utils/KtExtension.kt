/*
 * Converts dp to whole pixels by system density; at 2.75, 3.dp gives 8.
 */
package com.tencent.qcloud.tim.uikit.utils

import android.content.res.Resources

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
