/*
 * Per-member party data with score, gender, ID, relation and decoration resources.
 */
package com.zentetec.trtc.talk.room.bean

data class PartyMeta(
    var score: Int = 0,
    var gender: Int = 0,     //性别
    var userId: String="",  //用户ID
    var relation:Relation?=null,
    val decorateResources: ArrayList<Resource>?   //资源
) {
    /**
     * 获取头像装扮
     */
    fun getAvatarDecorate(): Resource? {
        // Returns the first type-2 resource; a null list or no match gives null.
        decorateResources?.let {
            for (item in it) {
                if (item.type == 2) {
                    return item
                }
            }
        }
        return null
    }
}
