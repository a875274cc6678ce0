/*
 * Serializable holder of six nullable style strings, all null by default, so it can travel through
 * Java serialization.
 */
package com.tencent.qcloud.tuikit.tuibarrage.model

import java.io.Serializable

class FansStyleJson : Serializable {
    var fansMedalUrl: String? = null
    var enterBorderUrl: String? = null
    var barrageStartColor: String? = null
    var barrageEndColor: String? = null
    var medalStartColor: String? = null
    var medalEndColor: String? = null
}
