/*
 * Centered guide popup showing optional text and button label. The close icon only dismisses it.
 * The send button calls the optional RichSeatsCallback and then dismisses. The content and button
 * text must be set before onCreate, which applies each one only when it is non-empty and otherwise
 * keeps the layout's text.
 */
package com.zy.gamapp.ui.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;

/**
 * 豪华座位指引
 */

public class LiveRichSeatsGuideDialog extends CenterPopupView {

    public ImageView closeButton;
    public RadiusTextView contentView;
    public TextView sendButton;
    public String content;
    public String buttonText;
    public RichSeatsCallback callback;
    public LiveRichSeatsGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_rich_seats_guide;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        closeButton = findViewById(R.id.closeIv);
        contentView = findViewById(R.id.contentTv);
        sendButton = findViewById(R.id.sendBtn);

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            sendButton.setText(buttonText);
        }

        closeButton.setOnClickListener(v -> {
            dismiss();
        });

        sendButton.setOnClickListener(v -> {
            // The callback is optional, so a null one just skips straight to dismissal.
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        });
    }

    /**
     * Read only once in onCreate, so calling this after the popup is created has no visible
     * effect.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setBtnStr(String text) {
        this.buttonText = text;
    }

    public void setCallback(RichSeatsCallback callback) {
        this.callback = callback;
    }

    public interface RichSeatsCallback {
        void onConfirm();
    }
}
