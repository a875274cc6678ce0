/*
 * Serializable bundle of a user's display details and stream addresses; only time has a default,
 * 300.
 */
package com.tencent.qcloud.tuicore.model

import java.io.Serializable

class ExtInfo(var nickName: String?, var headImgUrl: String?, var pkId: String?,
              var time: Int = 300, var toRtcPlayUrl: String?, var rtcPlayUrl: String?,
              var pushUrl: String?, var linkId: String?) : Serializable {

}
