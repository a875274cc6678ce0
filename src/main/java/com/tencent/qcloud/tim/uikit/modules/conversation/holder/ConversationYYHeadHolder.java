/*
 * Binds a fixed header row of four shortcut entries: call records, close friends, the guard list,
 * and a goddess entry that opens a web page. The first three launch activities by class name
 * inside the running app's package. The conversation argument is never read; only the user's
 * gender and a per-user preference change what is shown.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zy.gamlib.base.BaseApplication;

public class ConversationYYHeadHolder extends ConversationBaseHolder {

    private ConstraintLayout itemCallRecord;
    private ConstraintLayout itemFriend;

    private ConstraintLayout itemGuard;

    private ConstraintLayout itemGoddess;

    public ConversationYYHeadHolder(@NonNull View itemView) {
        super(itemView);
        itemCallRecord = rootView.findViewById(R.id.itemCallRecord);
        itemFriend = rootView.findViewById(R.id.itemFriend);
        itemGuard = rootView.findViewById(R.id.itemGuard);
        itemGoddess = rootView.findViewById(R.id.itemGoddess);
    }

    @Override
    public void layoutViews(ConversationInfo conversationInfo, int position) {
        // The goddess entry is hidden for male users or when sp_is_invalid_mode is true. SPUtils
        // is keyed by the current user ID, so each account keeps its own flag, which reads as
        // false when unset.
        if (UserInfo.getInstance().isMan() || SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_invalid_mode")) {
            itemGoddess.setVisibility(View.GONE);
        } else {
            itemGoddess.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, replacing the earlier ones. They use only
        // itemView's context, so binding a different position does not change where they lead.
        itemCallRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target class must be declared in the running app's package, or startActivity
                // throws ActivityNotFoundException when the entry is tapped.
                intent.setClassName(AppUtils.getAppPackageName(), "com.zy.gamapp.ui.chat.conversationfragment.CallRecordActivity");
                // NEW_TASK lets startActivity succeed even when the item view's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        });

        itemFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(AppUtils.getAppPackageName(), "com.zy.gamapp.ui.mine.CloseFriendActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        });

        itemGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(AppUtils.getAppPackageName(), "com.zy.gamapp.ui.home.guard.GuardListActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        });

        itemGoddess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other three entries, no Intent is built here: a relative page path
                // and a title are passed to the application's openWebPage.
                BaseApplication.Companion.getInstance().openWebPage(itemView.getContext(), "/social-front/index.html#/setting/goddess/privilege", "活跃特权");
            }
        });

    }
}
