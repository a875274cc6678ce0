// Stand-in for XPopup (com.lxj.xpopup.animator.PopupAnimator): the base of the animators that move a popup's content in and out.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Moves a popup's content in and out. The popup hands over its content view, calls initAnimator()
 * once the content is laid out, then animateShow() and, on dismiss, animateDismiss(). A subclass
 * overrides either those three or their short forms saveOriginalPosition(), show() and hide(); left
 * alone, the content fades.
 */
public abstract class PopupAnimator {
    public View targetView;
    public int animationDuration;
    public PopupAnimation popupAnimation;
    /** Set once a show animation passed through observeAnimator has ended. */
    public boolean isShown;

    public PopupAnimator() {
    }

    public PopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public void initAnimator() {
        saveOriginalPosition();
    }

    public void animateShow() {
        show();
    }

    public void animateDismiss() {
        hide();
    }

    public void saveOriginalPosition() {
        targetView.setAlpha(0f);
    }

    public void show() {
        observeAnimator(targetView.animate().alpha(1f).setDuration(animationDuration)).start();
    }

    public void hide() {
        targetView.animate().alpha(0f).setDuration(animationDuration).start();
    }

    public ViewPropertyAnimator observeAnimator(ViewPropertyAnimator animator) {
        return animator.withEndAction(() -> isShown = true);
    }
}
