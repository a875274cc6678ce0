/*
 * Bottom popup offering conversation sort options and management actions. onCreate lays out the
 * sort chips in a wrapping flexbox row and the actions in a four-column grid, building both lists
 * fresh each time. A tap on either list sends a numeric code to callback and then dismisses the
 * popup. sortType must be set before creation to mark the current sort, and callback must be
 * assigned before any tap.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogConversationManageBinding

class ConversationManageDialog(context: Context) :
    BaseBottomPopWindow<DialogConversationManageBinding, String>(context) {
    /**
     * This is lateinit, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: IndexListener
    /**
     * The current sort code; buildSortItems compares it with each option to decide which chip is
     * checked, so it must be set before onCreate runs.
     */
    var sortType = 1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_conversation_manage
    }

    override fun onCreate() {
        super.onCreate()

        val layoutManager = FlexboxLayoutManager(context)
        //区分是竖直布局还是横着布局
        layoutManager.flexDirection = FlexDirection.ROW
        //设置是否换行，wrap表示自动换行
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.CENTER
        layoutManager.justifyContent = JustifyContent.FLEX_START

        dataBinding.rcvType.setLayoutManager(layoutManager)
        val typeList = buildSortItems()
        val typeAdapter = ConversationManageTypeAdapter()
        typeAdapter.setList(typeList)
        dataBinding.rcvType.setAdapter(typeAdapter)
        // Reports the tapped option's sort code, not its position; for example, the third chip
        // sends 5.
        typeAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val typeModle = typeAdapter.getItem(i)
            callback.onPositionChanged(typeModle.sort)
            dismiss()
        }
        val actionList = buildActionItems()

        // Four columns, so four actions fill one row and six wrap onto a second row.
        dataBinding.rcvAction.setLayoutManager(GridLayoutManager(context, 4))
        val actionAdapter = ConversationManageActionAdapter()
        dataBinding.rcvAction.setAdapter(actionAdapter)
        actionAdapter.setList(actionList)
        // Sends the actionType code rather than the index, so the codes stay the same even though
        // the last two items are conditional.
        actionAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val actionModle = actionAdapter.getItem(i)
            callback.onPositionSelected(actionModle.actionType)
            dismiss()
        }

    }

    /**
     * The first four actions are always present; the exposure and fee settings, codes 5 and 6, are
     * added only when UserInfo reports that the current user is not a man.
     */
    fun buildActionItems(): MutableList<ConversationManageAction> {
        val list = mutableListOf<ConversationManageAction>()
        list.add(
            ConversationManageAction(
                R.drawable.conver_read,
                "一键已读",
                1,
                "消除小红点"
            )
        )

        list.add(
            ConversationManageAction(
                R.drawable.conver_clear,
                "批量清理消息",
                2, "流畅不卡顿"
            )
        )

        list.add(
            ConversationManageAction(
                R.drawable.conver_notify,
                "消息通知",
                3, "不错过消息"
            )
        )

        list.add(
            ConversationManageAction(
                R.drawable.conver_search,
                "搜索用户",
                4, "一秒找到TA"
            )
        )
        if (!UserInfo.getInstance().isMan()) {
            list.add(
                ConversationManageAction(
                    R.drawable.conver_push,
                    "曝光设置",
                    5, "掌控曝光度"
                )
            )

            list.add(
                ConversationManageAction(
                    R.drawable.conver_fees,
                    "收费设置",
                    6, "快速调价"
                )
            )
        }
        return list
    }

    /**
     * Display order differs from code order: 1, 2, 5, 4, 3, 6. Each item is checked when its code
     * equals sortType, so at most one is checked, and none is checked if sortType is outside these
     * codes.
     */
    fun buildSortItems(): MutableList<ConversationSortAction> {
        val list = mutableListOf<ConversationSortAction>()
        list.add(
            ConversationSortAction(
                R.drawable.sort_time,
                "按时间排序",
                1,sortType == 1
            )
        )

        list.add(
            ConversationSortAction(
                R.drawable.sort_close,
                "亲密度排序",
                2, sortType == 2
            )
        )

        list.add(
            ConversationSortAction(
                R.drawable.sort_online,
                "在线",5, sortType == 5
            )
        )
        list.add(
            ConversationSortAction(
                R.drawable.sort_unreplay,
                "待我回复",
                4, sortType == 4
            )
        )
        list.add(
            ConversationSortAction(
                R.drawable.sort_unreplay_self,
                "待对方回复",
                3, sortType == 3
            )
        )
        list.add(
            ConversationSortAction(
                R.drawable.sort_friends,
                "待密友回复",
                6, sortType == 6
            )
        )
        return list
    }


}
