// Stand-in for XPopup (com.lxj.xpopup): a popup that shows its content over the activity and dismisses.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Fills the screen over its activity in a dialog window of its own, dimmed by the shadow color, with
 * its content as a child. The content is made on the first show (initPopupContent, then onCreate)
 * and kept for later shows, unless isDestroyOnDismiss drops it once dismissed. Back and a tap
 * outside the content dismiss it as the options say; the callback hears each step.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected PopupAnimator popupContentAnimator;
    private Dialog dialog;
    private Activity activity;
    private boolean created;
    private Runnable afterDismiss;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private final Rect contentRect = new Rect();
    /** The popup's own lifecycle: created with its content, resumed while shown, destroyed with it. */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /** The activity going away takes the popup with it at once. */
    private final DefaultLifecycleObserver activityObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout of a popup that fills its own content; Center, Bottom and Attach popups use getImplLayoutId. */
    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    public int getAnimationDuration() {
        return popupInfo == null ? 0 : popupInfo.animationDuration;
    }

    /** A popup's own animator; null takes the one its popupAnimation (or kind) names. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    protected void initPopupContent() {
        if (getInnerLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, true);
        }
    }

    /** The view that animates and outside of which a tap counts as outside. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public View getPopupImplView() {
        return getPopupContentView();
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The colour dimming the activity behind the popup. */
    protected int getShadowBgColor() {
        return popupInfo.shadowBgColor;
    }

    /** Back pressed while showing: a subclass returns true to keep the popup and take the press. */
    protected boolean onBackPressed() {
        return false;
    }

    /** Called once the popup has been torn down by destroy(). */
    protected void onDestroy() {
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) return this;
        activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        XPopupCallback callback = popupInfo.xPopupCallback;
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) lifecycleRegistry = new LifecycleRegistry(this);
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            initPopupContent();
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        // The shadow colour goes on at once in this stub, unlike XPopup, which fades the dimmed
        // background in and out with its own shadow animator alongside the content.
        setBackgroundColor(popupInfo.hasShadowBg ? getShadowBgColor() : Color.TRANSPARENT);
        beforeShow();
        if (callback != null) callback.beforeShow(this);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog = new PopupDialog(activity, this);
        dialog.show();
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(activityObserver);
        View content = getPopupContentView();
        if (content != null) {
            content.setVisibility(INVISIBLE);
            post(() -> startShowAnimation(content));
        }
        return this;
    }

    private void startShowAnimation(View content) {
        if (popupStatus != PopupStatus.Showing) return;
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator == null) {
            PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
            // For any popupAnimation this stub builds its single private StandardAnimator, unlike
            // XPopup, which picks a separate animator class for each kind of animation, such as
            // TranslateAnimator for the slide-in kinds.
            popupContentAnimator = new StandardAnimator(content, getAnimationDuration(), animation);
        }
        if (popupContentAnimator.targetView == null) popupContentAnimator.targetView = content;
        if (popupContentAnimator.animationDuration == 0) popupContentAnimator.animationDuration = getAnimationDuration();
        popupContentAnimator.initAnimator();
        content.setVisibility(VISIBLE);
        popupContentAnimator.animateShow();
        handler.postDelayed(this::doAfterShow, getAnimationDuration());
    }

    protected void doAfterShow() {
        if (popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Show;
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        EditText editText = firstEditText(this);
        if (editText != null && (popupInfo.autoOpenSoftInput || popupInfo.autoFocusEditText)) {
            if (popupInfo.autoOpenSoftInput) KeyboardUtils.showSoftInput(editText);
            else editText.requestFocus();
        }
    }

    /** Dismisses after the given time, counted from now. */
    public void delayDismiss(long delay) {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, Math.max(delay, 0));
    }

    /** Dismisses after the given time, then runs the task once the popup is gone. */
    public void delayDismissWith(long delay, Runnable task) {
        afterDismiss = task;
        delayDismiss(delay);
    }

    /** Dismisses, then runs the task once the popup is gone. */
    public void dismissWith(Runnable task) {
        afterDismiss = task;
        dismiss();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        KeyboardUtils.hideSoftInput(this);
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
        handler.postDelayed(this::doAfterDismiss, getAnimationDuration());
    }

    protected void doAfterDismiss() {
        if (popupStatus != PopupStatus.Dismissing) return;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().removeObserver(activityObserver);
        if (popupContentAnimator != null) popupContentAnimator.isShown = false;
        popupStatus = PopupStatus.Dismiss;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        Runnable task = afterDismiss;
        afterDismiss = null;
        if (task != null) task.run();
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    /**
     * Takes the popup down at once, without animation (the callbacks still hear of the dismissal),
     * and drops its content; a later show builds it again.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (popupStatus != PopupStatus.Dismiss) {
            popupStatus = PopupStatus.Dismissing;
            doAfterDismiss();
        }
        View content = getPopupContentView();
        if (content instanceof ViewGroup && content != getPopupImplView()) ((ViewGroup) content).removeAllViews();
        else removeAllViews();
        created = false;
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
    }

    void handleBackPressed() {
        if (popupStatus != PopupStatus.Show && popupStatus != PopupStatus.Showing) return;
        if (onBackPressed()) return;
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) return;
        if (popupInfo.isDismissOnBackPressed) dismiss();
    }

    /** A touch outside the content dismisses (dismissOnTouchOutside) or goes on to the activity (touch/click through). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupContentView();
        boolean outside = content == null || !contentHitRect(content).contains((int) event.getX(), (int) event.getY());
        if (outside && popupInfo != null) {
            boolean through = popupInfo.isTouchThrough || popupInfo.isClickThrough;
            if (through && dialog != null && activity != null) activity.dispatchTouchEvent(event);
            int action = event.getActionMasked();
            if (popupInfo.isDismissOnTouchOutside
                    && (action == MotionEvent.ACTION_UP || (through && action == MotionEvent.ACTION_DOWN))) {
                dismiss();
            }
        }
        return true;
    }

    private Rect contentHitRect(View content) {
        content.getHitRect(contentRect);
        return contentRect;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A full-screen, undimmed window for one popup; back goes to the popup. */
    private static final class PopupDialog extends Dialog {
        private final BasePopupView popupView;

        PopupDialog(Activity activity, BasePopupView popupView) {
            super(activity, android.R.style.Theme_Translucent_NoTitleBar);
            this.popupView = popupView;
            PopupInfo info = popupView.popupInfo;
            setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window == null) return;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(info.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            if (!info.isRequestFocus) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (!info.hasStatusBar) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (info.navigationBarColor != 0) window.setNavigationBarColor(info.navigationBarColor);
            if (info.statusBarBgColor != null) window.setStatusBarColor(info.statusBarBgColor);
            if (info.isLightStatusBar) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        @Override
        public void onBackPressed() {
            popupView.handleBackPressed();
        }
    }

    /**
     * The animator for a popupAnimation: the content starts faded, scaled or shifted off screen and
     * goes back to where the layout put it; dismiss runs the same way back.
     */
    private static final class StandardAnimator extends PopupAnimator {
        private float startAlpha = 1f, startScale = 1f, startX, startY;

        StandardAnimator(View target, int duration, PopupAnimation animation) {
            super(target, duration, animation);
        }

        @Override
        public void initAnimator() {
            View parent = (View) targetView.getParent();
            switch (popupAnimation) {
                case ScaleAlphaFromCenter:
                    targetView.setPivotX(targetView.getMeasuredWidth() / 2f);
                    targetView.setPivotY(targetView.getMeasuredHeight() / 2f);
                    startAlpha = 0f;
                    startScale = .85f;
                    break;
                case ScaleAlphaFromRightTop:
                    targetView.setPivotX(targetView.getMeasuredWidth());
                    targetView.setPivotY(0f);
                    startAlpha = 0f;
                    startScale = 0f;
                    break;
                case TranslateAlphaFromTop:
                    startAlpha = 0f;
                    startY = -targetView.getMeasuredHeight();
                    break;
                case TranslateFromLeft:
                    startX = -targetView.getRight();
                    break;
                case TranslateFromTop:
                    startY = -targetView.getBottom();
                    break;
                case TranslateFromRight:
                    startX = parent.getMeasuredWidth() - targetView.getLeft();
                    break;
                case TranslateFromBottom:
                    startY = parent.getMeasuredHeight() - targetView.getTop();
                    break;
                case NoAnimation:
                    break;
            }
            targetView.setAlpha(startAlpha);
            targetView.setScaleX(startScale);
            targetView.setScaleY(startScale);
            targetView.setTranslationX(startX);
            targetView.setTranslationY(startY);
        }

        @Override
        public void animateShow() {
            observeAnimator(targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                    .setDuration(popupAnimation == PopupAnimation.NoAnimation ? 0 : animationDuration)).start();
        }

        @Override
        public void animateDismiss() {
            targetView.animate().alpha(startAlpha).scaleX(startScale).scaleY(startScale).translationX(startX)
                    .translationY(startY).setDuration(popupAnimation == PopupAnimation.NoAnimation ? 0 : animationDuration)
                    .start();
        }
    }
}
