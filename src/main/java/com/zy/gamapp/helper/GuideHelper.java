/*
 * Shows one-off guide overlays. Each is built through GuideLauncher.Guide.Builder from an activity
 * or fragment host, with an image resource, a label, a size and offsets converted from dp to
 * pixels, an alignment and a click listener. Four guides are tied to a target view and shown with
 * showWithLabel; the two centered guides and the status-bar guide have no target and use show. The
 * follow guide chains into the top-right guide from its callbacks, and every other guide dismisses
 * itself from both click callbacks. The helper keeps no state beyond its lazily created singleton.
 */
package com.zy.gamapp.helper;

import aiven.guide.view.SmartGuide;
import aiven.guide.view.layer.GuidView;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GuideHelper {
    /**
     * Set only inside the synchronized block of getInstance; it is volatile so that a thread
     * reading it without the lock never sees a partly constructed helper.
     */
    public static volatile GuideHelper instance;

    /**
     * Double-checked locking: the first null check skips the lock once the helper exists, and the
     * second check, under the class lock, stops two threads that both saw null from creating two
     * instances.
     */
    public static GuideHelper getInstance() {
        if (instance == null) {
            synchronized (GuideHelper.class) {
                if (instance == null) {
                    instance = new GuideHelper();
                }
            }
        }
        return instance;
    }

    /**
     * First of two steps: a 290x153dp box placed against target with ALIGN_TOP and ALIGN_RIGHT and
     * offsets of -30dp and 10dp; its callbacks then open the top-right guide on the tvFollow view.
     */
    public void showFollowGuide(Activity activity, View target, int resId, String label) {

        new GuideLauncher.Guide.Builder(activity)
                .setTargetView(target)
                .setResId(resId)
                .setLabel(label)
                .setMarginTop(AutoSizeUtils.dp2px(activity, 5))
                .setRadius(20)
                .setWidth(AutoSizeUtils.dp2px(activity, 290))
                .setHeight(AutoSizeUtils.dp2px(activity, 153))
                .setAlignY(SmartGuide.AlignY.ALIGN_TOP)
                .setAlignX(SmartGuide.AlignX.ALIGN_RIGHT)
                .setOffsetX(AutoSizeUtils.dp2px(activity, -30))
                .setOffsetY(AutoSizeUtils.dp2px(activity, 10))
                .setListener(new SmartGuide.OnGuidClickListener() {
                    // This callback does not dismiss the guide; it opens the second step, whose
                    // target comes from findViewById and is null if the activity's layout has no
                    // tvFollow view.
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        showTopRightGuide(activity, activity.findViewById(R.id.tvFollow), R.mipmap.zentetec_ic_beginner_guide2, "like");
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {

                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        showTopRightGuide(activity, activity.findViewById(R.id.tvFollow), R.mipmap.zentetec_ic_beginner_guide2, "like");
                        return false;
                    }
                }).build().showWithLabel();
    }


    /**
     * Guide for a fragment with a 42dp icon placed by marginStart and topOffset, and a 251x121dp
     * box with offsets of -30dp and -60dp; requireContext throws IllegalStateException if the
     * fragment is not attached.
     */
    public void showAnchoredGuide(Fragment fragment, View target, int resId, String label) {

        int targetHeight = AutoSizeUtils.dp2px(fragment.requireContext(), 93);
        int targetWidth = AutoSizeUtils.dp2px(fragment.requireContext(), 45);
        // Start of the icon: the app screen width less 15dp and 45dp. At 1080px and density 3 this
        // gives 1080 - 45 - 135 = 900px.
        float marginStart = (ScreenUtils.getAppScreenWidth() - AutoSizeUtils.dp2px(fragment.requireContext(), 15)) - AutoSizeUtils.dp2px(fragment.requireContext(), 45);

        // The int subtraction and division run before the result widens to float, so an odd
        // difference loses its half pixel; at density 3 it is (279 - 135) / 2 = 72.
        float topOffset = (targetHeight - targetWidth) / 2;
        new GuideLauncher.Guide.Builder(fragment)
                .setTargetView(target)
                .setResId(resId)
                .setLabel(label)
                .setMarginTop(AutoSizeUtils.dp2px(fragment.requireContext(), 10))
                .setRadius(100)
                .setIconWidth(AutoSizeUtils.dp2px(fragment.requireContext(), 42))
                .setIconHeight(AutoSizeUtils.dp2px(fragment.requireContext(), 42))
                .setMarginStart(marginStart)
                .setTopOffset(topOffset)
                .setAlignX(SmartGuide.AlignX.ALIGN_LEFT)
                .setAlignY(SmartGuide.AlignY.ALIGN_BOTTOM)
                .setWidth(AutoSizeUtils.dp2px(fragment.requireContext(), 251))
                .setHeight(AutoSizeUtils.dp2px(fragment.requireContext(), 121))
                .setOffsetX(AutoSizeUtils.dp2px(fragment.requireContext(), -30))
                .setOffsetY(AutoSizeUtils.dp2px(fragment.requireContext(), -60))
                .setListener(new SmartGuide.OnGuidClickListener() {
                    // Both click callbacks dismiss the guide, and the same listener shape repeats
                    // in every guide below.
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        return true;
                    }
                }).build().showWithLabel();
    }

    /**
     * A 279x233dp guide tied to target with ALIGN_LEFT and ALIGN_TOP and offsets of -280dp and
     * 45dp, drawn over a #B3000000 background, which is black at about 70% opacity.
     */
    public void showLocatedGuide(Activity activity, View target, int resId, String label) {

        int width = AutoSizeUtils.dp2px(activity, 279);
        int height = AutoSizeUtils.dp2px(activity, 233);

        int[] location = new int[2];
        target.getLocationOnScreen(location);

        // Radius and offsets convert dp with App.getAppContext(), while the width and height above
        // use the activity, so the two results match only while both contexts share one display
        // density.
        new GuideLauncher.Guide.Builder(activity)
                .setTargetView(target)
                .setResId(resId)
                .setLabel(label)
                .setRadius(AutoSizeUtils.dp2px(App.getAppContext(), 30))
                .setBackgroundColor(Color.parseColor("#B3000000"))
                .setAlignX(SmartGuide.AlignX.ALIGN_LEFT)
                .setAlignY(SmartGuide.AlignY.ALIGN_TOP)
                .setWidth(width)
                .setHeight(height)
                .setOffsetX(AutoSizeUtils.dp2px(App.getAppContext(), -280))
                .setOffsetY(AutoSizeUtils.dp2px(App.getAppContext(), 45))
                .setListener(new SmartGuide.OnGuidClickListener() {
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        return true;
                    }
                }).build().showWithLabel();
    }

    /**
     * Target-less guide for a fragment with a 292x241dp box. The image is aligned inside it by
     * ALIGN_LEFT and ALIGN_TOP, and the box itself by ALIGN_RIGHT and ALIGN_BOTTOM, with offsets
     * of half the leftover width and height.
     */
    public void showFragmentCenterGuide(Fragment fragment, int resId, String label) {
        // Uses the app screen size, whereas the activity variant below uses the full screen size,
        // so their offsets differ whenever the two sizes differ.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int width = AutoSizeUtils.dp2px(fragment.requireContext(), 292);
        int height = AutoSizeUtils.dp2px(fragment.requireContext(), 241);
        // At 1080x2340px and density 3, the width is 876 and the height 723. The offsets are (1080
        // - 876) / 2 = 102 and (2340 - 723) / 2 = 808, and the integer division drops the half
        // pixel.
        new GuideLauncher.Guide.Builder(fragment)
                .setResId(resId)
                .setLabel(label)
                .setOffsetY(ImmersionBar.getStatusBarHeight(fragment))
                .setAlignXInner(SmartGuide.AlignX.ALIGN_LEFT)
                .setAlignYInner(SmartGuide.AlignY.ALIGN_TOP)
                .setAlignX(SmartGuide.AlignX.ALIGN_RIGHT)
                .setAlignY(SmartGuide.AlignY.ALIGN_BOTTOM)
                .setWidth(width)
                .setHeight(height)
                .setOffsetX((screenWidth - width) / 2)
                .setOffsetY((screenHeight - height) / 2)
                .setListener(new SmartGuide.OnGuidClickListener() {
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        return true;
                    }
                }).build().show();
    }

    /**
     * Activity version of the centered guide, with a 345x413dp box measured against the full
     * screen; at 1080px width and density 3 the x offset is (1080 - 1035) / 2 = 22.
     */
    public void showActivityCenterGuide(Activity activity, int resId, String label) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int width = AutoSizeUtils.dp2px(activity, 345);
        int height = AutoSizeUtils.dp2px(activity, 413);
        new GuideLauncher.Guide.Builder(activity)
                .setResId(resId)
                .setLabel(label)
                .setOffsetY(ImmersionBar.getStatusBarHeight(activity))
                .setAlignXInner(SmartGuide.AlignX.ALIGN_LEFT)
                .setAlignYInner(SmartGuide.AlignY.ALIGN_TOP)
                .setAlignX(SmartGuide.AlignX.ALIGN_RIGHT)
                .setAlignY(SmartGuide.AlignY.ALIGN_BOTTOM)
                .setWidth(width)
                .setHeight(height)
                .setOffsetX((screenWidth - width) / 2)
                .setOffsetY((screenHeight - height) / 2)
                .setListener(new SmartGuide.OnGuidClickListener() {
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        return true;
                    }
                }).build().show();
    }

    /**
     * Target-less guide for a fragment with a 40dp icon placed 7dp from the start, whose top
     * offset is the status bar height plus 5dp, and a 205x212dp box with offsets of -5dp and 0.
     */
    public void showStatusBarGuide(Fragment fragment, int resId, String label) {
        int width = AutoSizeUtils.dp2px(fragment.requireContext(), 205);
        int height = AutoSizeUtils.dp2px(fragment.requireContext(), 212);
        // For a 72px status bar at density 3, the top offset is 72 + 15 = 87px; requireActivity
        // and requireContext throw if the fragment is detached.
        new GuideLauncher.Guide.Builder(fragment)
                .setResId(resId)
                .setLabel(label)
                .setAlignXInner(SmartGuide.AlignX.ALIGN_RIGHT)
                .setAlignYInner(SmartGuide.AlignY.ALIGN_TOP)
                .setRadius(100)
                .setTopOffset(ImmersionBar.getStatusBarHeight(fragment.requireActivity()) + AutoSizeUtils.dp2px(fragment.requireContext(), 5))
                .setMarginStart(AutoSizeUtils.dp2px(fragment.requireContext(), 7))
                .setAlignX(SmartGuide.AlignX.ALIGN_LEFT)
                .setAlignY(SmartGuide.AlignY.ALIGN_BOTTOM)
                .setIconHeight(AutoSizeUtils.dp2px(fragment.requireContext(), 40))
                .setIconWidth(AutoSizeUtils.dp2px(fragment.requireContext(), 40))
                .setWidth(width)
                .setHeight(height)
                .setOffsetX(AutoSizeUtils.dp2px(fragment.requireContext(), -5))
                .setOffsetY(0f)
                .setListener(new SmartGuide.OnGuidClickListener() {
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        return true;
                    }
                }).build().show();
    }


    /**
     * Second step of the follow guide, also callable on its own: a 240x195dp box with ALIGN_TOP
     * and ALIGN_RIGHT and offsets of -110dp and 10dp, dismissed by either click callback.
     */
    public void showTopRightGuide(Activity activity, View target, int resId, String label) {
        new GuideLauncher.Guide.Builder(activity)
                .setTargetView(target)
                .setResId(resId)
                .setLabel(label)
                .setMarginTop(AutoSizeUtils.dp2px(activity, 5))
                .setRadius(20)
                .setWidth(AutoSizeUtils.dp2px(activity, 240))
                .setHeight(AutoSizeUtils.dp2px(activity, 195))
                .setAlignY(SmartGuide.AlignY.ALIGN_TOP)
                .setAlignX(SmartGuide.AlignX.ALIGN_RIGHT)
                .setOffsetX(AutoSizeUtils.dp2px(activity, -110))
                .setOffsetY(AutoSizeUtils.dp2px(activity, 10))
                .setListener(new SmartGuide.OnGuidClickListener() {
                    @Override
                    public void abaA(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public void AABa(SmartGuide smartGuide, GuidView guidView, String tag) {
                        smartGuide.dismiss();
                    }

                    @Override
                    public boolean bAAaAABBB(SmartGuide smartGuide) {
                        return true;
                    }
                }).build().showWithLabel();
    }

}
