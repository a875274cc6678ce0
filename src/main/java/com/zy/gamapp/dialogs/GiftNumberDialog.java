/*
 * Attached popup that lists gift quantity options as a vertical stack of rows and reports the
 * tapped option through OnNumberSelectListener. Option lists are reversed in place before display,
 * both in the three-argument constructor and in setNumberBeanList, so the caller's list changes
 * order too. Rows are built in onCreate from numberBeans. A tag image is placed beside the last
 * row whose number is from giftNumber up to giftNumber plus 10, and it is shown only when showTag
 * is set. The popup opens and closes with no animation.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GiftListNumberBean;
import com.zy.gamapp.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GiftNumberDialog extends AttachPopupView {
    /**
     * Must be set before the rows are built, because only then does it pick which row gets the
     * tag.
     */
    public int giftNumber = 1;//当前选择礼物数量
    public List<GiftListNumberBean> numberBeans;
    public OnNumberSelectListener numberSelectListener;
    public LinearLayout numberGroup;
    public ImageView tagView;
    public boolean showTag;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_gift_number;
    }

    public GiftNumberDialog(@NonNull Context context) {
        super(context);

    }

    public GiftNumberDialog(@NonNull Context context, List<GiftListNumberBean> beans, OnNumberSelectListener listener) {
        super(context);
        this.numberBeans = beans;
        // Collections.reverse reorders the given list itself, not a copy.
        Collections.reverse(numberBeans);
        this.numberSelectListener = listener;
    }

    @Override
    public int getAnimationDuration() {
        return 0;
    }

    public final void initView() {
        numberGroup = (LinearLayout) findViewById(R.id.llGiftGroup);
        tagView = findViewById(R.id.ivTag);
        if (numberBeans != null) {
            addNumberViews(numberBeans);
        }
    }

    /**
     * Rows are appended without clearing numberGroup; setNumberBeanList removes the old rows
     * before calling this.
     */
    public final void addNumberViews(List<GiftListNumberBean> beans) {
        numberBeans = beans;
        int selectIndex = 0;
        for (int i = 0; i < numberBeans.size(); i++) {
            View numberView = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_number, null, false);
            TextView tvNumber = numberView.findViewById(R.id.tvNumber);
            TextView tvNumberName = numberView.findViewById(R.id.tvNumberName);
            LinearLayout llGiftNumber = (LinearLayout) numberView.findViewById(R.id.llGiftNumber);
            GiftListNumberBean numberBean = numberBeans.get(i);
            tvNumber.setText(numberBean.getNumber());
            tvNumberName.setText(numberBean.getName());
            // For example, with giftNumber 1 and rows 10 then 1, the differences are 9 and 0. Both
            // fall in range and the later one wins, so the tag goes to row 1. If no row matches,
            // the tag stays at index 0.
            int differentValue = CommonUtils.toInt(numberBean.getNumber()) - giftNumber;
            if (differentValue >= 0 && differentValue <= 10) {
                selectIndex = i;
            }
            // A tap only reports the bean. It neither dismisses the popup nor changes giftNumber.
            llGiftNumber.setOnClickListener((v) -> {
                onNumberItemClick(numberBean, v);
            });
            numberGroup.addView(numberView);
        }
        updateTag(selectIndex);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void onNumberItemClick(GiftListNumberBean beans, View view) {
        if (numberSelectListener != null) {
            numberSelectListener.onNumberSelected(beans);
        }
    }

    public final void updateTag(int position) {
        // showTag is read here, so setShowRggTag has to be called before the rows are built to
        // take effect.
        tagView.setVisibility(showTag ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tagView.getLayoutParams();
        // The offset grows 30dp per row after a 10dp start. For example, position 2 gives 70dp.
        params.topMargin = AutoSizeUtils.dp2px(getContext(), 30) * position + AutoSizeUtils.dp2px(getContext(), 10);
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setNumberBeanList(List<GiftListNumberBean> beanList) {
        // Before onCreate, numberGroup is null, so a list passed this early is ignored and not
        // reversed.
        if (beanList == null || numberGroup == null) {
            return;
        }
        Collections.reverse(beanList);
        numberGroup.removeAllViews();
        addNumberViews(beanList);
    }

    public void setShowRggTag(boolean show) {
        this.showTag = show;
    }

    public interface OnNumberSelectListener {
        void onNumberSelected(GiftListNumberBean bean);
    }

    /**
     * Binds the same row layout as addNumberViews, filling number and name per item; it adds no
     * click handling of its own.
     */
    public static class GiftNumberAdapter extends BaseQuickAdapter<GiftListNumberBean, BaseViewHolder> {

        public GiftNumberAdapter() {
            super(R.layout.item_gift_number);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, GiftListNumberBean giftListNumberBean) {
            baseViewHolder.setText(R.id.tvNumber, giftListNumberBean.getNumber());
            baseViewHolder.setText(R.id.tvNumberName, giftListNumberBean.getName());
        }
    }


}
