/*
 * Shows a bottom popup that lists users through LinkOtherUserAdapter. Assign data before onCreate
 * runs, because it is handed to the adapter only there, and a later reassignment does not reach
 * the list. A tap on tvLink reports that row's item through clickCallBack and then closes the
 * popup. This happens only for the signed-in user's own row, and taps on other rows are ignored.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLinkOtherUserBinding
import com.zy.gamapp.ui.live.bean.LinkUser

class LinkOtherUserDialog(context: Context) :
    BaseBottomPopWindow<DialogLinkOtherUserBinding, LinkUser>(context) {

    var data: List<LinkUser>? = null

    var linkUserAdapter: LinkOtherUserAdapter? = null

    var link: Boolean = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_link_other_user
    }

    override fun onCreate() {
        super.onCreate()

        dataBinding.rcvLink.layoutManager = LinearLayoutManager(context)

        linkUserAdapter = LinkOtherUserAdapter()
        dataBinding.rcvLink.adapter = linkUserAdapter
        linkUserAdapter?.setList(data)
        linkUserAdapter?.setOnItemChildClickListener { adapter, view, position ->

            val item = adapter.getItem(position) as LinkUser

            // Uses the same null guard and id match as the adapter, so only the row showing the
            // cancel label reacts, firing the callback before dismiss().
            if (UserInfo.getInstance().userId != null)
                if (UserInfo.getInstance().userId == item.userId) {
                    clickCallBack?.onSelect(item)
                    dismiss()
                }

        }

    }
}
