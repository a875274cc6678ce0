/*
 * Shows a bottom popup with the anchor's avatar, a title, a content line and a follow button.
 * Callers set the avatar URL, texts, optional frame animation URL and listener before the popup is
 * created, because onCreate reads them once. Each click on the button flips followed, updates the
 * button, reports the new state to the listener and closes the popup. Every dismissal also calls
 * listener.onDismiss, so a listener is required.
 */
package com.zy.gamapp.ui.live.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 关注主播弹窗
 */
public class FollowAnchorDialog extends BottomPopupView {

    public AvatarPanel avatarPanel;
    public RadiusTextView followButton;
    public TextView titleView, contentView;
    /**
     * Starts false unless the caller assigns this public field before showing the popup.
     */
    public boolean followed;//是否关注过

    public FollowAnchorListener listener;

    public String anchorAvatarUrl;//主播头像

    public String avatarPlayUrl;
    public String title;
    public String content;

    @Override
    public void dismiss() {
        super.dismiss();
        // Called without a null check, so setListener must run before any dismissal, including one
        // caused by a follow click.
        listener.onDismiss();
    }

    public FollowAnchorDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        avatarPanel = findViewById(R.id.headIv);
        avatarPanel.loadAvatar(anchorAvatarUrl);
        followButton = findViewById(R.id.followBtn);
        titleView = findViewById(R.id.titleTv);
        contentView = findViewById(R.id.contentTv);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling back to unfollowed only resets the text; the dark background set on
                // follow stays.
                followed = !followed;
                if (followed) {
                    followButton.setText(getContext().getResources().getString(R.string.showlive_already_followed));
                    followButton.setBackgroundColor(Color.parseColor("#40000000"));
                } else {
                    followButton.setText(getContext().getResources().getString(R.string.showlive_follow));
                }
                // The listener first receives the new state, and then onDismiss is called through
                // the dismiss below.
                listener.onFollowChanged(followed);
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(avatarPlayUrl)) {//有头像框
            avatarPanel.play(avatarPlayUrl);
        } else {//没有头像框,添加默认描边
            avatarPanel.setStroke(ColorStateList.valueOf(Color.WHITE), AutoSizeUtils.dp2px(getContext(), 2));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.showlive_follow_anchor_dialog;
    }


    public FollowAnchorDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FollowAnchorDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Unlike the other setters this one does not return the dialog, so it cannot be chained; it
     * must be called before onCreate.
     */
    public void setAnchorAvatar(String anchorAvatarUrl) {
        this.anchorAvatarUrl = anchorAvatarUrl;
    }

    public FollowAnchorDialog setAvatarPlayUrl(String avatarPlayUrl) {
        this.avatarPlayUrl = avatarPlayUrl;
        return this;
    }


    public void setListener(FollowAnchorListener listener) {
        this.listener = listener;
    }


    /**
     * 关注点击监听器
     */
    public interface FollowAnchorListener {
        void onFollowChanged(boolean isFollow);

        void onDismiss();
    }
}
