package com.zy.gamapp.redpackage

import com.zy.gamapp.family.FamilyMemberListItem
import entity.HeaderAwareItem

open class RedPacketMemberItem : HeaderAwareItem {
    var member: FamilyMemberListItem? = null
    val header: String
    var selected: Boolean = false

    /**
     * Header row constructor; member stays null.
     */
    constructor(header: String) {
        this.header = header
    }

    constructor(member: FamilyMemberListItem) {
        this.member = member
        header = ""
    }

    open override fun getItemType() = super.getItemType()

    /**
     * Only a non-blank header marks a header row. Member rows always have "" and are never
     * headers.
     */
    override fun isHeader() = !header.isNullOrBlank()
}
