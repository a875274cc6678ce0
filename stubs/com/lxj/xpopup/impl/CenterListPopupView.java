// Stand-in for XPopup (com.lxj.xpopup): a centered list of choices with an optional title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A tap on an item dismisses the popup and reports the item's position and text; the checked item
 * is shown highlighted.
 */
public class CenterListPopupView extends CenterPopupView {
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context) {
        super(context);
    }

    public CenterListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public CenterListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        boolean dark = popupInfo != null && popupInfo.isDarkTheme;
        LinearLayout box = PlainViews.box(context, dark);
        if (!TextUtils.isEmpty(title)) box.addView(PlainViews.text(context, title, dark, 18, Gravity.CENTER));
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            TextView item = PlainViews.text(context, data[i], dark, 16, Gravity.CENTER_VERTICAL);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                item.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(PlainViews.dp(context, 8));
            }
            if (i == checkedPosition) item.setTextColor(Color.parseColor("#2196F3"));
            // The tap always dismisses in this stub, and does so before the listener runs, unlike
            // XPopup, which reports the choice first and dismisses only when the popup's
            // autoDismiss option is on.
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) selectListener.onSelect(position, data[position]);
            });
            items.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        box.addView(scroll);
        centerPopupContainer.addView(box);
    }
}
