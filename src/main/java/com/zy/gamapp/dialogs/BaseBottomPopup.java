/*
 * Shows a bottom sheet listing text rows, optionally with left and right icons and a description,
 * fed through setList or setBeanList before onCreate builds the adapter. A static clickPosition,
 * shared by every instance, tells the adapter which row to draw in the highlight color. Tapping a
 * row passes its position to the registered listener and then dismisses the popup; the cancel text
 * only dismisses.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class BaseBottomPopup extends BottomPopupView {
    /**
     * Static, so a value set on one popup also highlights that position in any other; -1
     * highlights no row.
     */
    public static int clickPosition = -1;

    public BaseBottomPopupAdapter adapter;
    public List<String> titles;
    public Context context;
    public List<BottomBean> beanList;


    @Override
    public int getImplLayoutId() {
        return R.layout.base_bottom_popup;
    }

    public BaseBottomPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(view -> {
            dismiss();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.zentetec_bg_divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new BaseBottomPopupAdapter();
        // A null or empty list leaves the adapter empty, so items must be supplied before the
        // popup is created.
        if (beanList != null && beanList.size() > 0) {
            adapter.setList(beanList);
        }

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClicked(baseQuickAdapter, view, i));
    }


    /**
     * Writes the shared static field and redraws every row so the highlight moves.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public static int getClickPosition() {
        return clickPosition;
    }


    public BaseBottomPopupAdapter getBaseBottomPopupAdapter() {
        return adapter;
    }

    /**
     * Wraps each title in a BottomBean with no icons or description; it clears the currently held
     * list, which may be the same list object passed earlier to setBeanList.
     */
    public void setList(List<String> titles) {
        this.titles = titles;
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        beanList.clear();
        for (String title : titles) {
            beanList.add(new BottomBean(title, null, null));
        }
    }

    public void setBeanList(List<BottomBean> beanList) {
        this.beanList = beanList;
    }

    /**
     * The listener gets the adapter position, and the popup closes whether or not a listener is
     * set.
     */
    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i);
        }
        dismiss();
    }

    public OnItemClickListener itemClickListener;

    public static class BaseBottomPopupAdapter extends BaseQuickAdapter<BottomBean, BaseViewHolder> {

        public BaseBottomPopupAdapter() {
            super(R.layout.item_base_bottom_popup);

        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BottomBean t) {
            baseViewHolder.setText(R.id.tv_click,
                    t.getName());
            // Hides the divider view on the last row only.
            baseViewHolder.setGone(R.id.view,
                    baseViewHolder.getBindingAdapterPosition() == getData().size() - 1);
            if (getClickPosition() == baseViewHolder.getAdapterPosition()) {
                baseViewHolder.setTextColor(R.id.tv_click,
                        getContext().getResources().getColor(R.color.main));
            } else {
                baseViewHolder.setTextColor(R.id.tv_click,
                        getContext().getResources().getColor(R.color.black_font_color));
            }

            if (t.getLeftIcon() != null) {
                ImageLoader2.loadImageOverrideSize(getContext(),
                        baseViewHolder.getView(R.id.left_icon_iv),
                        t.getLeftIcon());
            } else {
                // Rows are recycled, so a null icon clears the image to keep the previous row's
                // icon from showing.
                baseViewHolder.setImageDrawable(R.id.left_icon_iv, null);
            }

            if (t.getRightIcon() != null) {
                ImageLoader2.loadImageOverrideSize(getContext(),
                        baseViewHolder.getView(R.id.right_icon_iv),
                        t.getRightIcon());
            } else {
                baseViewHolder.setImageDrawable(R.id.right_icon_iv, null);
            }

            // The description view is hidden for null or empty text and shown otherwise.
            if (TextUtils.isEmpty(t.getDescription())) {
                baseViewHolder.setGone(R.id.description_tv,
                        true);
            } else {
                baseViewHolder.setGone(R.id.description_tv,
                        false);
                baseViewHolder.setText(R.id.description_tv,
                        t.getDescription());
            }
        }
    }


    public void setBottomPopupItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
