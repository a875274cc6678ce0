/*
 * setAdapter rebuilds the child ImageViews from the adapter's pictures, at most nine, each loaded
 * with Glide and reporting its own index to adapter.onImageItemClick. onMeasure and onLayout both
 * take the column count from the child count and the cell size from the inner width, so they must
 * stay in step. Every child is a square cell, and the height is the rows of cells plus the gaps
 * between them.
 */
package com.zy.gamapp.widgets.assninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;

import java.util.List;

/**
 * Up to nine pictures of a moment in a grid: one picture two thirds of the width, four in two
 * columns, otherwise three columns; a tap goes to the adapter's listener with the picture's index.
 */
public class AssNineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;
    public int spacing;
    public AssNineGridViewClickAdapter adapter;

    public AssNineGridView(Context context) {
        this(context, null);
    }

    public AssNineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssNineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels (8 at density 2), used as the gap between columns and between rows.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(AssNineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageBean> images = adapter == null ? null : adapter.getImageInfo();
        if (images == null) {
            return;
        }
        for (int i = 0; i < Math.min(images.size(), MAX_COUNT); i++) {
            // A copy made for each pass, so each click lambda keeps its own position.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> adapter.onImageItemClick(this, index));
            addView(imageView);
            Glide.with(imageView).load(images.get(i).getUrl()).into(imageView);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        // One picture gives 1 column, four give 2 (a 2x2 block), and any other count gives 3.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int columns = columns();
        // Two columns still use the three-column cell: width 300 and spacing 8 give (300 - 16) / 3
        // = 94 px, while a single picture gets 200.
        return columns == 1 ? width * 2 / 3 : (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int cell = cellSize(width);
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Two rows of 94 px with one 8 px gap make 196 plus padding; with no pictures the height
        // is 0, padding included.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index 4 in 3 columns lands at column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
