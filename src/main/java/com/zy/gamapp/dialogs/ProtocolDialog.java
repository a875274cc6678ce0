/*
 * Shows a centered consent popup whose body text turns the privacy policy and user agreement
 * titles into tappable links that open web pages. Confirming records an "agree" flag in shared
 * preferences and notifies the optional callback. Cancelling dismisses first and then notifies.
 * Content, centering and title must be set before onCreate reads them.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.PrivacyBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.web.WebActivity;

public class ProtocolDialog extends BaseCenterPopWindow<PrivacyBinding, Object> {
    public String content;
    public boolean centerText;
    public String title;

    public ProtocolDialog(@NonNull Context context) {
        super(context);
    }

    public ProtocolDialog(@NonNull Context context, String content, boolean centerText) {
        super(context);
        this.content = content;
        this.centerText = centerText;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_protocol;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (centerText) {
            dataBinding.protocolTv.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(title)) {
            dataBinding.title.setText(title);
        }
        // The container is made transparent so only the bound layout's own background shows.
        centerPopupContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        // A transparent highlight hides the colored flash a TextView draws when a link span is
        // pressed. LinkMovementMethod is what makes those spans respond to taps.
        dataBinding.protocolTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        dataBinding.protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Each occurrence of the two bracketed titles in content is colored and linked. A tap
        // passes the matched text to openProtocolPage.
        dataBinding.protocolTv.setText(ColorTextUtils.setSpanClick(content, R.color.login_text_protocol, str -> openProtocolPage(str), new String[]{"《隐私政策》", "《用户协议》"}));
        dataBinding.loginPrivaceCancel.setOnClickListener(view -> {
            dismiss();
            if (getClickCallBack() != null) {
                getClickCallBack().cancel();
            }
        });
        dataBinding.loginPrivacyEnsure.setOnClickListener(view -> {
            // The flag is written before the callback runs, so the callback can already read agree
            // as true.
            SPUtils.getInstance().put("agree", true);
            if (getClickCallBack() != null) {
                getClickCallBack().onConfirm(null);
            }
            dismiss();
        });
    }

    /**
     * Matches the exact bracketed text, including the 《》 marks. Any other string opens nothing.
     */
    private void openProtocolPage(String str) {
        if (str.equals("《隐私政策》")) {
            WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.privacyProtocolUrl), "隐私政策");
        } else if (str.equals("《用户协议》")) {
            WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.agreementProtocolUrl), "用户协议");
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
