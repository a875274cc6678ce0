package com.zy.gamapp.ui.chat.greet;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.R;

import java.util.List;

/**
 * Greeting photos of the quick-greet sheet in a grid: the picture (its address is the message
 * content), its review state, and a check mark on the chosen one.
 */
public class GreetPhotoAdapter extends BaseQuickAdapter<FastMessageBean, BaseViewHolder> {

    public GreetPhotoAdapter() {
        super(R.layout.item_greet_photo);
    }

    /** Redraws the cell holding the given item after its check flag changed. */
    public void notifyCheckChanged(FastMessageBean item) {
        int index = getData().indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount(), "check");
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FastMessageBean item) {
        Glide.with(getContext()).load(item.getMessageContent()).into((ImageView) holder.getView(R.id.photo_iv));
        String status = GreetWordsAdapter.statusText(item.getStatus());
        holder.setText(R.id.status_tv, status);
        holder.setGone(R.id.status_tv, status.isEmpty());
        holder.setVisible(R.id.check_iv, item.isCheck());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FastMessageBean item, @NonNull List<?> payloads) {
        holder.setVisible(R.id.check_iv, item.isCheck());
    }
}
