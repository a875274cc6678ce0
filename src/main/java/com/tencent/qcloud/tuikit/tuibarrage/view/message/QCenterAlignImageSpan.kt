package com.tencent.qcloud.tuikit.tuibarrage.view.message

import com.tencent.qcloud.tuikit.tuibarrage.widget.CenterImageSpan

/** The message views' name for the barrage's centred image span. */
typealias QCenterAlignImageSpan = CenterImageSpan
