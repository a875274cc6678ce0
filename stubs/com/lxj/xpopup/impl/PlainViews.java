// Stand-in for XPopup (com.lxj.xpopup): the plain look shared by the built-in confirm and list popups.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlainViews {
    private PlainViews() {
    }

    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + .5f);
    }

    static LinearLayout box(Context context, boolean dark) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? Color.parseColor("#222222") : Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        box.setBackground(bg);
        return box;
    }

    static TextView text(Context context, CharSequence text, boolean dark, float sizeSp, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(dark ? Color.WHITE : Color.parseColor("#333333"));
        view.setGravity(gravity);
        int pad = dp(context, 10);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    static TextView button(Context context, CharSequence text, int color) {
        TextView view = text(context, text, false, 16, Gravity.CENTER);
        view.setTextColor(color);
        return view;
    }
}
