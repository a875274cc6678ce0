/*
 * Shows a bottom sheet with two tabs of link-mic viewers, plus a settings page with three
 * switches. Assigning data runs buildLists, which fills applyList for the first tab and micList
 * for the second. onCreate reads those lists, data and link, so all three should be set before the
 * popup is created. Tab clicks restyle the two titles and hand the adapter the matching list. Row
 * clicks go to linkClickCallBack or clickCallBack, and switch changes go to linkClickCallBack.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLinkUserBinding
import com.zy.gamapp.ui.live.bean.LinkUser
import com.zy.gamapp.ui.live.bean.LinkUserResponse

class LinkUserDialog(context: Context) : BaseBottomPopWindow<DialogLinkUserBinding, LinkUser>(context) {
    var linkUserAdapter: LinkUserAdapter? = null
    /**
     * Rows for the first tab (tvTitle1). Each is replaced by a new list whenever data is assigned.
     */
    var applyList: MutableList<LinkUser>? = null
    /**
     * Rows for the second tab (tvTitle2). Each is replaced by a new list whenever data is
     * assigned.
     */
    var micList: MutableList<LinkUser>? = null
    private val selectedTextSize = 16f // 选中字体大小
    private val normalTextSize = 14f   // 普通字体大小
    private val selectedTextColor = Color.parseColor("#000000") // 选中字体颜色
    private val normalTextColor = Color.parseColor("#99333333")   // 普通字体颜色
    /**
     * The setter keeps the response unchanged, but as a side effect it rebuilds applyList and
     * micList. Assigning it after onCreate does not refresh the switches or the adapter until a
     * tab title is clicked.
     */
    var data: LinkUserResponse? = null
        set(value) {
            field = buildLists(value)
        }
    var linkClickCallBack: LinkUserListener? = null
    /**
     * When true at creation time, the dialog opens on the second tab instead of the first.
     */
    var link: Boolean = false

    override fun onCreate() {
        super.onCreate()
        dataBinding.tvTitle1.setOnClickListener {
            dataBinding.tvTitle1.textSize = selectedTextSize
            dataBinding.tvTitle2.textSize = normalTextSize
            dataBinding.tvTitle1.setTypeface(null, Typeface.BOLD)
            dataBinding.tvTitle2.setTypeface(null, Typeface.NORMAL)
            dataBinding.tvTitle1.setTextColor(selectedTextColor)
            dataBinding.tvTitle2.setTextColor(normalTextColor)
            linkUserAdapter?.setList(applyList)
        }
        dataBinding.tvTitle2.setOnClickListener {
            dataBinding.tvTitle1.textSize = normalTextSize
            dataBinding.tvTitle2.textSize = selectedTextSize
            dataBinding.tvTitle1.setTypeface(null, Typeface.NORMAL)
            dataBinding.tvTitle2.setTypeface(null, Typeface.BOLD)
            dataBinding.tvTitle1.setTextColor(normalTextColor)
            dataBinding.tvTitle2.setTextColor(selectedTextColor)
            linkUserAdapter?.setList(micList)
        }
        dataBinding.ivSetting.setOnClickListener {
            // The settings page and the list page share one area, so showing one group hides the
            // other.
            dataBinding.groupSetting.visibility = VISIBLE
            dataBinding.groupLink.visibility = GONE
        }
        dataBinding.ivBack.setOnClickListener {
            dataBinding.groupSetting.visibility = GONE
            dataBinding.groupLink.visibility = VISIBLE
        }
        //连麦列表
        dataBinding.rcvLink.layoutManager = LinearLayoutManager(context)
        linkUserAdapter = LinkUserAdapter().also {
            dataBinding.rcvLink.adapter = it
            it.setList(applyList)
            // The mute icon changes that row in place. Any other child click reports the row to
            // clickCallBack and closes the dialog, even when getItem returned null.
            it.setOnItemChildClickListener { adapter, view, position ->
                var item = linkUserAdapter?.getItem(position)
                if (item != null && view.id == R.id.ivLinkMute) {
                    // Flips micState between 1 and 3, then reports the negation of isMicEnabled()
                    // as read after the flip. The full adapter refresh redraws the icon.
                    item.micState = if (item.micState == 1) 3 else 1
                    linkClickCallBack?.onLinkUserSelected(!item.isMicEnabled(), item)
                    adapter.notifyDataSetChanged()
                } else {
                    clickCallBack?.onSelected(item)
                    dismiss()
                }
            }
        }

        // A switch is checked only when data and userAnchorInfo are present and its flag equals 1.
        // The switches are set before their listeners are attached, so these initial values send
        // no onLinkChanged.
        dataBinding.swFansLink.isChecked = data != null && data?.userAnchorInfo != null && data?.userAnchorInfo?.micOnlyFans == 1
        dataBinding.swInviteLink.isChecked =
            data != null && data?.userAnchorInfo != null && data?.userAnchorInfo?.micOnlyInvite == 1
        dataBinding.swLink.isChecked =
            data != null && data?.userAnchorInfo != null && data?.userAnchorInfo?.micViewDisable == 1

        // Every switch sends all three current states, not only the one that changed.
        dataBinding.swFansLink.setOnCheckedChangeListener { _, _ ->
            notifyLinkSettings()
        }
        dataBinding.swInviteLink.setOnCheckedChangeListener { _, _ ->
            notifyLinkSettings()
        }
        dataBinding.swLink.setOnCheckedChangeListener { _, _ ->
            notifyLinkSettings()
        }
        if (link) {
            // Runs the tvTitle2 click handler, so both the styling and the adapter list match the
            // second tab.
            dataBinding.tvTitle2.performClick()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_link_user
    }

    private fun notifyLinkSettings() {
        // Each switch maps to 1 when checked and 0 otherwise, in the order fans-only, invite-only,
        // view-disable.
        linkClickCallBack?.onLinkChanged(
            if (dataBinding.swFansLink.isChecked) 1 else 0,
            if (dataBinding.swInviteLink.isChecked) 1 else 0,
            if (dataBinding.swLink.isChecked) 1 else 0
        )
    }

    /**
     * Example: with 2 applied, 1 on-mic and 3 invitable users, applyList holds a header, 2 type-2
     * rows, an invite header and 3 type-3 rows (7 rows). micList holds a header, 1 type-4 row, the
     * same invite header and the same 3 users (6 rows). A null response yields two empty lists.
     */
    private fun buildLists(responseBean: LinkUserResponse?): LinkUserResponse? {
        val applyUserList = responseBean?.applyUserList
        val inviteUserList = responseBean?.inviteUserList
        val micUserList = responseBean?.micUserList
        applyList = mutableListOf()
        micList = mutableListOf()
        // 添加已请求观众列表
        if (applyUserList != null && applyUserList.isNotEmpty()) {
            var item = LinkUser() // 仅显示标题，不显示内容
            item.type = 1
            item.showContent = "已申请的观众(${applyUserList.size})"
            // The list is still empty here, so index 0 is the same as appending.
            applyList?.add(0, item) // 在列表的头部添加标题
            applyUserList.forEach { user ->
                user.type = 2 // 此处为内容，显示相关信息
                applyList?.add(user)
            }
        }
        // 添加连麦用户列表
        if (micUserList != null && micUserList.isNotEmpty()) {
            var item = LinkUser()// 仅显示标题，不显示内容
            item.type = 1
            item.showContent = "连麦观众"
            micList?.add(0, item)
            micUserList.forEach { user ->
                user.type = 4 // 为内容类型
                micList?.add(user)
            }
        }
        // 添加可邀请用户列表
        if (inviteUserList != null && inviteUserList.isNotEmpty()) {
            var item = LinkUser()// 仅显示标题，不显示内容
            item.type = 1
            item.showContent = "可邀请观众(${inviteUserList.size})"
            // The invite header and invite users are the same objects in both lists, so a change
            // to one of them, such as micState, appears in both tabs.
            applyList?.add(item)
            micList?.add(item)
            inviteUserList.forEach { user ->
                user.type = 3 // 内容类型，显示相关信息
                applyList?.add(user)
                micList?.add(user)
            }
        }
        return responseBean
    }
}
