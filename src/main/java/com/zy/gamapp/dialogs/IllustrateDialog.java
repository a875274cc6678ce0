/*
 * Shows a centered message dialog configured by chained setters that only store values, with its
 * width capped at 84% of the screen. onCreate applies them once: it attaches the queued content
 * views and extra buttons in insertion order, hides the confirm button if asked, copies the
 * cancelable flag into the popup's back and outside-tap settings, applies the top margins and puts
 * the content string into the title view. Setters therefore take effect only when called before
 * the dialog is created, and the confirm button always dismisses.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class IllustrateDialog extends CenterPopupView {

    public TextView iKnowButton;
    public TextView titleView;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout buttonLayout;
    /**
     * Filled by addContentView, addContentText and addContent, and attached to contentLayout in
     * onCreate in insertion order.
     */
    public List<View> contentViews = new ArrayList<>();
    public List<TextView> buttonViews = new ArrayList<>();
    public String content;
    public boolean hideConfirm;
    /**
     * Both margins are in dp and are converted to pixels in onCreate.
     */
    public int iKnowTopMargin = 20;
    public int titleTopMargin = 30;
    public int titleColor = Color.BLACK;
    public int backgroundRes = R.drawable.zentetec_bg_block_radius15;
    /**
     * Zero leaves the corners unclipped.
     */
    public int radius;
    public boolean cancelable = true;

    public IllustrateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_illustrate;
    }

    @Override
    public int getMaxWidth() {
        // For example, a screen 1080 px wide gives 907 px.
        return (int) (ScreenUtils.getScreenWidth() * 0.84);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindViews();
        for (int i = 0; i < contentViews.size(); i++) {
            // Android's addView throws if a view already has a parent, so a queued view should not
            // be queued into two dialogs.
            contentLayout.addView(contentViews.get(i));
        }
        for (int i = 0; i < buttonViews.size(); i++) {
            buttonLayout.addView(buttonViews.get(i));
        }
        if (hideConfirm) {
            iKnowButton.setVisibility(View.GONE);
        }
        // Back and outside taps close the dialog only while it is cancelable.
        popupInfo.isDismissOnBackPressed = cancelable;
        popupInfo.isDismissOnTouchOutside = cancelable;

        LinearLayout.LayoutParams iKnowLayoutParams = (LinearLayout.LayoutParams) iKnowButton.getLayoutParams();
        // The button margin uses ConvertUtils.dp2px while the title margin below uses
        // AutoSizeUtils.dp2px with this context; both casts need a LinearLayout parent.
        iKnowLayoutParams.topMargin = ConvertUtils.dp2px(iKnowTopMargin);
        iKnowButton.setLayoutParams(iKnowLayoutParams);
        iKnowButton.requestLayout();

        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), titleTopMargin);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.requestLayout();

        // An empty content leaves the title text from the layout.
        if (!TextUtils.isEmpty(content)) {
            titleView.setText(content);
        }
        findViewById(R.id.i_know_btn).setOnClickListener(v -> dismiss());
    }

    public final void bindViews() {
        contentLayout = findViewById(R.id.linear);
        buttonLayout = findViewById(R.id.btn_linear);
        iKnowButton = findViewById(R.id.i_know_btn);
        titleView = findViewById(R.id.title_tv);
        rootLayout = findViewById(R.id.rootView);
        // The background is applied before the optional corner clipping below.
        rootLayout.setBackgroundResource(backgroundRes);
        // A radius (dp) set by setRadius clips the dialog's corners to it.
        if (radius > 0) {
            rootLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the view's current size each time it is
                    // queried, so the clipping follows size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ConvertUtils.dp2px(radius));
                }
            });
            rootLayout.setClipToOutline(true);
        }
        titleView.setTextColor(titleColor);
    }

    /**
     * Each setter returns this so calls can be chained before the dialog is shown.
     */
    public IllustrateDialog setTitleTopMargin(int margin) {
        this.titleTopMargin = margin;
        return this;
    }

    public IllustrateDialog setIKnowTopMargin(int margin) {
        this.iKnowTopMargin = margin;
        return this;
    }

    public IllustrateDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public IllustrateDialog setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public IllustrateDialog addContentView(View view) {
        contentViews.add(view);
        return this;
    }

    public IllustrateDialog setHideConfirm(boolean hideConfirm) {
        this.hideConfirm = hideConfirm;
        return this;
    }

    public IllustrateDialog setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    /**
     * Appends to the same list as addContentView, so text and other views keep one shared order.
     */
    public IllustrateDialog addContentText(TextView textView) {
        contentViews.add(textView);
        return this;
    }

    public IllustrateDialog addContent(View view) {
        contentViews.add(view);
        return this;
    }

    public IllustrateDialog setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public IllustrateDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public IllustrateDialog addButton(TextView textView) {
        buttonViews.add(textView);
        return this;
    }
}
