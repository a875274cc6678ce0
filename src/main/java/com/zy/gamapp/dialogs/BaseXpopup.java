/*
 * Builds a centered confirm dialog on the XPopup library from the base_confim_popup layout.
 * Callers set public fields or setters before showing, and onCreate reads them once to fill, hide
 * and size the views. Setters that also touch a view take effect at once only after onCreate has
 * looked the views up; the others only store a value. The confirm and cancel buttons, an optional
 * count-down on the confirm label and dismiss() share the cancelOnDismiss flag, so a dismissal
 * reaches the listener's cancel() through one path only. The running timer lives in countDownTimer
 * and is stopped by dismiss() and onDestroy().
 */
package com.zy.gamapp.dialogs;

import com.lxj.xpopup.animator.PopupAnimator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextPaint;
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
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.zy.gamapp.R;

public class BaseXpopup extends CenterPopupView {
    public TextView cancelView;//取消按钮
    public TextView confirmView;//确认按钮
    public String content;//内容
    public TextView contentView;
    public CharSequence title;
    public TextView titleView;
    public TextView smallTitleView;//副标题
    public TextView secondContentView;
    public CheckBox neverTipCheckBox;//不在提示
    public String cancelText;
    public String confirmText;
    /**
     * Width and height are raw pixels for the content view, and onCreate applies them only when
     * both are non-zero.
     */
    public int contentWidth = 0; //修改内容的宽度
    public int contentLayoutHeight = 0; //修改内容的高度
    public String smallTitle = "";
    public int contentGravity = Gravity.CENTER;
    /**
     * Zero in any of these makes onCreate keep the layout's value; contentHeight is not used on
     * the content view but as the confirm button's minimum height, in dp.
     */
    public int contentSize, contentColor, contentHeight;
    /**
     * The default -1, or any value not above zero, keeps the cancel button's layout background.
     */
    public int cancelBackgroundRes = -1;
    /**
     * When true, onCreate turns off fake bold on the title paint; clearTitleBold is what sets it.
     */
    public boolean titleBold = false;
    /**
     * Null keeps the cancel button's text color from the layout.
     */
    public Integer cancelTextColor = null;
    public boolean confirmEnabled = true;//Button是否可以点击
    /**
     * Fraction of the screen width that getMaxWidth allows.
     */
    public float maxWidthRatio = 0.8f;
    /**
     * When false, confirm still runs onConfirm but leaves the popup showing.
     */
    public boolean confirmDismiss = true;
    public ButtonClickListener clickListener;
    public LinearLayout containerLayout;
    /**
     * The check box appears only when this equals VIDEO_TIP_KEY.
     */
    public String neverTipKey;
    /**
     * Extra top and bottom padding of the content view, in dp; zero keeps the layout padding.
     */
    public float paddingBottom, paddingTop;
    public Drawable dialogBackground;
    /**
     * When false, count-down ticks show the bare text without the remaining seconds.
     */
    public boolean showCountDown = true;

    public BaseXpopup(@NonNull Context context) {
        super(context);
    }

    /**
     * cancel() has an empty default so a caller may implement only onConfirm; it is called by the
     * cancel button and by dismiss() while cancelOnDismiss is set.
     */
    public interface ButtonClickListener {
        public void onConfirm();

        default void cancel() {
        }
    }

    /**
     * 修改 内容的 宽 ， 高
     *
     * @param width
     * @param height
     */
    public void setContentBounds(int width, int height) {
        // Both values are only stored, so they must be set before onCreate, and both must be
        // non-zero to be applied.
        contentWidth = width;
        contentLayoutHeight = height;
    }

    /**
     * 修改 标题字体样式为正常样式
     */
    public void clearTitleBold() {
        // If the title view does not exist yet only the flag is kept, and onCreate turns fake bold
        // off once it finds the view.
        titleBold = true;
        if (titleView != null) {
            TextPaint tp = titleView.getPaint();
            tp.setFakeBoldText(false);
        }
    }

    /**
     * @param time
     * @param text
     * @param autoDismissWhenDone 时间到了之后是否自动隐藏
     */
    public CountDownTimer countDownTimer;
    /**
     * When true, dismiss() also reports cancel to the listener, so a dismissal after a started
     * count-down counts as a cancel; the confirm and cancel buttons clear it before dismissing.
     */
    public boolean cancelOnDismiss;

    /**
     * time is the total in ms and text is the bare confirm label. Passing autoDismissWhenDone true
     * also sets cancelOnDismiss, so the automatic dismissal at the end is reported as cancel()
     * unless a button press has cleared the flag first.
     */
    public void startCountDown(final int time, final String text,
                               final boolean autoDismissWhenDone) {
        cancelOnDismiss = autoDismissWhenDone;

        // The time is in milliseconds with a one-second tick; calling this again cancels the
        // previous timer before replacing the field.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Adding one second before the integer division rounds up: 4,300 ms left gives
                // 5,300 / 1,000 = 5, and 300 ms left gives 1, so the label shows at least 1S.
                long lastTime = millisUntilFinished + 1000L;
                if (showCountDown) {
                    // With text "OK" and 4,300 ms left the button reads OK(5S); setConfirmText
                    // also overwrites confirmText each tick.
                    setConfirmText(text + "(" + (lastTime / 1000) + "S)");
                } else {
                    setConfirmText(text );
                }

            }

            @Override
            public void onFinish() {

                setConfirmText(text);
                // setConfirmText has already restored the label; a button disabled through
                // confirmEnabled is enabled here so it is usable once the wait ends, while
                // confirmEnabled itself stays false.
                if (!confirmEnabled && confirmView != null) {
                    confirmView.setText(text);
                    confirmView.setEnabled(true);
                }
                // This dismiss() finds cancelOnDismiss true and so reports cancel() to the
                // listener.
                if (autoDismissWhenDone) {
                    dismiss();
                }
            }
        };
        countDownTimer.start();

    }

    @Override
    public void dismiss() {
        // Any running count-down is stopped here so onTick or onFinish cannot rewrite the label or
        // call dismiss() again after the popup has closed.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The buttons clear cancelOnDismiss first, so cancel() is reported at most once.
        if (clickListener != null && cancelOnDismiss) {
            clickListener.cancel();
        }
    }

    /** Its screen is going away: the count-down stops and the popup is taken down at once. */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        destroy();
    }

    public void setOnBtnClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.base_confim_popup;
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        // For example, a 1080 px wide screen with the default 0.8 ratio caps the popup at 864 px.
        return (int) (ScreenUtils.getScreenWidth() * maxWidthRatio);
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The outer container is made transparent so the visible background comes from
        // ll_dialog_bg or from dialogBackground.
        centerPopupContainer.setBackgroundColor(getResources().getColor(R.color.transparent));

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        contentView = (TextView) findViewById(R.id.tv_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        smallTitleView = (TextView) findViewById(R.id.tvSmallTitle);
        neverTipCheckBox = (CheckBox) findViewById(R.id.never_tip);
        bottomPanel = findViewById(R.id.bottomPanel);
        secondContentView=(TextView) findViewById(R.id.tvSecondContent);

        containerLayout = (LinearLayout) findViewById(R.id.ll_dialog_bg);


        // Cancel reports to the listener itself, then clears cancelOnDismiss so the dismiss() that
        // follows does not report it a second time.
        cancelView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.cancel();
            }
            cancelOnDismiss = false;
            dismiss();
        });
        if (cancelTextColor != null) {
            cancelView.setTextColor(cancelTextColor);
        }
        confirmView.setOnClickListener(v -> {
            // When the utility reports a fast repeat within 1000 ms the click is dropped before
            // onConfirm runs.
            if (DoubleClickUtils.isFastDoubleClick(1000)) {
                return;
            }
            if (clickListener != null) {
                clickListener.onConfirm();
            }
            // The flag is cleared only when confirm closes the popup; with confirmDismiss false, a
            // pending auto-dismiss from startCountDown can still report cancel() later.
            if (confirmDismiss) {
                cancelOnDismiss = false;
                dismiss();
            }

        });
        //内容部分
        if (contentView != null) {
            contentView.setGravity(contentGravity);
        }
        // Here content is parsed as HTML, while setContent after creation puts it in as plain
        // text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(Html.fromHtml(content));
        }
        if (contentColor != 0) {
            contentView.setTextColor(contentColor);
        }
        if (contentSize != 0) {
            contentView.setTextSize(contentSize);
        }
        if (contentHeight != 0) {
            confirmView.setMinHeight(ConvertUtils.dp2px(contentHeight));
        }

        // Rich content replaces the HTML content set above and makes links in its spans clickable;
        // the view is hidden only when both are empty.
        if (!TextUtils.isEmpty(richContent)) {
            contentView.setText(richContent);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (TextUtils.isEmpty(richContent) && TextUtils.isEmpty(content)) {
            contentView.setVisibility(GONE);
        }
        if (titleView != null) {
            //如果没有标题，则不显示
            if (StringUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(title);
            }
        }

        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }

        if (!StringUtils.isEmpty(secondContent))
        {
            secondContentView.setText(secondContent);
            secondContentView.setVisibility(VISIBLE);
        }

        // A null or empty button text hides that button, so a dialog with only confirmText shows a
        // single button.
        if (StringUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(GONE);
        }
        if (StringUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(GONE);
        }

        // A true titleBold turns fake bold off, so the title is drawn without the bold effect.
        if (titleBold && titleView != null && titleView != null) {
            TextPaint tp = titleView.getPaint();
            tp.setFakeBoldText(false);
        }
        // The check box stays as the layout has it unless the key is VIDEO_TIP_KEY; then it is
        // shown and its changes go to onNeverTipChecked.
        if (neverTipCheckBox != null && !StringUtils.isEmpty(neverTipKey)) {
            if (neverTipKey.equals(VIDEO_TIP_KEY)) {
                neverTipCheckBox.setVisibility(VISIBLE);
                neverTipCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                        onNeverTipChecked(buttonView, isChecked)
                );
            }
        }

        // Each padding side is replaced on its own, keeping the other three sides from the view.
        if (paddingTop != 0) {
            contentView.setPadding(contentView.getPaddingLeft(), ConvertUtils.dp2px(paddingTop),
                    contentView.getPaddingRight(), contentView.getPaddingBottom());

        }
        if (paddingBottom != 0) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), ConvertUtils.dp2px(paddingBottom));

        }
        if (cancelBackgroundRes > 0){
            cancelView.setBackgroundResource(cancelBackgroundRes);
        }
        if (dialogBackground != null)
        {
            containerLayout.setBackground(dialogBackground);
        }
        // Applied every time, so a setEnable(false) made before creation leaves confirm disabled
        // until a count-down's onFinish or a later setEnable(true).
        confirmView.setEnabled(confirmEnabled);
        // The cast requires the content view's parent to be a LinearLayout; the sizes are used as
        // raw pixels.
        if (contentWidth != 0 && contentLayoutHeight != 0) {
            LinearLayout.LayoutParams tvp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            tvp.width = contentWidth;
            tvp.height = contentLayoutHeight;
            contentView.setLayoutParams(tvp);
        }
        if (smallTitleView != null) {
            if (!TextUtils.isEmpty(smallTitle)) {
                smallTitleView.setVisibility(VISIBLE);
                smallTitleView.setText(smallTitle);
            } else {
                smallTitleView.setVisibility(GONE);
            }
        }
        // bottomMargin is in pixels and applied only when positive.
        if (bottomPanel != null && bottomMargin > 0) {
            LinearLayout.LayoutParams tvp = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
            tvp.bottomMargin = bottomMargin;
            bottomPanel.setLayoutParams(tvp);
        }

    }

    public static final String VIDEO_TIP_KEY = "VIDEO_TIP";

    public static void onNeverTipChecked(CompoundButton buttonView, boolean isChecked) {
    }

    public void onPopupDismissed() {
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
    //参数 *******************************************************************************************************************************************

    public void setDialogBackground(Drawable dialogBackground)
    {
        this.dialogBackground=dialogBackground;
    }

    /**
     * 最大宽度 占比
     *
     * @param maxWith
     */
    public void setMaxWith(float maxWith) {
        // Read on each getMaxWidth call, so the new ratio takes effect the next time the popup
        // measures its width.
        this.maxWidthRatio = maxWith;
    }

    public String secondContent;
    public CharSequence richContent;
    public int bottomMargin = 0;
    public View bottomPanel;

    public void setSecondContent(String secondContent)
    {
        this.secondContent=secondContent;
        // Updating the text does not make the view visible; only onCreate shows it, and only when
        // the text is non-empty.
        if (secondContentView!=null)
        {
            secondContentView.setText(secondContent);
        }

    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public void setOpenNeverTip(String key) {
        neverTipKey = key;
    }

    public void setCharSequence(CharSequence c) {
        // Only stored; onCreate shows it in place of content, with clickable links.
        this.richContent = c;
    }

    public void setCancelTextColor(int cancelTextColor) {

        this.cancelTextColor = cancelTextColor;

    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setContent(String content) {
        // After onCreate this sets plain text, so HTML tags in content are not rendered on this
        // path.
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setContentColor(int color) {
        this.contentColor = color;
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
        if (contentView != null) {
            // The size is in sp, the same unit onCreate's one-argument setTextSize uses.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        }
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        if (confirmView != null) {
            // As in onCreate, contentHeight is converted from dp and set as the confirm button's
            // minimum height, not the content's.
            confirmView.setMinHeight(ConvertUtils.dp2px(contentHeight));
        }

    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }

    public void setCancelButtonBackground(int res) {
        cancelBackgroundRes = res;
    }

    public void setTitle(CharSequence title) {
        // Only stored; an empty title makes onCreate hide the title view.
        this.title = title;
    }

    public void setEnable(boolean enable) {
        this.confirmEnabled = enable;
        if (confirmView != null) {
            confirmView.setEnabled(enable);
        }
    }

    public void setConfirmDismiss(boolean confirmDismiss) {
        this.confirmDismiss = confirmDismiss;
    }

    public void setSmallTitleContent(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getSmallTitleContent() {
        return this.smallTitle;
    }

    public void setBottomPanelMargin(int margin) {
        this.bottomMargin = margin;
    }
}
