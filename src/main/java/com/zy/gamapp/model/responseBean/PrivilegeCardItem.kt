/*
 * Holds one privilege card entry as nullable properties that all default to null, so readers must
 * null-check each field before use.
 */
package com.zy.gamapp.model.responseBean

class PrivilegeCardItem {
    val cardId: String? = null
    val cardType: String? = null
    val fullVersion: Boolean? = null
    val id: Long? = null
    val itemCount: Int? = null
    val itemGrayIcon: String? = null
    val itemIcon: String? = null
    val itemName: String? = null
    val itemPic: String? = null
    val itemPropId: String? = null
    val itemPropType: String? = null
    val itemTip: String? = null
    val receiveRule: String? = null
    val remark: String? = null
    val trialItemCount: Int? = null
    /**
     * cardLevel is the only var here, so it alone can be reassigned after the item is created.
     */
    var cardLevel: Int? = null
    val extJson: String? = null
}
