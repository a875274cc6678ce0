// Stand-in for XPopup (com.lxj.xpopup): a centered title, message and cancel/confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Cancel runs its listener and dismisses; confirm runs its listener and dismisses.
 */
public class ConfirmPopupView extends CenterPopupView {
    public boolean isHideCancel;
    private CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        boolean dark = popupInfo != null && popupInfo.isDarkTheme;
        LinearLayout box = PlainViews.box(context, dark);
        if (!TextUtils.isEmpty(title)) box.addView(PlainViews.text(context, title, dark, 18, Gravity.CENTER));
        if (!TextUtils.isEmpty(content)) box.addView(PlainViews.text(context, content, dark, 15, Gravity.CENTER));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!isHideCancel) {
            TextView cancel = PlainViews.button(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, Color.GRAY);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        TextView confirm = PlainViews.button(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                Color.parseColor("#2196F3"));
        // Confirm always dismisses in this stub, unlike XPopup, which dismisses after confirm only
        // when the popup's autoDismiss option is on.
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        box.addView(buttons);
        centerPopupContainer.addView(box);
    }
}
