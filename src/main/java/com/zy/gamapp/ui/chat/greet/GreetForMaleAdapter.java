package com.zy.gamapp.ui.chat.greet;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.FlirtResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * The users a quick greeting goes to, every one checked at first; a tap unchecks or checks the user
 * and tells the dialog, refreshSelection checks them all again.
 */
public class GreetForMaleAdapter extends BaseQuickAdapter<FlirtResponse.UserFates, BaseViewHolder> {

    public interface OnUserCheckedListener {
        void onChecked(int position, int userId, boolean checked);
    }

    private final Set<Integer> uncheckedIds = new HashSet<>();
    private OnUserCheckedListener listener;

    public GreetForMaleAdapter() {
        super(R.layout.item_greet_for_male);
        setOnItemClickListener((adapter, view, position) -> {
            int userId = getItem(position).getUserId();
            boolean wasChecked = !uncheckedIds.remove(userId);
            if (wasChecked) {
                uncheckedIds.add(userId);
            }
            notifyItemChanged(position);
            if (listener != null) {
                listener.onChecked(position, userId, !wasChecked);
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FlirtResponse.UserFates item) {
        CheckBox box = holder.getView(R.id.cb_user);
        box.setText(String.valueOf(item.getUserId()));
        box.setChecked(!uncheckedIds.contains(item.getUserId()));
    }

    public void setOnUserCheckedListener(OnUserCheckedListener listener) {
        this.listener = listener;
    }

    public void setOnSelectedListener(OnUserCheckedListener listener) {
        setOnUserCheckedListener(listener);
    }

    public void refreshSelection() {
        uncheckedIds.clear();
        notifyDataSetChanged();
    }
}
