/*
 * Record of one linked member; the checks below turn its raw mic and camera codes into true or
 * false.
 */
package com.tencent.qcloud.tuicore.model

data class LiveLinkMember(
        var userId: String? = null,
        val nickName: String? = null,
        val headImgUrl: String? = null,
        val contValue: String? = null,
        val richLevelUri: String? = null,
        // 1：开启麦克，其他值为静音，3：主播关闭麦克
        val micState: Int = 1,
        //  1：开启摄像头  2: 关闭摄像头
        val cameraState: Int = 2,
) {
    /**
     * Only code 1 counts as on, so the default of 2 reads as off.
     */
    fun isCameraEnabled() = cameraState == 1

    /**
     * Any code other than 1 counts as muted, so code 3 also returns true.
     */
    fun isMicMute() = micState != 1

    /**
     * Narrower than isMicMute: true only for code 3.
     */
    fun isMicAnchorMute() = micState == 3

}
