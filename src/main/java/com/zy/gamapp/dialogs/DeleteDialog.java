/*
 * Configurable centered confirmation popup with a title, a message, and sure and cancel buttons.
 * Every setter only stores a value, and onCreate reads them once, so all configuration has to
 * happen before the popup is shown. onCreate finds the views and applies text, visibility, size,
 * colour, gravity and margins. It then wires both buttons so that each runs its listener and
 * dismisses. Leaving the cancel text empty turns the popup into a single-button dialog.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;

public class DeleteDialog extends CenterPopupView {

    public interface SureListener {
        void onSure();
    }
    public interface CancelListener {
        void onCancel();
    }

    public SureListener callback;
    public CancelListener cancelCallback;
    public String sureText;
    public String cancelText;
    public String contentText;
    public String titleText;
    public TextView sureButton, cancelButton,  contentView, titleView;
    public View dividerLine;
    /**
     * Margins are stored in pixels; a value of zero or less means the margin from the layout is
     * kept.
     */
    public int titleMarginLeft, titleMarginTop,titleMarginRight, titleMarginBottom;
    public int contentMarginLeft, contentMarginTop, contentMarginRight, contentMarginBottom;
    /**
     * Sizes are passed straight to TextView.setTextSize, so they are read as sp.
     */
    public int titleSize = 16, contentSize = 15, titleColor = Color.parseColor("#141414"), contentColor = Color.parseColor("#141414");
    public int gravity = Gravity.CENTER;

    public DeleteDialog(@NonNull Context context) {
        super(context);
    }

    public SureListener getCallBack() {
        return callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.base_lib_dialog_delete_recorder;
    }

    public void setCallBack(SureListener callBack) {
        this.callback = callBack;
    }

    public void setCancelTxt(String cancelTxt) {
        this.cancelText = cancelTxt;
    }

    public void setContent(String content) {
        this.contentText = content;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    /**
     * Takes dp and converts each side to pixels; e.g. setContentMargins(0, 10, 0, 0) sets the top
     * to dp2px(10), while the other three sides later fall back to the layout's margins.
     */
    public void setContentMargins(int left, int top, int right, int bottom) {
        contentMarginLeft = ConvertUtils.dp2px(left);
        contentMarginTop = ConvertUtils.dp2px(top);
        contentMarginRight = ConvertUtils.dp2px(right);
        contentMarginBottom = ConvertUtils.dp2px(bottom);
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnCancelCallBack(CancelListener callBack) {
        this.cancelCallback = callBack;
    }

    public void setSureTxt(String sureTxt) {
        this.sureText = sureTxt;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleMargins(int left, int top, int right, int bottom) {
        titleMarginLeft = ConvertUtils.dp2px(left);
        titleMarginTop = ConvertUtils.dp2px(top);
        titleMarginRight = ConvertUtils.dp2px(right);
        titleMarginBottom = ConvertUtils.dp2px(bottom);
    }

    /**
     * The views must exist in base_lib_dialog_delete_recorder with these IDs, and the casts to
     * LinearLayout.LayoutParams below assume their parents are LinearLayouts.
     */
    @Override public void onCreate() {
        super.onCreate();
        cancelButton = findViewById(R.id.cancel_btn);
        sureButton = findViewById(R.id.sure_btn);
        contentView = findViewById(R.id.content_tv);
        titleView = findViewById(R.id.title_tv);
        dividerLine = findViewById(R.id.line);

        if(!TextUtils.isEmpty(sureText)){

            sureButton.setText(sureText);
        }

        // With no cancel text, both the cancel button and the divider line are hidden, leaving
        // only the sure button.
        if(!TextUtils.isEmpty(cancelText)){

            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }
        else{

            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        // Empty content keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(contentText)){

            contentView.setText(contentText);
        }
        contentView.setGravity(gravity);
        contentView.setTextSize(contentSize);
        contentView.setTextColor(contentColor);
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Each side the caller did not set (zero or less) is replaced by the margin already in the
        // layout params, and then all four sides are applied together.
        if(contentParam != null && contentMarginLeft <= 0) contentMarginLeft = contentParam.leftMargin;
        if(contentParam != null && contentMarginTop <= 0) contentMarginTop = contentParam.topMargin;
        if(contentParam != null && contentMarginRight <= 0) contentMarginRight = contentParam.rightMargin;
        if(contentParam != null && contentMarginBottom <= 0) contentMarginBottom = contentParam.bottomMargin;
        contentParam.setMargins(contentMarginLeft, contentMarginTop, contentMarginRight, contentMarginBottom);

        // Unlike the content, an empty title hides the title view entirely.
        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }
        else{
            titleView.setVisibility(View.GONE);
        }
        titleView.setTextSize(titleSize);
        titleView.setTextColor(titleColor);
        LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if(titleParam != null && titleMarginLeft <= 0) titleMarginLeft = titleParam.leftMargin;
        if(titleParam != null && titleMarginTop <= 0) titleMarginTop = titleParam.topMargin;
        if(titleParam != null && titleMarginRight <= 0) titleMarginRight = titleParam.rightMargin;
        if(titleParam != null && titleMarginBottom <= 0) titleMarginBottom = titleParam.bottomMargin;
        titleParam.setMargins(titleMarginLeft, titleMarginTop, titleMarginRight, titleMarginBottom);

        // Each button runs its listener, if one is set, before dismissing, so the listener runs
        // while the dialog is still open.
        cancelButton.setOnClickListener((v)->{

            if(cancelCallback != null){

                cancelCallback.onCancel();
            }

            dismiss();
        });

        sureButton.setOnClickListener((v)->{

            if(callback != null){

                callback.onSure();
            }

            dismiss();
        });
    }

    /**
     * Stored in sp and applied only when onCreate runs.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

}
