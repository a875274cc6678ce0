/*
 * Shows a popup attached to an anchor view that lists sort options as text rows with optional
 * dividers. Callers queue rows with addItem, and when the popup is created onCreate applies the
 * background and appends the queued views in order. Tapping a text row passes the row and its text
 * to the listener and then closes the popup.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BaseSortDialog extends AttachPopupView {

    /**
     * Both defaults are applied at different times: the text color when addItem runs, the
     * background in onCreate, so setters must be called before those steps.
     */
    public int backgroundRes = R.mipmap.zentetec_ic_sort_bg;
    public int itemTextColor = Color.BLACK;
    public List<View> items = new ArrayList<>();
    public LinearLayout rootView;
    public OnItemClickListener listener;

    public BaseSortDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rootView = (LinearLayout) findViewById(R.id.root_view);
        rootView.setBackgroundResource(backgroundRes);
        // Views are added in insertion order, so each divider appears right after the row it was
        // added with; dividers are plain Views and get no click listener.
        for (View item : items) {
            if (item instanceof TextView) {
                item.setOnClickListener(v -> onItemClick((TextView) item, v));
            }
            rootView.addView(item);
        }
    }

    /**
     * When no listener is set, the tap does nothing and the popup stays open.
     */
    private void onItemClick(TextView item, View v) {
        if (listener != null){
            listener.onItemClick(item, item.getText().toString());
            dismiss();
        }
    }

    /**
     * A drawable of 0 or less means no leading icon; the row uses the current itemTextColor, so
     * call setItemTextColor first.
     */
    public BaseSortDialog addItem(String title,int drawable, boolean needDivider) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setText(title);
        textView.setTextColor(itemTextColor);
        textView.setTextSize(15);
        if (drawable > 0){
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawable),null,null,null);
            textView.setCompoundDrawablePadding(AutoSizeUtils.dp2px(App.getContext(),6));
        }
        textView.setPadding(0, AutoSizeUtils.dp2px(App.getContext(),12), 0, AutoSizeUtils.dp2px(App.getContext(),12));

        layoutParams.leftMargin = AutoSizeUtils.dp2px(App.getContext(),10);
        layoutParams.rightMargin = AutoSizeUtils.dp2px(App.getContext(),10);
        textView.setLayoutParams(layoutParams);
        items.add(textView);
        if (needDivider) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(App.getContext(),1));
            view.setBackgroundColor(Color.parseColor("#F6F6F6"));
            // The second setLayoutParams call replaces the first, so the divider ends up full
            // width and 1dp tall.
            view.setLayoutParams(layoutParams);
            view.setLayoutParams(params);
            items.add(view);
        }
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_base_sort;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TextView view, String titleText);
    }
}
