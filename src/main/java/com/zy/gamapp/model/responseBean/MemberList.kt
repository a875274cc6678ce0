/*
 * Mutable holder for one member's id, gender, avatar and nickname.
 */
package com.zy.gamapp.model.responseBean

class MemberList {
    var userId: Long = 0
    var gender = 0
    var headImgUrl: String? = null
    var nickName: String? = null
}
