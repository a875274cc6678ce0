package com.zy.gamapp.model.responseBean

import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson
import com.zy.gamapp.network.model.responseBean.BaseResponse
import java.io.Serializable

/**
 * Fans-group member page of request 53: the group header (anchor, name, counts), one page of
 * members (list) and the viewer's own row (userDto).
 */
class FansGroupMemberResponse : BaseResponse<FansGroupMemberResponse>() {
    var anchorNickName: String = ""
    var fansName: String? = null
    /** 1 while a new group name waits for review. */
    var fansNameStatus = 0
    var memberNum = 0
    var lightNum = 0
    val list: List<MemberBean>? = null
    val userDto: MemberBean? = null

    /** Equal by content, so a row repeated on the next page is recognised. */
    data class MemberBean(
        var userId: String? = null,
        var nickName: String? = null,
        var headImg: String? = null,
        var gender: Int = 0,
        var age: Int = 0,
        var joinDays: Int = 0,
        var romantic: Long = 0,
        var rankNo: Int = 0,
        /** 1 in the room, 2 online elsewhere (can be invited), else offline. */
        var status: Int = 0,
        var level: Int = 0,
        var fansStyle: FansStyleJson? = null
    ) : Serializable
}
