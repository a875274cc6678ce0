// Stand-in for FlycoTabLayout (com.flyco.tablayout): the row of tabs the tab layouts share.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

/**
 * Each tab is a title with a hidden badge. Tapping a tab makes it current and tells the listener
 * (onTabReselect when it already was); the current tab is drawn in the selected color, bold, over
 * an indicator bar. Colors come from the tl_textSelectColor, tl_textUnselectColor and
 * tl_indicator_color attributes.
 */
final class TabStrip extends LinearLayout {
    interface OnTabClick {
        void onClick(int position);
    }

    int currentTab;
    int indicatorColor;
    int textSelectColor;
    int textUnselectColor;
    float indicatorOffset;
    OnTabSelectListener listener;
    OnTabClick onTabClick;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    TabStrip(Context context, AttributeSet attrs) {
        super(context);
        setWillNotDraw(false);
        indicatorColor = color(context, attrs, "tl_indicator_color", Color.parseColor("#FF4081"));
        // Without the attributes this stub draws selected text black and other text gray, unlike
        // FlycoTabLayout, whose defaults are white and translucent white.
        textSelectColor = color(context, attrs, "tl_textSelectColor", Color.BLACK);
        textUnselectColor = color(context, attrs, "tl_textUnselectColor", Color.GRAY);
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    private static int color(Context context, AttributeSet attrs, String name, int fallback) {
        if (attrs == null) return fallback;
        String ns = "http://schemas.android.com/apk/res-auto";
        int res = attrs.getAttributeResourceValue(ns, name, 0);
        return res != 0 ? ContextCompat.getColor(context, res) : attrs.getAttributeIntValue(ns, name, fallback);
    }

    void setTitles(CharSequence[] titles, boolean fill) {
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad / 2, pad, pad / 2);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            MsgView badge = new MsgView(getContext());
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(v -> {
                boolean again = position == currentTab;
                if (onTabClick != null) onTabClick.onClick(position);
                else select(position);
                if (listener != null) {
                    if (again) listener.onTabReselect(position);
                    else listener.onTabSelect(position);
                }
            });
            addView(tab, fill ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(Math.min(currentTab, Math.max(titles.length - 1, 0)));
    }

    void select(int position) {
        currentTab = position;
        indicatorOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = titleView(i);
            title.setTextColor(i == position ? textSelectColor : textUnselectColor);
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    TextView titleView(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    MsgView msgView(int position) {
        return (MsgView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab == null || indicatorColor == 0) return;
        View next = getChildAt(currentTab + 1);
        float left = tab.getLeft(), right = tab.getRight();
        if (next != null && indicatorOffset > 0) {
            left += (next.getLeft() - left) * indicatorOffset;
            right += (next.getRight() - right) * indicatorOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }
}
