/*
 * Loads pages of family members into a list shared with the DataLoaderPresenter base, which also
 * receives the adapter and views. Each incoming row is marked as item type 2. On page 1, rows are
 * regrouped by positionLevel in the order 0, 1, 2, 999, and when isFamily is true each group is
 * led by a type-1 header naming the rank. Later pages are appended as received.
 */
package com.zy.gamapp.family

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drake.statelayout.StateLayout
import com.zy.gamapp.R.id as ViewIds

@SuppressLint("SetTextI18n")
class MemberDataLoader(
    override val adapter: BaseQuickAdapter<FamilyMemberListItem, *>,
    override val recyclerView: RecyclerView,
    override val swipeRefreshLayout: SwipeRefreshLayout,
    override val stateLayout: StateLayout,
    override val list: ArrayList<FamilyMemberListItem>,
    val isFamily: Boolean,
) : DataLoaderPresenter<FamilyMemberListItem>(
    adapter,
recyclerView,
swipeRefreshLayout,
    stateLayout,
    list,
) {
    var member = false
    var deputy = false
    var elder = false
    var clanElder = false

    init {
        // Shows whatever extra is passed with the error state as the text of the msg view in the
        // error layout.
        stateLayout.onError { extra ->
            findViewById<TextView>(ViewIds.msg).text = extra.toString()
        }
    }

    override fun addAll(i: Int, datas: ArrayList<FamilyMemberListItem>) {
        datas.forEach {
            it.itemType = 2
        }

        val allList = ArrayList<FamilyMemberListItem>(datas.size + 3)

        // Example: page 1 with levels [999, 0, 2, 999] and isFamily true gives [族长 header, level
        // 0, 长老 header, level 2, 成员 header, 999, 999]. With isFamily false the headers drop out.
        // Rows with any other positionLevel are not added.
        if (i == 1) {
            //第一页按职位分组，每组前加标题项
            val s1 = GsonUtils.fromJson("{}", FamilyMemberListItem::class.java)
            s1.itemType = 1
            s1.type = "族长"

            val s11 = datas.filter {
                it.positionLevel == 0
            }
            if (s11.isNotEmpty()) {
                if (isFamily)
                    allList.add(s1)
                allList.addAll(s11)
            }

            val s22 = datas.filter {
                it.positionLevel == 1
            }
            if (s22.isNotEmpty()) {
                val s2 = GsonUtils.fromJson("{}", FamilyMemberListItem::class.java)
                s2.itemType = 1
                s2.type = "副族长"
                if (isFamily)
                    allList.add(s2)
                allList.addAll(s22)
            }

            val s33 = datas.filter {
                it.positionLevel == 2
            }
            if (s33.isNotEmpty()) {
                val s3 = GsonUtils.fromJson("{}", FamilyMemberListItem::class.java)
                s3.itemType = 1
                s3.type = "长老"
                if (isFamily)
                    allList.add(s3)
                allList.addAll(s33)
            }

            val s44 = datas.filter {
                it.positionLevel == 999
            }
            if (s44.isNotEmpty()) {
                val s4 = GsonUtils.fromJson("{}", FamilyMemberListItem::class.java)
                s4.itemType = 1
                s4.type = "成员"
                if (isFamily)
                    allList.add(s4)
            }
            allList.addAll(s44)
        } else {
            allList.addAll(datas)
        }
        // Appends to the list owned with the base class. The adapter is not notified here.
        list.addAll(allList)
    }

    /**
     * These functions carry JvmName so they do not clash on the JVM with the getters generated for
     * the overridden properties of the same names.
     */
    @JvmName("memberAdapter") fun getAdapter(): BaseQuickAdapter<FamilyMemberListItem, *> {
        return adapter
    }

    @JvmName("memberList") fun getList(): ArrayList<FamilyMemberListItem> = list

    @JvmName("memberRecyclerView") fun getRecyclerView(): RecyclerView = recyclerView

    @JvmName("memberStateLayout") fun getStateLayout(): StateLayout = stateLayout

    @JvmName("memberSwipeRefreshLayout") fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return swipeRefreshLayout
    }
}
