/*
 * Collects a beginner guide's settings through Guide.Builder and shows them with SmartGuide. Each
 * setter writes straight into the one Guide the builder made, and build returns that same object,
 * so setter calls made after build still change it. show and showWithLabel both go through launch,
 * and the only difference is that one passes the label and the other passes null to newLayer.
 * launch builds the SmartGuide chain in this order: base colour, layer, target view, an intro
 * panel made from the picture resource, the click listener, then show.
 */
package com.zy.gamapp.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import aiven.guide.view.SmartGuide;

/**
 * Shows a beginner guide: a layer over the screen that highlights the target view (its clip) with
 * the guide picture (the intro) placed by alignment and offsets; the listener hears the taps.
 */
public class GuideLauncher {

    /**
     * Holds the settings, in package-private fields that only the Builder writes. Unset fields
     * keep Java defaults (0 or null), or the alignments and colour given here.
     */
    public static class Guide {
        final Activity activity;
        View targetView;
        int resId;
        String label;
        float marginTop;
        float marginStart;
        float topOffset;
        float radius;
        int width;
        int height;
        int iconWidth;
        int iconHeight;
        int backgroundColor = Integer.MIN_VALUE;
        SmartGuide.AlignX alignX = SmartGuide.AlignX.ALIGN_CENTER;
        SmartGuide.AlignY alignY = SmartGuide.AlignY.ALIGN_BOTTOM;
        SmartGuide.AlignX alignXInner = SmartGuide.AlignX.ALIGN_CENTER;
        SmartGuide.AlignY alignYInner = SmartGuide.AlignY.ALIGN_CENTER;
        float offsetX;
        float offsetY;
        SmartGuide.OnGuidClickListener listener;

        Guide(Activity activity) {
            this.activity = activity;
        }

        /** The guide picture over the highlighted target. */
        public void show() {
            launch(false);
        }

        /** The same, with the label as the layer's tag, which the listener receives. */
        public void showWithLabel() {
            launch(true);
        }

        private void launch(boolean withLabel) {
            // A null activity, which Builder(Activity) allows, or one that is already finishing
            // gets no guide, and the call returns without showing anything.
            if (activity == null || activity.isFinishing()) return;
            SmartGuide.newGuide(activity).initBaseColor(backgroundColor)
                    .newLayer(withLabel ? label : null)
                    .BaAAbbBbaB(() -> targetView)
                    .buildIntroPanel(() -> {
                        // The intro view is built inside the lambda, so width, height, offsets and
                        // resId are read when the panel is created, not when launch is called.
                        ImageView intro = new ImageView(activity);
                        intro.setImageResource(resId);
                        // A width or height of 0 or less, the unset default, becomes WRAP_CONTENT
                        // so the picture takes its own size. For example, width 300 and height 0
                        // give a view 300 wide with wrapped height.
                        intro.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The offsets are added as a translation, not as layout margins. offsetX
                        // 10 and marginStart 20 shift the picture 30 pixels to the right.
                        intro.setTranslationX(offsetX + marginStart);
                        // Three values add here: offsetY 5, marginTop 10 and topOffset 15 move the
                        // picture down 30 pixels, and negative values move it up.
                        intro.setTranslationY(offsetY + marginTop + topOffset);
                        return intro;
                    })
                    .setOnGuidClickListener(listener)
                    .show();
        }

        public static class Builder {
            private final Guide guide;

            public Builder(Activity activity) {
                guide = new Guide(activity);
            }

            public Builder(Fragment fragment) {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this constructor must run after attachment.
                guide = new Guide(fragment.requireActivity());
            }

            public Builder setTargetView(View targetView) { guide.targetView = targetView; return this; }
            public Builder setResId(int resId) { guide.resId = resId; return this; }
            public Builder setLabel(String label) { guide.label = label; return this; }
            public Builder setMarginTop(float marginTop) { guide.marginTop = marginTop; return this; }
            public Builder setMarginStart(float marginStart) { guide.marginStart = marginStart; return this; }
            public Builder setTopOffset(float topOffset) { guide.topOffset = topOffset; return this; }
            public Builder setRadius(float radius) { guide.radius = radius; return this; }
            public Builder setWidth(int width) { guide.width = width; return this; }
            public Builder setHeight(int height) { guide.height = height; return this; }
            public Builder setIconWidth(int iconWidth) { guide.iconWidth = iconWidth; return this; }
            public Builder setIconHeight(int iconHeight) { guide.iconHeight = iconHeight; return this; }
            public Builder setBackgroundColor(int color) { guide.backgroundColor = color; return this; }
            public Builder setAlignX(SmartGuide.AlignX alignX) { guide.alignX = alignX; return this; }
            public Builder setAlignY(SmartGuide.AlignY alignY) { guide.alignY = alignY; return this; }
            public Builder setAlignXInner(SmartGuide.AlignX alignX) { guide.alignXInner = alignX; return this; }
            public Builder setAlignYInner(SmartGuide.AlignY alignY) { guide.alignYInner = alignY; return this; }
            public Builder setOffsetX(float offsetX) { guide.offsetX = offsetX; return this; }
            public Builder setOffsetY(float offsetY) { guide.offsetY = offsetY; return this; }
            public Builder setListener(SmartGuide.OnGuidClickListener listener) { guide.listener = listener; return this; }

            public Guide build() {
                return guide;
            }
        }
    }
}
