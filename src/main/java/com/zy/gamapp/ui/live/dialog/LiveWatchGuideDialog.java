/*
 * Runs a six-image first-watch guide in a bottom popup, driven by stepIndex. Taps on the backdrop
 * step through images 1 to 3. When image 3 is shown, the "know" button appears, and from then on
 * only that button advances through images 4 and 5 and finally dismisses. Every dismissal stores
 * the sp_watch_live_like_guide flag as true.
 */
package com.zy.gamapp.ui.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.LiveWatchGuideDataBinding;
import com.zy.gamapp.dialogs.BaseBottomPopWindow;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LiveWatchGuideDialog extends BaseBottomPopWindow<LiveWatchGuideDataBinding, String> {

    public int[] guideImages;
    /**
     * Image index of the next step; once it reaches guideImages.length, the next button tap
     * dismisses the popup.
     */
    public int stepIndex = 0;

    public LiveWatchGuideDialog(@NonNull Context context) {
        super(context);
        guideImages = new int[]{
                R.drawable.zentetec_showlive_ic_guide1,
                R.drawable.zentetec_showlive_ic_guide2,
                R.drawable.zentetec_showlive_ic_guide3,
                R.drawable.zentetec_showlive_ic_guide4,
                R.drawable.zentetec_showlive_ic_guide5,
                R.drawable.zentetec_showlive_ic_guide6
        };
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_watch_guide;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Written after super.dismiss(), so the flag is stored whichever path closes the popup,
        // including the final button tap.
        SPUtils.getInstance().put("sp_watch_live_like_guide", true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataBinding.ivIcon.setImageResource(guideImages[stepIndex]);
        stepIndex = 1;

        // These two parameter objects are captured once and mutated in place by every later step,
        // so margins set in one step carry into the next unless overwritten.
        final FrameLayout.LayoutParams paramsOne = (FrameLayout.LayoutParams) dataBinding.ivKnow.getLayoutParams();
        final FrameLayout.LayoutParams paramsTwo = (FrameLayout.LayoutParams) dataBinding.ivIcon.getLayoutParams();

        dataBinding.container.setOnClickListener(v -> showGuideStep(paramsOne, paramsTwo, v));

        dataBinding.ivKnow.setOnClickListener(v -> advanceGuideStep(paramsOne, paramsTwo, v));
    }

    /**
     * Example: at stepIndex 4 the button moves to bottom-right and the icon to bottom-left, image
     * 4 shows and the index becomes 5. At 5 the sides swap and image 5 shows. At 6 the popup
     * dismisses. Any other value below 6 only swaps the image and increments.
     */
    private void advanceGuideStep(FrameLayout.LayoutParams llParamsOne, FrameLayout.LayoutParams llParamsTwo, View v) {
        if (stepIndex >= guideImages.length) {
            dismiss();
        } else {
            if (stepIndex == 4) {
                llParamsOne.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                llParamsOne.bottomMargin = AutoSizeUtils.dp2px(getContext(), 220);
                llParamsOne.rightMargin = AutoSizeUtils.dp2px(getContext(), 43f);
                dataBinding.ivKnow.setLayoutParams(llParamsOne);
                dataBinding.ivKnow.requestLayout();

                llParamsTwo.gravity = Gravity.BOTTOM | Gravity.LEFT;
                llParamsTwo.bottomMargin = AutoSizeUtils.dp2px(getContext(), 6f);
                llParamsTwo.leftMargin = AutoSizeUtils.dp2px(getContext(), 5f);
                dataBinding.ivIcon.setLayoutParams(llParamsTwo);
                dataBinding.ivIcon.requestLayout();
            }

            if (stepIndex == 5) {
                llParamsOne.gravity = Gravity.BOTTOM | Gravity.LEFT;
                llParamsOne.bottomMargin = AutoSizeUtils.dp2px(getContext(), 57f);
                llParamsOne.leftMargin = AutoSizeUtils.dp2px(getContext(), 35f);
                dataBinding.ivKnow.setLayoutParams(llParamsOne);
                dataBinding.ivKnow.requestLayout();

                llParamsTwo.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                llParamsTwo.rightMargin = AutoSizeUtils.dp2px(getContext(), 0f);
                // The negative margin shifts the icon 10dp past the container's bottom edge.
                llParamsTwo.bottomMargin = AutoSizeUtils.dp2px(getContext(), -10f);
                dataBinding.ivIcon.setLayoutParams(llParamsTwo);
                dataBinding.ivIcon.requestLayout();
            }

            dataBinding.ivIcon.setImageResource(guideImages[stepIndex]);
            stepIndex++;
        }
    }

    /**
     * Backdrop taps act only while stepIndex is at most 3. Values 1 and 2 just swap the image. At
     * 3 the tap also reveals the button, pins it top-right and the icon top-left, shows image 3
     * and moves to 4. Later backdrop taps do nothing, which leaves the button to drive the rest.
     */
    private void showGuideStep(FrameLayout.LayoutParams llParamsOne, FrameLayout.LayoutParams llParamsTwo, View v) {
        if (stepIndex == 3) {
            dataBinding.ivKnow.setVisibility(View.VISIBLE);
            llParamsOne.gravity = Gravity.RIGHT | Gravity.TOP;
            llParamsOne.topMargin = AutoSizeUtils.dp2px(getContext(), 100f);
            llParamsOne.rightMargin = AutoSizeUtils.dp2px(getContext(), 60f);
            dataBinding.ivKnow.setLayoutParams(llParamsOne);
            dataBinding.ivKnow.requestLayout();

            llParamsTwo.gravity = Gravity.LEFT | Gravity.TOP;
            llParamsTwo.topMargin = AutoSizeUtils.dp2px(getContext(), 38f);
            llParamsTwo.leftMargin = AutoSizeUtils.dp2px(getContext(), 50f);
            dataBinding.ivIcon.setLayoutParams(llParamsTwo);
            dataBinding.ivIcon.requestLayout();

            dataBinding.ivIcon.setImageResource(guideImages[stepIndex]);
            stepIndex++;
        } else {
            if (stepIndex <= 3) {
                dataBinding.ivIcon.setImageResource(guideImages[stepIndex]);
                stepIndex++;
            }
        }
    }

}
