/*
 * Bottom sheet that offers three ways to pass on a link: share it as a web page to a chat session,
 * share it to a timeline, or copy it to the clipboard. Callers construct it, fill the public
 * fields or setters, and then show it. onCreate reads that state once, so values set after it runs
 * reach the click handlers but not the text views. Each of the three actions dismisses the sheet
 * once it has finished.
 */
package com.zy.gamapp.dialogs;

import app.wxpay.PaymentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;

public class ShareLinkDialog extends BottomPopupView {

    public ShareLinkDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * link is the one value that all three buttons send. The one-argument constructor leaves it
     * null, so the caller has to assign the public field before a button is tapped.
     */
    public ShareLinkDialog(@NonNull Context context, String link) {
        super(context);
        this.link = link;
    }

    public String link;
    public String content;
    public String description;
    public TextView tvContent;
    public TextView tvDescription;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * When a bitmap is set, both share buttons use the thumbnail variants of the share calls.
     * Otherwise they share the page without an image.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bitmap bitmap;
    public LinearLayout friendBtn, linkBtn, spaceBtn;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_share_link;
    }

    /**
     * Titles and descriptions for the two share targets. Empty or null values are replaced with
     * fixed defaults in onCreate, so a caller only needs to set the ones it wants to override.
     */
    public String shareFriendTitle;
    public String shareFriendDescription;

    public String shareSpaceTitle;
    public String shareSpaceDescription;

    public void setShareFriendDescription(String shareFriendDescription) {
        this.shareFriendDescription = shareFriendDescription;
    }

    public void setShareFriendTitle(String shareFriendTitle) {
        this.shareFriendTitle = shareFriendTitle;
    }

    public void setShareSpaceDescription(String shareSpaceDescription) {
        this.shareSpaceDescription = shareSpaceDescription;
    }

    public void setShareSpaceTitle(String shareSpaceTitle) {
        this.shareSpaceTitle = shareSpaceTitle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        friendBtn = findViewById(R.id.friend_btn);
        linkBtn = findViewById(R.id.link_btn);
        spaceBtn = findViewById(R.id.space_btn);

        tvContent = findViewById(R.id.tvContent);
        tvDescription = findViewById(R.id.tvDescription);
        // An empty content leaves tvContent with whatever text the layout gives it. tvDescription
        // differs: it is hidden when its text is empty.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(description);
            tvDescription.setVisibility(VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(description);
            tvDescription.setVisibility(VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // Defaults are applied here rather than at declaration, so values given through the
        // setters before show take precedence. Both targets use the same default pair.
        if (TextUtils.isEmpty(shareFriendTitle))
            shareFriendTitle = "想谈甜甜的恋爱，就来本地密聊找我吧~";
        if (TextUtils.isEmpty(shareFriendDescription))
            shareFriendDescription = "真实靠谱的单身男女交友平台";

        if (TextUtils.isEmpty(shareSpaceTitle))
            shareSpaceTitle = "想谈甜甜的恋爱，就来本地密聊找我吧~";
        if (TextUtils.isEmpty(shareSpaceDescription))
            shareSpaceDescription = "真实靠谱的单身男女交友平台";

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // The friend and space handlers have the same shape. When isWxInstalled reports false,
        // they show a toast and keep the sheet open; otherwise they share and dismiss. Friend
        // sends to a session and space sends to the timeline.
        friendBtn.setOnClickListener(v -> {

            if (!PaymentManager.getInstance().isWxInstalled()) {
                ToastUtils.showShort("请安装微信");
                return;
            }
            if (bitmap != null) {
                PaymentManager.getInstance().shareWebpageToSessionWithThumb(shareFriendTitle, shareFriendDescription, link, bitmap);
            } else {
                PaymentManager.getInstance().shareWebpageToSession(shareFriendTitle, shareFriendDescription, link);
            }
            dismiss();
        });
        // Copying does not depend on an installed app, so this path has no check. It always
        // dismisses after the toast.
        linkBtn.setOnClickListener(v -> {
            ClipboardUtils.copyText(link);
            ToastUtil.toastShortMessage("复制成功");
            dismiss();
        });
        spaceBtn.setOnClickListener(v -> {

            if (!PaymentManager.getInstance().isWxInstalled()) {
                ToastUtils.showShort("请安装微信");
                return;
            }
            if (bitmap != null) {
                PaymentManager.getInstance().shareWebpageToTimelineWithThumb(shareSpaceTitle, shareSpaceDescription, link, bitmap);
            } else {
                PaymentManager.getInstance().shareWebpageToTimeline(shareSpaceTitle, shareSpaceDescription, link);
            }
            dismiss();
        });
    }
}
