/*
 * Screen-width popup marking an intimacy milestone between two users, showing an animated
 * resource, both avatars and a congratulation line. The URLs and content are read once in
 * onCreate, so the setters must be called before the popup is created.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

public class IntimacyAchievementDialog extends BasePopupView {

    public CircleImageView leftHead;
    public ImageView gifImage;
    public CircleImageView rightHead;
    public TextView contentTv;
    public String userHeadUrl;
    public String content;
    public String myHeadUrl;

    public IntimacyAchievementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.dialog_intimacy_achievement;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_intimacy_achievement;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindViews();
        ImageLoader2.loadGif(getContext(),R.mipmap.zentetec_ic_intimacy_achievement,gifImage);
        // The left avatar is myHeadUrl and the right is userHeadUrl; each URL is passed to
        // ImageLoader2 as is, with no empty check.
        ImageLoader2.loadImage(getContext(), leftHead, myHeadUrl);
        ImageLoader2.loadImage(getContext(), rightHead, userHeadUrl);
        // With content "S" the text reads 恭喜两人亲密度旅程达到S阶段！; empty or null content leaves the
        // layout's own text.
        if(!TextUtils.isEmpty(content)){
            String contentText = "恭喜两人亲密度旅程达到"+content+"阶段！";
            contentTv.setText(contentText);
        }
    }

    public final void bindViews() {
        leftHead = findViewById(R.id.left_head);
        gifImage = findViewById(R.id.gif_iv);
        rightHead = findViewById(R.id.right_head);
        contentTv = findViewById(R.id.content_tv);
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMyHeadUrl(String myHeadUrl) {
        this.myHeadUrl = myHeadUrl;
    }
}
