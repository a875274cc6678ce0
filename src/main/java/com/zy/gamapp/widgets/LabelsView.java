/*
 * Lays out a list of items as a wrapping row of small clickable text chips. setLabels rebuilds
 * every child from the list: for each item it asks a LabelRenderer for text, colour, background
 * and icon, and falls back first to the view-wide defaults and then to fixed built-in values.
 * onMeasure and onLayout then place the chips left to right and break lines by the same rule, so
 * the placed rows match the measured height. The spacing field serves as the gap between chips,
 * the gap between rows and the source of each chip's padding.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：每个标签一个 TextView，一行放不下就换行。标签的文字、颜色、背景和图标由 LabelRenderer 决定。
 */
public class LabelsView extends ViewGroup {

    /**
     * Describes one label. Only the text is required; a renderer may answer either the short or the
     * getLabel* names, the latter default to the former.
     */
    public interface LabelRenderer<T> {
        /**
         * The only method a renderer must supply, so a lambda such as the one in setLabels(List)
         * is enough; every other default returns 0, which setLabels reads as "not given".
         */
        CharSequence getLabelText(TextView label, int position, T data);

        /**
         * Reached through getLabelTextColor; 0 here lets setLabels use labelTextColor instead, so
         * a fully transparent colour cannot be asked for this way.
         */
        default int getTextColor(TextView label, int position, T data) {
            return 0;
        }

        default int getBackgroundRes(TextView label, int position, T data) {
            return 0;
        }

        /**
         * Defaults chain through aliases: getLabelDrawable calls getIconRes, which calls
         * getLabelIcon, which returns 0. Overriding any one of them therefore sets the icon,
         * unless an earlier one in the chain is also overridden.
         */
        default int getIconRes(TextView label, int position, T data) {
            return getLabelIcon(label, position, data);
        }

        /** The icon (see getIconRes) under the name the moment rows answer. */
        default int getLabelIcon(TextView label, int position, T data) {
            return 0;
        }

        /** 0 left, 1 top, 2 right, 3 bottom, as for setCompoundDrawablesWithIntrinsicBounds. */
        default int getIconPosition(TextView label, int position, T data) {
            // Chain: getLabelDrawableDirection, getIconPosition, getMaxLines, getLabelGravity,
            // then 0. With none of them overridden, the icon goes on the left.
            return getMaxLines(label, position, data);
        }

        default int getIconPadding(TextView label, int position, T data) {
            // Chain: getLabelDrawablePadding, getIconPadding, getSpacing, getDrawablePadding, then
            // 0 pixels.
            return getSpacing(label, position, data);
        }

        /** The icon position (see getIconPosition) under the name the topic renderers answer. */
        default int getMaxLines(TextView label, int position, T data) {
            return getLabelGravity(label, position, data);
        }

        /** The icon position (see getIconPosition) under the name the moment rows answer. */
        default int getLabelGravity(TextView label, int position, T data) {
            return 0;
        }

        /** The icon padding (see getIconPadding) under the name the topic renderers answer. */
        default int getSpacing(TextView label, int position, T data) {
            return getDrawablePadding(label, position, data);
        }

        /** The icon padding (see getIconPadding) under the name the moment rows answer. */
        default int getDrawablePadding(TextView label, int position, T data) {
            return 0;
        }

        /**
         * For colour, background and icon, setLabels calls only these getLabel* forms; they
         * delegate to the short names, so either set can be overridden.
         */
        default int getLabelTextColor(TextView label, int position, T data) {
            return getTextColor(label, position, data);
        }

        default int getLabelBackground(TextView label, int position, T data) {
            return getBackgroundRes(label, position, data);
        }

        default int getLabelDrawable(TextView label, int position, T data) {
            return getIconRes(label, position, data);
        }

        default int getLabelDrawableDirection(TextView label, int position, T data) {
            return getIconPosition(label, position, data);
        }

        default int getLabelDrawablePadding(TextView label, int position, T data) {
            return getIconPadding(label, position, data);
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Gap in pixels between chips on a line and between lines, and also each chip's padding. It is
     * set to 6dp in the constructor and read again at each setLabels, measure and layout.
     */
    public int spacing;
    public OnLabelClickListener onLabelClickListener;
    /** Defaults for labels whose renderer gives none; 0 keeps the built-in look. */
    public int labelBackgroundRes;
    /**
     * 0 means unset; setLabels then uses its fixed fallback colour.
     */
    public int labelTextColor;
    /**
     * Pixels; a value of 0 or less gives 11sp in setLabels.
     */
    public float labelTextSizePx;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted for this screen, e.g. 18px at density 3.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        // Plain strings: the item itself is the text, and every other renderer value keeps its
        // default.
        setLabels(labels, (label, position, data) -> data);
    }

    public <T> void setLabels(List<T> labels, LabelRenderer<T> renderer) {
        // Old chips are dropped first, so a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        int padH = spacing;
        // Vertical padding is a third of spacing, rounded down by integer division: 18px gives
        // 6px, and anything below 3px gives 0.
        int padV = spacing / 3;
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            // Copied to an effectively final local so the click lambda below keeps this chip's
            // index.
            final int position = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            if (labelTextSizePx > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSizePx);
            } else {
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            label.setPadding(padH, padV, padH, padV);
            label.setText(renderer.getLabelText(label, i, data));
            // Order is renderer first, then labelTextColor, then the fixed fallback colour; 0
            // counts as absent at each step.
            int color = renderer.getLabelTextColor(label, i, data);
            if (color == 0) {
                color = labelTextColor;
            }
            label.setTextColor(color != 0 ? color : Color.parseColor("#666666"));
            // Same fallback order as the colour: renderer resource, then labelBackgroundRes, then
            // a fixed fill colour.
            int background = renderer.getLabelBackground(label, i, data);
            if (background == 0) {
                background = labelBackgroundRes;
            }
            if (background != 0) {
                label.setBackgroundResource(background);
            } else {
                label.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
            int icon = renderer.getLabelDrawable(label, i, data);
            if (icon != 0) {
                // The direction picks one of the four compound slots; a value outside 0..3 leaves
                // all four empty, so no icon shows.
                int direction = renderer.getLabelDrawableDirection(label, i, data);
                label.setCompoundDrawablesWithIntrinsicBounds(direction == 0 ? icon : 0, direction == 1 ? icon : 0,
                        direction == 2 ? icon : 0, direction == 3 ? icon : 0);
                label.setCompoundDrawablePadding(renderer.getLabelDrawablePadding(label, i, data));
            }
            // The listener field is read at click time, so a listener set after setLabels still
            // receives clicks; with none set, a click does nothing.
            label.setOnClickListener(v -> {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick((TextView) v, data, position);
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Background of every label shown now and of those set later. */
    public void setLabelBackgroundResource(int resId) {
        // Stored so that later setLabels calls use it when a renderer gives 0. It is also applied
        // at once to existing chips, replacing any per-item background their renderer gave.
        labelBackgroundRes = resId;
        for (TextView label : getLabelViews()) {
            label.setBackgroundResource(resId);
        }
    }

    public void setLabelTextColor(int color) {
        // Kept as the default for later chips and applied at once to every current chip, including
        // those whose renderer gave a colour.
        labelTextColor = color;
        for (TextView label : getLabelViews()) {
            label.setTextColor(color);
        }
    }

    /** Text size in pixels. */
    public void setLabelTextSize(float px) {
        // Applied to current chips as given and kept for later setLabels calls, where a value of 0
        // or less means 11sp.
        labelTextSizePx = px;
        for (TextView label : getLabelViews()) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public List<TextView> getLabelViews() {
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, which holds while setLabels is the only code adding
            // children.
            views.add((TextView) getChildAt(i));
        }
        return views;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, no line ever breaks and all chips share one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // Content width with padding removed; lineWidth builds the open line, which is then closed
        // into usedWidth and height.
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone chips take no room and no gap, here and in onLayout alike.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first chip of a line takes no leading gap. Example: available 300, spacing 18,
            // widths 100, 120, 90. The line starts at 100, then 100+18+120=238 fits, then
            // 238+18+90=346 does not, so the line closes at 238 and the 90 starts the next one.
            int needed = lineWidth == 0 ? w : lineWidth + spacing + w;
            // The lineWidth > 0 test keeps a chip wider than the whole width on a line of its own
            // instead of opening an empty line before it.
            if (!unbounded && lineWidth > 0 && needed > available) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // Each closed line adds its tallest chip plus one spacing gap; the last line is
                // added after the loop, without a gap.
                height += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // resolveSize keeps the wanted size within an AT_MOST limit and gives way to an EXACTLY
        // one.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A right edge in local coordinates. Since x starts at paddingLeft, x + w > available is
        // the same break test as in onMeasure, so the placed rows equal the measured ones.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > paddingLeft means a chip is already on this line; it is the counterpart of
            // lineWidth > 0 in onMeasure.
            if (x > getPaddingLeft() && x + w > available) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after every chip; a wrap resets x, so no line starts with a gap.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
