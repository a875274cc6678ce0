/*
 * Removes the member row at position from the adapter, then also removes the header just above it
 * when neither neighbouring row in activity.list is a member.
 */
package com.zy.gamapp.family

import com.chad.library.adapter.base.BaseQuickAdapter

internal class FamilyMemberListActivityClickMoreClosure1x1(
    private val position: Int,
    private val activity: FamilyMemberListActivity,
    private val adapter: BaseQuickAdapter<*, *>
) : Function1<FamilyMemberListItem, Unit> {
    override fun invoke(it: FamilyMemberListItem) {
        var hasAfter: Boolean
        var hasBefore: Boolean
        hasAfter = position + 1 < activity.list.size && activity.list[position + 1].run {
            !isHeader()
        }
        // 是否需要删除标题
        hasBefore = position - 1 >= 0 && activity.list[position - 1].run {
            !isHeader()
        }
        adapter.removeAt(position)
        // Example: with rows [header, A, header, B], removing A at 1 finds headers on both sides,
        // so A goes and then the header at 0.
        if (!hasAfter && !hasBefore) {
            adapter.removeAt(position - 1)
        }
    }
}
