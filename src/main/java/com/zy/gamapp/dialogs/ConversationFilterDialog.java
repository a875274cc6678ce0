/*
 * Small popup attached to an anchor view that offers four conversation sort orders, numbered 1 to
 * 4. Before showing, the caller sets sortType; onCreate then colours that option's text and left
 * icon in the highlight colour and the rest in black. A tap on any option reports its fixed number
 * to the callback and dismisses. The popup does not update its own sortType on a tap, so the
 * caller must pass the new value in the next time it is shown.
 */
package com.zy.gamapp.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lxj.xpopup.core.AttachPopupView;
import com.zy.gamapp.R;

public class ConversationFilterDialog extends AttachPopupView {

    public TextView timeView;
    public TextView closeNumView;
    public TextView unreadSelfView;
    public TextView unreadView;
    /**
     * The option highlighted when the popup is created: 1 time, 2 close count, 3 and 4 the two
     * unread options. Any other value highlights nothing.
     */
    public int sortType = 1;
    public int selectedColor;
    public int defaultColor;
    public FilterCallback callback;
    public Drawable selectedIcon = null;
    public TextView selectedView = null;

    public ConversationFilterDialog setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public interface FilterCallback {
        void onFilterSelected(int sortType);
    }

    public ConversationFilterDialog(@NonNull Context context) {
        super(context);
    }
    /**
     * This resets the text colours to option 1 but leaves the icon tints unchanged; it needs
     * onCreate to have run, since it uses the bound views.
     */
    public void resetSelection(){
        sortType=1;
        timeView.setTextColor(selectedColor);
        closeNumView.setTextColor(defaultColor);
        unreadSelfView.setTextColor(defaultColor);
        unreadView.setTextColor(defaultColor);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_conversation_filter;
    }

    public ConversationFilterDialog setCallback(FilterCallback callback) {
        this.callback = callback;
        return this;
    }
    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
     * its minimum size first, and then the drawable is put only on the left.
     */
    public final void tintDrawableLeft(Drawable drawable, TextView textView,int color) {
        if (drawable != null) {
            // 设置图标的尺寸
            int width = drawable.getMinimumWidth();
            int height = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, width, height);

            // 对图标进行着色
            DrawableCompat.setTint(drawable, color);

            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化视图
        timeView = findViewById(R.id.tv_time);
        closeNumView = findViewById(R.id.tv_close_num);
        unreadSelfView = findViewById(R.id.tv_unReply_self);
        unreadView = findViewById(R.id.tv_unReply);

        // 获取颜色
        selectedColor = getResources().getColor(R.color.red_74);
        defaultColor = getResources().getColor(R.color.black);

        // 获取原始图标
        Drawable timeIcon = getResources().getDrawable(R.drawable.zentetec_ic_sort_time);
        Drawable closeNumIcon = getResources().getDrawable(R.drawable.zentetec_ic_sort_close);
        Drawable unreadSelfIcon = getResources().getDrawable(R.drawable.zentetec_ic_sort_friends);
        Drawable unreadIcon = getResources().getDrawable(R.drawable.zentetec_ic_sort_self);


        // 设置初始选中状态
        if (sortType == 1) {
            selectedIcon=timeIcon;
            timeView.setTextColor(selectedColor);
            selectedView=timeView;
        } else if (sortType == 2) {
            selectedIcon=closeNumIcon;
            closeNumView.setTextColor(selectedColor);
            selectedView=closeNumView;
        } else if(sortType==3){
            selectedIcon=unreadSelfIcon;
            unreadSelfView.setTextColor(selectedColor);
            selectedView=unreadSelfView;
        }else if(sortType==4){
            selectedIcon=unreadIcon;
            unreadView.setTextColor(selectedColor);
            selectedView=unreadView;
        }

        // 设置图标颜色
        tintDrawableLeft(timeIcon, timeView, defaultColor);
        tintDrawableLeft( closeNumIcon, closeNumView,defaultColor);
        tintDrawableLeft( unreadSelfIcon, unreadSelfView,defaultColor);
        tintDrawableLeft( unreadIcon, unreadView,defaultColor);
        // When sortType is outside 1 to 4, selectedIcon stays null and tintDrawableLeft returns
        // without doing anything.
        tintDrawableLeft( selectedIcon,selectedView, selectedColor);

        // 设置点击事件
        timeView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFilterSelected(1);
            }
            dismiss();
        });

        closeNumView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFilterSelected(2);
            }
            dismiss();
        });
        unreadSelfView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFilterSelected(3);
            }
            dismiss();
        });

        unreadView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFilterSelected(4);
            }
            dismiss();
        });

    }

}
