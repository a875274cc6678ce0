/*
 * Runs two Robolectric checks on view helpers from ViewKtxKt, each on a plain View set as a
 * freshly built activity's whole content. One starts a width animation and cancels it once its
 * start has been seen; the other asks for a view id and looks the view up by it.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.zy.gamlib.base.ktx.ViewKtxKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A view's width animation hands back its animator, which the caller can follow and cancel; a view given an id by
 * ensureViewId is found by it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAnimateTest {
    @Test
    public void theWidthAnimationCanBeCancelled() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(screen);
        screen.setContentView(view);
        ValueAnimator anim = ViewKtxKt.animateWidth(view, 100, 400L, null, null);
        // A one-element array lets the anonymous listener set a flag the test can read, since
        // captured locals must be effectively final.
        boolean[] started = {false};
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started[0] = true;
            }
        });
        // Cancelling before the start callback would not show that a running animation stops, so
        // the test waits for the flag first.
        AppDriver.waitUntil("the animation", () -> started[0]);
        anim.cancel();
        assertFalse(anim.isRunning());
    }

    @Test
    public void aViewWithoutAnIdKeepsTheIdItIsGiven() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(screen);
        screen.setContentView(view);
        // The view is the activity's content root, so findViewById reaches it only if the returned
        // id is the one now set on the view.
        assertSame(view, screen.findViewById(ViewKtxKt.ensureViewId(view)));
    }
}
