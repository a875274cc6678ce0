package com.zy.gamlib.base.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

/** One-off guide pictures pointing at a view. */
public final class GuideHelper {

    private GuideHelper() {
    }

    public static final class GuideView {

        private GuideView() {
        }

        /**
         * Shows the guide picture below the list's item at index (offset by x, y pixels); a tap on
         * it closes it. Nothing is shown when the item is not laid out.
         */
        public static void showGuide(Context context, RecyclerView list, int index, int drawableRes, int offsetX, int offsetY) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
            View anchor = holder != null ? holder.itemView : null;
            if (anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            ImageView image = new ImageView(context);
            image.setImageResource(drawableRes);
            PopupWindow popup = new PopupWindow(image, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(true);
            image.setOnClickListener(v -> popup.dismiss());
            popup.showAsDropDown(anchor, offsetX, offsetY);
        }
    }
}
