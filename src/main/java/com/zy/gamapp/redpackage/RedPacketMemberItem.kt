/*
 * List entry that is either a section header built from a text or a family member row. The member
 * row carries a selection flag that the list can toggle.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.family.FamilyMemberListItem
import com.chad.library.adapter.base.entity.SectionEntity

open class RedPacketMemberItem : SectionEntity {
    var member: FamilyMemberListItem? = null
    val header: String
    var selected: Boolean = false

    constructor(header: String) {
        this.header = header
    }

    constructor(member: FamilyMemberListItem) {
        this.member = member
        header = ""
    }

    open override val itemType: Int get() = super.itemType

    /**
     * A member row always has an empty header, so only entries built from non-blank text count as
     * headers.
     */
    override val isHeader: Boolean get() = !header.isNullOrBlank()
}
