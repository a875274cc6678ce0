/*
 * postCompat always forwards to View.postOnAnimation, so the action runs on the view's next
 * animation frame. The annotation marks that call as API 16 (Jelly Bean).
 */
package app.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class AnimationCompat {

    public static final int POST_ANIMATION_MIN_API = 16;

    public static void postCompat(View view, Runnable action) {
        postOnAnimationApi16(view, action);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void postOnAnimationApi16(View view, Runnable action) {
        view.postOnAnimation(action);
    }

}
