/*
 * A selectable item whose identity is its id alone.
 */
package com.zy.gamapp.ui.live.bean

import java.util.Objects

class PlayBill {

    /**
     * 是否选中
     */
    var isSelect = false
    var id: Int? = null
    var name: String? = null
    var exp: Long = 0

    /**
     * Ignores isSelect, name and exp, so the same id with different selection still counts as
     * equal. Two null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayBill) return false
        return id == other.id
    }

    /**
     * Hashes only id, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
