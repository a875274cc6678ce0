package com.tencent.qcloud.tim.uikit.modules.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

/**
 * Title bar for a chat screen. Inflates layout_chat_titlebar into itself and exposes the child
 * views as public fields so callers can change them directly.
 */
public class ChatTitleBarView extends FrameLayout {

    public TextView    mTvUnread, ivOnline, mTvCity, maskTv;
    public ImageView   mTitleBarBack;
    public ImageView   mTitleBarIntimacyImg;
    public ImageView   mTitleBarMenu;
    public ImageView   mIvInfo;
    public View unreadDot;
    public View        entryContainer;
    public AppCompatImageView    entryBtn;
    public AppCompatTextView  titleCenter;
    public AppCompatTextView  titleSmallCenter;
    public LinearLayoutCompat centerContainer;
    public TextView    mTitleBarIntimacyTv;
    public TextView    mUserName, tvCloseNum;
    public String      closeNum;


    public RelativeLayout intimacyRl;

    public ImageView ivHeadBg, ivOfficial, ivVip, ivLeftFrame, ivRightFrame, ivLeftHead, ivRightHead, ivCenterLevel,ivLevel;

    public Group groupInfo, groupLevel;

    public ChatTitleBarView(@NonNull Context context) {
        this(context, null);
    }

    public ChatTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from the constructor, so every field below is set before any setter runs. Views that
     * the layout does not contain stay null, and a setter that uses one will throw.
     */
    public void init(Context context) {
        // With attachToRoot true, the layout is added under this FrameLayout. That is why the
        // view.findViewById and plain findViewById calls below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_titlebar, this, true);
        mTitleBarBack = view.findViewById(R.id.back_btn);
        mTitleBarIntimacyImg = findViewById(R.id.intimacy_img);
        mTvUnread = findViewById(R.id.unread_tv);
        entryBtn = view.findViewById(R.id.entry_btn);
        entryContainer = view.findViewById(R.id.entryContainer);
        unreadDot = view.findViewById(R.id.unreadDot);
        titleCenter = view.findViewById(R.id.titleCenter);
        titleSmallCenter = view.findViewById(R.id.titleSmallCenter);
        centerContainer = view.findViewById(R.id.centerContainer);
        maskTv = (TextView) findViewById(R.id.mask_tv);
        ivOnline = (TextView) findViewById(R.id.ivOnline);
        ivOfficial = findViewById(R.id.iv_official);
        mUserName = (TextView) findViewById(R.id.tv_user_name);
        ivVip = findViewById(R.id.iv_vip);
        mTvCity = findViewById(R.id.tv_city);
        mTitleBarMenu = findViewById(R.id.menu_btn);
        intimacyRl = findViewById(R.id.intimacy_rl);
        mTitleBarIntimacyTv = findViewById(R.id.intimacy_tv);
        ivHeadBg = findViewById(R.id.ivHeadBg);
        tvCloseNum = findViewById(R.id.tvCloseNum);
        ivLeftFrame = findViewById(R.id.ivLeftFrame);
        ivRightFrame = findViewById(R.id.ivRightFrame);
        ivLeftHead = findViewById(R.id.ivLeftHead);
        ivRightHead = findViewById(R.id.ivRightHead);
        ivCenterLevel = findViewById(R.id.ivCenterLevel);
        groupInfo = findViewById(R.id.groupInfo);
        groupLevel = findViewById(R.id.groupLevel);
        ivLevel = findViewById(R.id.ivLevel);
    }

    public void setIvInfoGone() {
    }


    public void setUserClickListener(OnClickListener listener) {
    }

    public void setCity(String city) {
        if (TextUtils.isEmpty(city)) {
            mTvCity.setVisibility(GONE);
        } else {
            mTvCity.setText(city);
            mTvCity.setVisibility(VISIBLE);
        }
    }

    public void setMaskTvVisible(int visible) {
        maskTv.setVisibility(visible);
    }

    public void setIsShowOnline(boolean isOnline) {
        if (isOnline) {
            ivOnline.setVisibility(VISIBLE);
        } else {
            ivOnline.setVisibility(GONE);
        }
    }

    public void showIvOfficial(boolean isShow) {
        ivOfficial.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setIvVipVisible(int visible) {
        ivVip.setVisibility(visible);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, for example a
     * string missing the '#'.
     */
    public void setUserNameColor(String color) {
        mUserName.setTextColor(Color.parseColor(color));
    }

    public void setUserName(String userName) {
        mUserName.setText(userName);
    }

    public ImageView getRightMenu() {
        return mTitleBarMenu;
    }

    public ImageView getTitleBarBack() {
        return mTitleBarBack;
    }

    public void setIntimacyClickListener(OnClickListener listener) {
        intimacyRl.setOnClickListener(listener);
    }

    public void hideIntimacy() {
        intimacyRl.setVisibility(GONE);
    }

    public void loadIntimacyImg(Object resId) {
        GlideEngine.loadGifImage(mTitleBarIntimacyImg, resId);
    }

    /**
     * The input must parse as a double once "℃" is stripped. Null, empty or non-numeric text
     * throws. For example, "12.5℃" becomes 12.5, the intimacy row is shown, and the label reads
     * "12.5℃". An input of "0" hides the row.
     */
    public void setCloseNum(String closeNum) {
        String num = closeNum.replace("℃","");
        double de = Double.parseDouble(num);
        if (de > 0) {
            mTitleBarIntimacyTv.setTextColor(Color.parseColor("#FFFFFF"));
            intimacyRl.setVisibility(VISIBLE);
        } else {
            mTitleBarIntimacyTv.setTextColor(Color.parseColor("#80000000"));
            intimacyRl.setVisibility(GONE);
        }
        // Only the first "℃" sign is re-added, so the label never shows it twice even if the input
        // already had it.
        mTitleBarIntimacyTv.setText(num + "℃");

    }

    /**
     * The two default avatar URLs are replaced by local drawables. Any other URL is loaded as
     * given. A null URL leaves the previous image in place.
     */
    public void setLeftHead(String iconUrl) {
        Object obj = iconUrl;
        if (iconUrl != null) {
            if (iconUrl.toString().contains("default_head_img_male.png")) {
                obj = R.drawable.zentetec_select_man;
            } else if (iconUrl.toString().contains(("default_head_img_female.png"))) {
                obj = R.drawable.zentetec_select_women;
            }
            GlideEngine.loadCircleImage(ivLeftHead, obj);
        }


    }

    /**
     * Every non-null URL reaches the last load call. So even when a default drawable was loaded
     * first, the URL itself is requested afterwards.
     */
    public void setRightHead(String iconUrl) {
        if (iconUrl != null) {
            if (iconUrl.contains("default_head_img_male.png")) {
                GlideEngine.loadCircleImage(ivRightHead, R.drawable.zentetec_select_man);

            }
            if (iconUrl.contains("default_head_img_female.png")) {
                GlideEngine.loadCircleImage(ivRightHead, R.drawable.zentetec_select_women);
            }
            GlideEngine.loadCircleImage(ivRightHead, iconUrl);
        }
    }

    public void setVisibleUnread(int visibility) {
        mTvUnread.setVisibility(visibility);
    }

    /**
     * Counts above 99 show as "99+". A count of 0 hides the badge, but negative counts are still
     * shown.
     */
    public void setVisibleUnreadNum(int num) {
        if (num > 99) {
            mTvUnread.setText("99+");
        } else {
            mTvUnread.setText(String.format("%s", num));
        }
        mTvUnread.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }
}
