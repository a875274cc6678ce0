/*
 * Shows up to maxItem image urls as a row of square, rounded, center-cropped thumbnails,
 * rebuilding the row each time the base class calls layoutItems. ImageViews are cached in
 * childViews by position and reused across calls, so a reload reuses earlier views instead of
 * creating new ones.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zy.gamapp.utils.BitmapUtils;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamlib.base.ktx.ImageUrlKt;

import java.util.ArrayList;
import java.util.List;

public class NearbyImageView extends MultipleImageView<String> {

    /**
     * Thumbnail views cached by position; the list grows to the largest count shown and never
     * shrinks.
     */
    public List<View> childViews = new ArrayList<>();
    public float cornerRadius = BitmapUtils.dpToPx(3.0F);
    public Context context;

    public NearbyImageView(Context context) {
        super(context);
        this.context = context;
    }

    public NearbyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NearbyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Takes effect only the next time layoutItems builds the views.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void layoutItems(@Nullable List<String> items, int parentWidth, int parentHeight, int parentLeft, int parentTop) {
        // Each call starts from an empty row; a null list leaves it empty.
        removeAllViews();
        if (items == null) {
            return;
        }

        int size = items.size();
        // Shows the smaller of maxItem and the list size.
        int maxCount = maxItem;
        if (size < maxCount) {
            maxCount = items.size();
        }

        for (int i = 0; i < maxCount; i++) {
            ShapeableImageView view;
            if (i < childViews.size()) {
                view = (ShapeableImageView) childViews.get(i);

            } else {
                view = new ShapeableImageView(context);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i > 0) {
                params.leftMargin = (int) spacing;
            }
            // Left edge for manual layout: with itemWidth 100 and spacing 8, item 2 starts at (100
            // + 8) * 2 = 216.
            int l = (int) (itemWidth + spacing) * i;
            view.setLayoutParams(params);
            view.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build());
            view.layout(l, 0, l + itemWidth, itemWidth);

            // A null url clears the reused view instead of starting a new load.
            if (items.get(i) != null) {
                GlideKtxUtils.loadThumbnail(this, ImageUrlKt.getSizeUrlDefault(items.get(i)), view);
            } else {
                view.setImageDrawable(null);
            }
            // Keeps the view at its position so the next call reuses it.
            if (i < childViews.size()) {
                childViews.set(i, view);
            } else {
                childViews.add(view);
            }
            addView(view);
        }
    }
}
