package app.popup;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Slides the popup in from an edge; "From" is where it rests on screen and "To" is where it sits
 * off screen.
 */
public class TranslationAnimator extends PopupAnimator {
    public float translationXFrom, translationYFrom, translationXTo, translationYTo;

    public TranslationAnimator(View target, int animationDuration, PopupAnimation animation) {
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
                translationXTo = -target.getRight();
                animator = target.animate().translationX(translationXTo);
                break;
            case TranslateFromTop:
                translationYTo = -target.getBottom();
                animator = target.animate().translationY(translationYTo);
                break;
            case TranslateFromRight:
                // Puts the left edge at the parent's right edge: a 1080-wide parent with left 200
                // gives 880.
                translationXTo = ((View) target.getParent()).getMeasuredWidth() - target.getLeft();
                animator = target.animate().translationX(translationXTo);
                break;
            case TranslateFromBottom:
                translationYTo = ((View) target.getParent()).getMeasuredHeight() - target.getTop();
                animator = target.animate().translationY(translationYTo);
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
                target.setTranslationX(-target.getRight() + target.getTranslationX());
                break;
            case TranslateFromTop:
                target.setTranslationY(-target.getBottom() + target.getTranslationY());
                break;
            case TranslateFromRight:
                target.setTranslationX(((View) target.getParent()).getMeasuredWidth() - target.getLeft() + target.getTranslationX());
                break;
            case TranslateFromBottom:
                target.setTranslationY(((View) target.getParent()).getMeasuredHeight() - target.getTop() + target.getTranslationY());
                break;
        }
    }

    @Override
    public void animateDismiss() {
        ViewPropertyAnimator animator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
            case TranslateFromRight:
                // Dismiss goes back to the saved "From" value, so it needs saveTranslation to have
                // run first.
                animator = target.animate().translationX(translationXFrom);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                animator = target.animate().translationY(translationYFrom);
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
    public void saveTranslation() {
        // Guarded by positionSaved, but nothing here sets it true, so each call records the
        // current spot again.
        if (!positionSaved) {
            translationXFrom = target.getTranslationX();
            translationYFrom = target.getTranslationY();
            setOffScreen();
            translationXTo = target.getTranslationX();
            translationYTo = target.getTranslationY();
        }
    }
}
