/*
 * Builds a centered confirm dialog on XPopup's CenterPopupView from the base_lib_confirm_popup
 * layout. Callers set text, colours, sizes and flags through public fields or setters before
 * showing it. onCreate then finds the views and applies all of those settings in one pass, and the
 * setters that also touch a view update a dialog that already exists. The confirm and cancel
 * buttons report to BtnClickListener, and an optional CountDownTimer rewrites the confirm label
 * each second and can dismiss the dialog when it ends. dismiss always stops that timer and, when
 * the countdown asked to dismiss, also calls BtnClickListener.cancel.
 */
package com.zy.gamlib.base.view;

import com.lxj.xpopup.animator.PopupAnimator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamlib.R;
import com.zy.gamlib.base.utils.PositionTracker;


public class BaseXpopup extends CenterPopupView {
    //显示“不再提示”勾选框的类型
    public static final String VIDEO_TIP_TYPE = "VIDEO_TIP";

    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;
    public TextView titleView;
    public boolean titleNotBold = false;
    public TextView smallTitleView;
    public TextView secondContentView;
    public CheckBox neverTipCheckBox;
    public Integer cancelTextColor = null;
    public String neverTipType;
    public int contentGravity = Gravity.CENTER;
    public boolean confirmEnabled = true;
    /**
     * Fraction of the screen width used by getMaxWidth; 0.8 on a 1080 px wide screen caps the
     * dialog at 864 px.
     */
    public float maxWidthRatio = 0.8f;
    public CharSequence titleText;
    /**
     * contentText is rendered as HTML in onCreate, while contentCharSequence is set as it is, with
     * link taps enabled, and wins when both are set.
     */
    public CharSequence contentCharSequence;
    public String contentText;
    public int contentColor;
    public int contentSize;
    public String secondContentText;
    public String cancelText;
    public String confirmText;
    /**
     * When true, a confirm click dismisses the dialog after onConfirm; when false the dialog stays
     * open.
     */
    public boolean confirmDismiss = true;
    public BtnClickListener btnClickListener;
    public CountDownTimer countDownTimer;
    public boolean dismissOnFinish;
    public boolean showCountDown = true;
    public float paddingTop;
    public float paddingBottom;
    public int contentHeight = 0;
    /**
     * contentWidth and contentHeightPx are pixel sizes for the content view, applied in onCreate
     * only when both are non-zero.
     */
    public int contentWidth = 0;
    public int contentHeightPx = 0;
    public String smallTitleContent = "";
    /**
     * -1 means no custom background; onCreate applies it only for a positive resource id.
     */
    public int cancelButtonBackground = -1;
    public LinearLayout dialogBgLayout;
    public Drawable dialogBackground;
    public View bottomPanel;
    public int bottomMargin = 0;


    public BaseXpopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the pixel width and height for onCreate; calling it after the dialog is created has
     * no visible effect.
     */
    public void setContentLayoutSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeightPx = height;
    }

    //标题不加粗

    public void disableTitleBold() {
        // The flag keeps the setting for onCreate, which applies it again if the title view does
        // not exist yet.
        this.titleNotBold = true;
        if (titleView != null) {
            titleView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * secondTotal is passed to CountDownTimer as its total in milliseconds, so 5000 counts for
     * about five seconds with one tick per second; any earlier timer is cancelled first so only
     * one updates the label.
     */
    public void startCountDown(int secondTotal, final String label, boolean dismiss) {
        this.dismissOnFinish = dismiss;
        cancelCountDown();
        countDownTimer = new CountDownTimer(secondTotal, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding one second rounds the remaining time up in the integer division below: a
                // tick at 4998 ms left shows "label(5S)" instead of "label(4S)".
                millisUntilFinished += 1000;
                if (showCountDown) {
                    setConfirmText(label + "(" + millisUntilFinished / 1000 + "S" + ")");
                } else {
                    // With showCountDown false the label stays plain on every tick, but the timer
                    // still runs and can still dismiss.
                    setConfirmText(label);
                }
            }

            @Override
            public void onFinish() {
                setConfirmText(label);
                // A confirm button disabled through setEnable(false) is enabled when the countdown
                // ends, so confirmation can be held back until the time is up; confirmEnabled
                // itself stays false.
                if (!confirmEnabled && confirmView != null) {
                    confirmView.setText(label);
                    confirmView.setEnabled(true);
                }
                // Dismissing here runs the override below, which also calls
                // BtnClickListener.cancel because dismissOnFinish was set from the same argument.
                if (dismiss) {
                    dismiss();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // Any dismiss, not only one from the timer, calls btnClickListener.cancel() when the
        // countdown was started with dismiss=true; the buttons clear that flag first.
        super.dismiss();
        // Cancelling here stops a running timer whenever this override runs, so it cannot rewrite
        // the label or dismiss again afterwards.
        cancelCountDown();
        if (this.btnClickListener != null && dismissOnFinish) {
            this.btnClickListener.cancel();
        }
    }

    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }


    @Override
    public int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * maxWidthRatio);
    }


    @Override
    public void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes XPopup's container transparent, so only the layout's own background, or
        // dialogBackground, is visible.
        centerPopupContainer.setBackgroundColor(Color.parseColor("#00000000"));
        // Views are looked up here, so the view fields stay null until onCreate; the setters check
        // for null and otherwise only store the value.
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        smallTitleView = findViewById(R.id.tvSmallTitle);
        neverTipCheckBox = findViewById(R.id.never_tip);
        bottomPanel = findViewById(R.id.bottomPanel);
        secondContentView = findViewById(R.id.tvSecondContent);
        dialogBgLayout = findViewById(R.id.ll_dialog_bg);

        // Cancel calls the listener itself, then clears dismissOnFinish so the dismiss override
        // does not call cancel a second time.
        cancelView.setOnClickListener(v -> {
            if (btnClickListener != null) {
                btnClickListener.cancel();
            }
            dismissOnFinish = false;
            dismiss();
        });
        if (cancelTextColor != null) {
            cancelView.setTextColor(cancelTextColor);
        }
        confirmView.setOnClickListener(v -> {
            // Clicks that PositionTracker.isFastClick(1000) reports as fast are ignored, so
            // neither onConfirm nor the dismissal runs for them.
            if (!PositionTracker.isFastClick(1000)) {
                if (btnClickListener != null) {
                    btnClickListener.onConfirm();
                }
                if (confirmDismiss) {
                    // Cleared so that confirming during a countdown does not also deliver cancel
                    // from the dismiss override.
                    dismissOnFinish = false;
                    dismiss();
                }
            }
        });
        if (contentView != null) {
            contentView.setGravity(contentGravity);
        }
        if (!TextUtils.isEmpty(contentText)) {
            // Plain text is parsed as HTML too, so characters such as < and & in contentText need
            // escaping.
            this.contentView.setText(Html.fromHtml(contentText));
        }
        if (contentColor != 0) {
            this.contentView.setTextColor(contentColor);
        }
        if (contentSize != 0) {
            // setTextSize with one argument uses sp, while setContentSize uses dip for the same
            // value.
            this.contentView.setTextSize(contentSize);
        }
        if (contentHeight != 0) {
            // contentHeight is in dp and is applied to the confirm button, not to the content
            // view.
            confirmView.setMinHeight(ConvertUtils.dp2px(contentHeight));
        }
        if (!TextUtils.isEmpty(contentCharSequence)) {
            // Set after contentText, so a non-empty CharSequence replaces the HTML text;
            // LinkMovementMethod makes ClickableSpans inside it respond to taps.
            contentView.setText(contentCharSequence);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (TextUtils.isEmpty(contentCharSequence) && TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        }
        if (titleView != null) {
            if (StringUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
            }
        }
        if (cancelView != null) {
            // Runs before the emptiness checks below, so a null or empty cancelText or confirmText
            // also hides that button.
            cancelView.setText(cancelText);
        }
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
        if (!StringUtils.isEmpty(secondContentText)) {
            secondContentView.setText(secondContentText);
            secondContentView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.GONE);
        }
        if (this.titleNotBold && this.titleView != null) {
            this.titleView.getPaint().setFakeBoldText(false);
        }
        // The check box appears only for VIDEO_TIP_TYPE; any other type leaves it as the layout
        // defines it.
        if (this.neverTipCheckBox != null && !StringUtils.isEmpty(neverTipType) && neverTipType.equals(VIDEO_TIP_TYPE)) {
            neverTipCheckBox.setVisibility(View.VISIBLE);
            neverTipCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onNeverTipChecked(buttonView, isChecked);
            });
        }
        // Padding values are in dp, and each one replaces only its own edge, keeping the other
        // three.
        if (paddingTop != 0) {
            contentView.setPadding(contentView.getPaddingLeft(),
                    ConvertUtils.dp2px(paddingTop),
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom());
        }
        if (paddingBottom != 0) {
            contentView.setPadding(contentView.getPaddingLeft(),
                    contentView.getPaddingTop(),
                    contentView.getPaddingRight(),
                    ConvertUtils.dp2px(paddingBottom));
        }
        if (this.cancelButtonBackground > 0) {
            this.cancelView.setBackgroundResource(cancelButtonBackground);
        }
        if (this.dialogBackground != null) {
            this.dialogBgLayout.setBackground(dialogBackground);
        }
        // Applied unconditionally, so setEnable(false) before showing gives a disabled confirm
        // button from the start.
        this.confirmView.setEnabled(confirmEnabled);
        if (this.contentHeightPx != 0 && this.contentWidth != 0) {
            // The cast requires the content view's parent to be a LinearLayout; another parent
            // type throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.width = contentWidth;
            params.height = contentHeightPx;
            contentView.setLayoutParams(params);
        }
        if (this.smallTitleView != null) {
            if (!TextUtils.isEmpty(smallTitleContent)) {
                this.smallTitleView.setVisibility(View.VISIBLE);
                this.smallTitleView.setText(smallTitleContent);
            } else {
                this.smallTitleView.setVisibility(View.GONE);
            }
        }
        if (bottomPanel != null && bottomMargin > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
            params.bottomMargin = bottomMargin;
            bottomPanel.setLayoutParams(params);
        }
    }

    public void setDialogBackground(Drawable dialogBackground) {
        this.dialogBackground = dialogBackground;
    }

    public void setSmallTitleContent(String smallTitleContent) {
        this.smallTitleContent = smallTitleContent;
    }

    private static void onNeverTipChecked(CompoundButton compoundButton, boolean isChecked) {

    }


    public String getSmallTitleContent() {
        return smallTitleContent;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }


    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }




    @Override
    public int getImplLayoutId() {
        return R.layout.base_lib_confirm_popup;
    }


    /**
     * Only onConfirm must be implemented; cancel does nothing by default and is called by the
     * cancel button and by a countdown started with dismiss set.
     */
    public interface BtnClickListener {
        void onConfirm();

        default void cancel() {
        }
    }

    /**
     * If the view exists, the text is set as plain text, unlike onCreate, which parses contentText
     * as HTML.
     */
    public void setContent(String content) {
        this.contentText = content;
        if (this.contentView != null) {
            this.contentView.setText(content);
        }
    }




    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
        if (this.contentView != null) {
            this.contentView.setTextColor(contentColor);
        }
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        if (this.contentView != null) {
            this.contentView.setGravity(contentGravity);
        }
    }

    /**
     * The value sets the confirm button's minimum height in dp, right away if the view exists.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        if (this.confirmView != null) {
            this.confirmView.setMinHeight(ConvertUtils.dp2px(contentHeight));
        }
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
        if (this.contentView != null) {
            this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (this.confirmView != null) {
            this.confirmView.setText(confirmText);
        }
    }

    public void setSecondContent(String secondContentText) {
        this.secondContentText = secondContentText;
        if (this.secondContentView != null) {
            this.secondContentView.setText(secondContentText);
        }
    }

    /**
     * Like setCharSequence, setTitle and setCancelTextColor, this only stores the value, so it
     * must be called before onCreate to show.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCharSequence(CharSequence contentCharSequence) {
        this.contentCharSequence = contentCharSequence;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setTitle(CharSequence title) {
        this.titleText = title;
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setMaxWith(float maxWidthRatio) {
        this.maxWidthRatio = maxWidthRatio;
    }

    public void setOpenNeverTip(String showNeverTip) {
        this.neverTipType = showNeverTip;
    }

    public void setEnable(boolean enable) {
        this.confirmEnabled = enable;
        if (this.confirmView != null) {
            confirmView.setEnabled(enable);
        }
    }

    public void setConfirmDismiss(boolean confirmDismiss) {
        this.confirmDismiss = confirmDismiss;
    }


    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public void setCancelButtonBackground(int cancelButtonBackground) {
        this.cancelButtonBackground = cancelButtonBackground;
    }


    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
    public void clearState() {

    }

    public void setBottomPanelMargin(int margin) {
        this.bottomMargin = margin;
    }
}
