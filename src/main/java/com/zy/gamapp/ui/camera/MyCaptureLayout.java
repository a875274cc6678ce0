/*
 * Builds the bottom control bar of a camera screen in code. The constructor sizes it from the
 * screen width, initViews creates and positions every child, and the capture button's events are
 * forwarded to progressListener. Two modes alternate: showCaptureControls shows the capture button
 * with the left and right actions, and showConfirmControls (reached from onSeek) swaps in animated
 * cancel and confirm buttons plus the ratio text. All touches are swallowed while touchLocked is
 * true, which it is from construction until enableTouchDelayed's task clears it.
 */
package com.zy.gamapp.ui.camera;

import app.callback2.FinishListener;
import app.callback2.ProgressListener;
import app.callback2.ClickListener;
import app.callback2.ConfirmCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.cjt2325.cameralibrary.CaptureButton;
import com.zy.gamapp.R;

import java.util.concurrent.TimeUnit;

public class MyCaptureLayout extends FrameLayout {

    public CaptureButton captureButton;  //拍照按钮
    public ImageView cancelButton, confirmButton; //取消按钮  //确认按钮
    /**
     * Centered label shown only in confirm mode; its click goes to ratioClickListener.
     */
    public TextView ratioText;
    public TextView tipText;//提示文字
    /**
     * Shown on the left in place of leftIcon when leftResId is 0; its click calls
     * returnListener.onFinish.
     */
    public TextView cancelText;
    public ImageView leftIcon, rightIcon;  //左边按钮图标  右边按钮图标
    public ConfirmCallback confirmCallback; //取消或确认回调
    public ProgressListener progressListener; //拍照或录制回调
    public ClickListener leftClickListener;  //左边按钮回调
    public ClickListener rightClickListener; //右边按钮回调
    public ClickListener ratioClickListener; //上下旋转按钮回调
    public int layoutWidth;  //这个View的宽度
    /**
     * Fixed in the constructor, e.g. 382 px when layoutWidth is 1080 (216 + 43 * 2 + 80).
     */
    public int layoutHeight;
    public int buttonSize; //拍照按钮大小
    /**
     * 0 means no icon; both mode switches read these ids to decide which side views to toggle.
     */
    public int leftResId = 0;  //左按钮资源
    public int rightResId = 0; //右按钮资源
    /**
     * Copy of the last minimum passed to captureButton through setMinDuration.
     */
    public int minDuration;

    /**
     * Pending unlock task from enableTouchDelayed, kept so cancelDelayedTask can cancel it; null
     * after cancelling.
     */
    public ThreadUtils.SimpleTask<Object> delayTask;

    public MyCaptureLayout(Context context) {
        this(context, null);
    }

    /**
     * Clears touchLocked about 100 ms after the call: the background step does nothing, and
     * ThreadUtils delivers onSuccess on the main thread, where dispatchTouchEvent reads the flag.
     * A second call replaces delayTask, so only the latest task can be cancelled.
     */
    public void enableTouchDelayed() {
        ThreadUtils.executeBySingleWithDelay(
                delayTask = new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() throws Throwable {
                        return null;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        touchLocked = false;
                    }
                },
                100, TimeUnit.MILLISECONDS
        );
    }

    /**
     * Fades tipText from opaque to transparent over 500 ms, but only the first time:
     * tipAnimPending then stays false, so later calls from the capture, cancel and confirm
     * handlers do nothing. The view stays VISIBLE at alpha 0.
     */
    public void hideTip() {
        if (tipAnimPending) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 1f, 0f);
            animator.setDuration(500);
            animator.start();
            tipAnimPending = false;
        }
    }

    /**
     * Returns to capture mode by resetting the capture button and hiding the confirm controls. The
     * left side shows leftIcon when leftResId is set, otherwise cancelText; rightIcon reappears
     * only when rightResId is set.
     */
    public void showCaptureControls() {
        captureButton.resetState();
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        ratioText.setVisibility(GONE);
        captureButton.setVisibility(VISIBLE);
        if (leftResId != 0) {
            leftIcon.setVisibility(VISIBLE);
        } else {
            cancelText.setVisibility(VISIBLE);
        }

        if (rightResId != 0) {
            rightIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Records both resource ids and applies them at once; a left id of 0 falls back to cancelText,
     * and a right id of 0 hides rightIcon. Later mode switches rely on the stored ids.
     */
    public void setIcons(int leftResId, int rightResId) {
        this.leftResId = leftResId;
        this.rightResId = rightResId;
        if (leftResId != 0) {
            leftIcon.setImageResource(leftResId);
            leftIcon.setVisibility(VISIBLE);
            cancelText.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(GONE);
            cancelText.setVisibility(VISIBLE);
        }

        if (this.rightResId != 0) {
            rightIcon.setImageResource(rightResId);
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }
    }

    /**
     * Switches to confirm mode: hides the left views, rightIcon and the capture button, shows
     * cancel, confirm and ratioText, then slides cancel and confirm outward from the middle over
     * 200 ms.
     */
    public void showConfirmControls() {
        if (this.leftResId != 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(GONE);
        }
        cancelText.setVisibility(GONE);

        if (rightResId != 0) {
            rightIcon.setVisibility(GONE);
        }
        captureButton.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
        ratioText.setVisibility(VISIBLE);
        // Clicks stay off until the slide ends, so a tap can't land on a button that is still
        // moving; the end listener turns them back on.
        cancelButton.setClickable(false);
        confirmButton.setClickable(false);
        // Both buttons start layoutWidth/4 toward the center. With layoutWidth 1080 and buttonSize
        // 216, cancel's left margin is 270 - 108 = 162 px, so it starts at 162 + 270 = 432 px,
        // half a button width left of the center at 540.
        ObjectAnimator cancelAnim = ObjectAnimator.ofFloat(
                cancelButton, "translationX", layoutWidth / 4, 0
        );
        ObjectAnimator confirmAnim = ObjectAnimator.ofFloat(
                confirmButton, "translationX", -layoutWidth / 4, 0
        );
        AnimatorSet set = new AnimatorSet();
        set.playTogether(cancelAnim, confirmAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cancelButton.setClickable(true);
                confirmButton.setClickable(true);
            }
        });
        set.setDuration(200);
        set.start();
    }

    public boolean tipAnimPending = true; // 控制 tipText 动画

    /**
     * Stops a pending unlock; if it had not fired yet, touchLocked stays true until
     * enableTouchDelayed is called again.
     */
    public void cancelDelayedTask() {
        ThreadUtils.cancel(delayTask);
        delayTask = null;
    }

    public MyCaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called from the constructor, so the bar starts with only the capture button, cancelText, the
     * still-empty leftIcon and tipText in view.
     */
    public void hideAllControls() {

        rightIcon.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        ratioText.setVisibility(GONE);
    }

    /**
     * Creates every child in code from layoutWidth and buttonSize, so both must be set before the
     * call, as the constructor does. setWillNotDraw(false) lets this layout's own onDraw run.
     */
    public final void initViews() {
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        //CaptureButton
        captureButton = new CaptureButton(getContext(), buttonSize);
        LayoutParams btnLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        btnLayoutParams.gravity = Gravity.CENTER;
        captureButton.setLayoutParams(btnLayoutParams);

        // Forwards each capture event to progressListener when one is set. Position, seek and
        // resume events also fade the tip, and onSeek switches the bar to confirm mode.
        captureButton.setCaptureLisenter(new ProgressListener() {
            @Override
            public void onPositionChanged(long position) {
                if (progressListener != null) {
                    progressListener.onPositionChanged(position);
                }
                hideTip();
            }

            @Override
            public void onStart() {
                if (progressListener != null) {
                    progressListener.onStart();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }

            @Override
            public void onSeek(long positionSeek) {
                if (progressListener != null) {
                    progressListener.onSeek(positionSeek);
                }
                hideTip();
                showConfirmControls();
            }

            @Override
            public void onPause() {
                if (null != progressListener) {
                    progressListener.onPause();
                }
            }

            @Override
            public void onResume() {
                if (null != progressListener) {
                    progressListener.onResume();
                }
                hideTip();
            }
        });

        //取消按钮
        cancelButton = new ImageView(getContext());
        cancelButton.setImageResource(R.mipmap.zentetec_ic_capture_cancel);
        // 45 dp square and vertically centered; the left margin layoutWidth/4 - buttonSize/2
        // places it near the quarter-width point.
        LayoutParams btnLeftParams = new LayoutParams(ConvertUtils.dp2px(45), ConvertUtils.dp2px(45));
        btnLeftParams.gravity = Gravity.CENTER_VERTICAL;
        btnLeftParams.setMargins(layoutWidth / 4 - buttonSize / 2, 0, 0, 0);
        cancelButton.setLayoutParams(btnLeftParams);
        // Cancel notifies confirmCallback, then goes back to capture mode.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.cancel();
                }
                hideTip();
                showCaptureControls();
            }
        });

        ratioText = new TextView(getContext());
        ratioText.setText("上下旋转");
        ratioText.setTextColor(Color.WHITE);
        ratioText.setPadding(12, 8, 12, 8);
        ratioText.setBackgroundResource(R.drawable.zentetec_shape_ratio_photo_bg);
        LayoutParams ratioTextLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
        );
        // Centered where the capture button sits; the capture button is hidden whenever this label
        // is shown.
        ratioTextLayoutParams.gravity = Gravity.CENTER;
        ratioText.setLayoutParams(ratioTextLayoutParams);
        ratioText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratioClickListener != null) {
                    ratioClickListener.onClick();
                }
            }
        });

        //确认按钮
        confirmButton = new ImageView(getContext());
        confirmButton.setImageResource(R.mipmap.zentetec_ic_capture_confirm);
        LayoutParams btnRightParams = new LayoutParams(ConvertUtils.dp2px(45), ConvertUtils.dp2px(45));
        btnRightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Mirror of the cancel button: same size, right-aligned, with the same margin from the
        // right edge.
        btnRightParams.setMargins(0, 0, layoutWidth / 4 - buttonSize / 2, 0);
        confirmButton.setLayoutParams(btnRightParams);
        // Confirm only notifies and fades the tip; it leaves the bar in confirm mode.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
                hideTip();
            }
        });

        //返回文字按钮
        cancelText = new TextView(getContext());
        cancelText.setText("取消");
        cancelText.setTextColor(Color.WHITE);
        LayoutParams cancelTextLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
        );
        cancelTextLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        cancelTextLayoutParams.setMargins(ConvertUtils.dp2px(18), 0, 0, 0);
        cancelText.setLayoutParams(cancelTextLayoutParams);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnListener != null) {
                    returnListener.onFinish();
                }
            }
        });

        //leftIcon btn
        leftIcon = new ImageView(getContext());
        // Side icons are buttonSize / 2.5 square (216 / 2.5 = 86.4, truncated to 86 px) and sit
        // layoutWidth/6 (180 px at 1080) in from their edge.
        LayoutParams leftParams = new LayoutParams(
                (int) (buttonSize / 2.5f),
                (int) (buttonSize / 2.5f)
        );
        leftParams.gravity = Gravity.CENTER_VERTICAL;
        leftParams.setMargins(layoutWidth / 6, 0, 0, 0);
        leftIcon.setLayoutParams(leftParams);
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });


        //rightIcon btn
        rightIcon = new ImageView(getContext());
        LayoutParams rightParams = new LayoutParams(
                (int) (buttonSize / 2.5f),
                (int) (buttonSize / 2.5f)
        );
        rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightParams.setMargins(0, 0, layoutWidth / 6, 0);
        rightIcon.setLayoutParams(rightParams);
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick();
                }
            }
        });

        //TipTextView
        tipText = new TextView(getContext());
        LayoutParams txtLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
        );

        txtLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        txtLayoutParams.setMargins(0, 10, 0, 10);
        tipText.setText("轻触拍照，长按摄像");
        tipText.setTextColor(Color.parseColor("#FFF0A9"));
        tipText.setGravity(Gravity.CENTER);
        tipText.setLayoutParams(txtLayoutParams);

        // Children draw in the order they are added, so tipText, added last, is drawn over the
        // others.
        this.addView(captureButton);
        this.addView(cancelButton);
        this.addView(confirmButton);
        this.addView(ratioText);
        this.addView(cancelText);
        this.addView(leftIcon);
        this.addView(rightIcon);
        this.addView(tipText);

    }


    /**
     * While touchLocked is true every event is consumed here and no child sees it. It starts true,
     * so the bar ignores touches until enableTouchDelayed's task has run.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        if(!touchLocked)
            return super.dispatchTouchEvent(event);
        else
            return true;
    }

    //该自定义控件所占的宽高
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs, then this view's own size is forced to
        // the constructor's values, whatever the parent allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(layoutWidth, layoutHeight);
    }

    public FinishListener returnListener;
    public boolean touchLocked = true; // 为 true 时拦截所有触摸事件

    public MyCaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Sizes are computed once from the screen width, full width in portrait and half in
        // landscape; a later rotation does not recompute them.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.layoutWidth = screenWidth;
        } else {
            this.layoutWidth = screenWidth / 2;
        }

        // E.g. portrait at 1080 px gives buttonSize 216 and layoutHeight = 216 + (216/5) * 2 + 80
        // = 216 + 86 + 80 = 382, since integer division drops 43.2 to 43.
        buttonSize = (int) (layoutWidth / 5F);
        layoutHeight = buttonSize + (buttonSize/5 * 2) + 80;
        // Field initializers such as touchLocked and tipAnimPending have already run after
        // super(), so initViews and later calls see their starting values.
        initViews();
        hideAllControls();
    }

    /**
     * 设置最大录制时间
     *
     * @param duration 最大录制时间
     */
    public void setDuration(int duration) {
        // Passes the maximum recording time straight to the capture button.
        captureButton.setDuration(duration);
    }

    /**
     * 设置最小录制时间
     *
     * @param duration 最短录制时间
     */
    public void setMinDuration(int duration) {
        // Kept here as well as passed to the capture button.
        minDuration = duration;
        captureButton.setMinDuration(duration);
    }

    /**
     * 设置拍照CaptureButton的功能
     */
    public void setButtonFeatures(int state) {
        captureButton.setButtonFeatures(state);
    }

    /**
     * 设置Tip
     *
     * @param tip 显示的文字
     */
    public void setTip(String tip) {
        // Changes only the text; visibility and alpha are left as they are, so text set after
        // hideTip stays at alpha 0 unless setTextWithAnimation runs.
        tipText.setText(tip);
    }

    /**
     * Sets visibility only; alpha is not reset.
     */
    public void showTip() {
        tipText.setVisibility(VISIBLE);
    }

    /**
     * Alpha runs 0, 1, 1, 0 in three equal steps of about 833 ms over 2500 ms, fading in, holding,
     * then fading out to transparent. Unlike hideTip, this ignores tipAnimPending.
     */
    public void setTextWithAnimation(String tip) {
        tipText.setText(tip);
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                tipText,
                "alpha",
                0f, 1f, 1f, 0f
        );
        animator.setDuration(2500);
        animator.start();
    }

    /**
     * 点击拍照或者录制视频事件监听
     */
    public void setCaptureLisenter(ProgressListener captureLisenter) {
        this.progressListener = captureLisenter;
    }

    /**
     * 点击取消 && 保存事件监听
     */
    public void setTypeLisenter(ConfirmCallback typeLisenter) {
        // Receives cancel from cancelButton and onConfirm from confirmButton.
        this.confirmCallback = typeLisenter;
    }

    /**
     * 点击返回按钮事件监听
     */
    public void setReturnLisenter(FinishListener returnLisenter) {
        this.returnListener = returnLisenter;
    }

    /**
     * Same as setReturnLisenter; both set returnListener, which cancelText's click calls.
     */
    public void setReturnListener(FinishListener returnLisenter) {
        this.returnListener = returnLisenter;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    /**
     * Called when ratioText is tapped in confirm mode.
     */
    public void setRatioClickListener(ClickListener clickListener) {
        this.ratioClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
        this.rightClickListener = clickListener;
    }
}
