package com.zy.gamapp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;

import java.util.ArrayList;
import java.util.List;

/** List of hobbies to pick from: a tap on a row adds it to the picked ones or takes it out again. */
public class HobbyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final List<String> selectedList = new ArrayList<>();

    public HobbyAdapter() {
        super(R.layout.item_hobby);
        setOnItemClickListener((adapter, view, position) -> {
            String hobby = getItem(position);
            if (!selectedList.remove(hobby)) {
                selectedList.add(hobby);
            }
            notifyItemChanged(position);
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.hobby_tv, item);
        holder.setVisible(R.id.hobby_check_iv, selectedList.contains(item));
    }

    public void setSelectedList(List<String> selected) {
        selectedList.clear();
        if (selected != null) {
            selectedList.addAll(selected);
        }
        notifyDataSetChanged();
    }

    /** The picked hobbies, in the order they were picked. */
    public List<String> getSelectedList() {
        return new ArrayList<>(selectedList);
    }

    public void clearSelection() {
        selectedList.clear();
        notifyDataSetChanged();
    }
}
