// Stand-in for XPopup (com.lxj.xpopup.animator.TranslateAnimator): slides a popup's content in from an edge.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Slides the popup in from an edge; "From" is where it rests on screen and "To" is where it sits
 * off screen.
 */
public class TranslateAnimator extends PopupAnimator {
    public float translationXFrom, translationYFrom, translationXTo, translationYTo;

    public TranslateAnimator(View target, int animationDuration, PopupAnimation animation) {
        super(target, animationDuration, animation);
    }

    public boolean positionSaved = false;

    @Override
    public void animateShow() {
        // Skips a repeat show while already shown, so a running slide is not restarted.
        if (isShown) return;

        ViewPropertyAnimator animator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
            case TranslateFromRight:
                // Show goes to the saved "From" value, where the content rests, so it needs
                // initAnimator to have run first.
                animator = targetView.animate().translationX(translationXFrom);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                animator = targetView.animate().translationY(translationYFrom);
                break;
        }
        if (animator != null) {
            // Showing takes 80% of the duration; 300 ms gives 240 ms, while dismiss uses the full
            // value.
            observeAnimator(animator.setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration((long) (animationDuration * 0.8))
                    .withLayer())
                    .start();
        }
    }

    /**
     * Adds the distance to the current translation, so calling it twice pushes the view twice as
     * far.
     */
    public final void setOffScreen() {

        switch (popupAnimation) {
            case TranslateFromLeft:
                targetView.setTranslationX(-targetView.getRight() + targetView.getTranslationX());
                break;
            case TranslateFromTop:
                targetView.setTranslationY(-targetView.getBottom() + targetView.getTranslationY());
                break;
            case TranslateFromRight:
                targetView.setTranslationX(((View) targetView.getParent()).getMeasuredWidth() - targetView.getLeft() + targetView.getTranslationX());
                break;
            case TranslateFromBottom:
                targetView.setTranslationY(((View) targetView.getParent()).getMeasuredHeight() - targetView.getTop() + targetView.getTranslationY());
                break;
        }
    }

    @Override
    public void animateDismiss() {
        ViewPropertyAnimator animator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
            case TranslateFromRight:
                // Dismiss goes to the saved off-screen "To" value, so it needs initAnimator to have
                // run first.
                animator = targetView.animate().translationX(translationXTo);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                animator = targetView.animate().translationY(translationYTo);
                break;
        }
        if (animator != null) {
            animator.setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(animationDuration)
                    .withLayer()
                    .start();
        }
    }


    @Override
    public void initAnimator() {
        // Guarded by positionSaved, so a later show does not take the off-screen spot a dismiss
        // left the content at as its resting spot.
        if (!positionSaved) {
            positionSaved = true;
            translationXFrom = targetView.getTranslationX();
            translationYFrom = targetView.getTranslationY();
            setOffScreen();
            translationXTo = targetView.getTranslationX();
            translationYTo = targetView.getTranslationY();
        }
    }
}
