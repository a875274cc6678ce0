/*
 * Slides a view down and back up. slideOut moves a visible view 400 px down over 300 ms, hides it,
 * then calls slideIn, which shows an invisible view and bounces it back to its resting position
 * over 500 ms. Visibility guards each step, so a call does nothing unless the view is in the
 * expected state.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;

import com.blankj.utilcode.util.Utils;

/**
 * <p>
 * description：View sliding animation
 */
public class ViewSlideAnimator {

    /**
     * set View slide out
     */
    public static void slideOut(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            final ViewPropertyAnimator animate = view.animate();
            // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the offset is
            // 400 pixels on every screen density.
            animate.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).translationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    400, Utils.getApp().getResources().getDisplayMetrics()));
            animate.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view must be INVISIBLE before slideIn runs, or slideIn will skip it.
                    view.setVisibility(View.INVISIBLE);
                    //After animation ends slide in
                    slideIn(view);
                }
            });
            animate.start();
        }
    }

    /**
     * Set view slide in
     */
    public static void slideIn(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animate = view.animate();
            animate.setDuration(500).setInterpolator(new BounceInterpolator()).translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
