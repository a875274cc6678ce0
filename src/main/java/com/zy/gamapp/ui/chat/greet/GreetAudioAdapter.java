package com.zy.gamapp.ui.chat.greet;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.R;

import java.util.List;

/**
 * Greeting voices of the quick-greet sheet: name and review state per row, the checked row in the
 * accent colour, and a play/stop icon (a child click) following the item's play flag.
 */
public class GreetAudioAdapter extends BaseQuickAdapter<FastMessageBean, BaseViewHolder> {

    private int normalColor = Color.BLACK;

    public GreetAudioAdapter() {
        super(R.layout.item_greet_audio);
        addChildClickViewIds(R.id.play_img);
    }

    public void setNormalColor(String color) {
        normalColor = Color.parseColor(color);
        notifyDataSetChanged();
    }

    /** Redraws the row holding the given item after its check flag changed. */
    public void refreshCheckState(FastMessageBean item) {
        int index = getData().indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount(), "check");
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FastMessageBean item) {
        holder.setText(R.id.name_tv, item.getMessageName());
        holder.setText(R.id.status_tv, GreetWordsAdapter.statusText(item.getStatus()));
        bindState(holder, item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FastMessageBean item, @NonNull List<?> payloads) {
        bindState(holder, item);
    }

    private void bindState(BaseViewHolder holder, FastMessageBean item) {
        holder.setTextColor(R.id.name_tv, item.isCheck() ? GreetWordsAdapter.CHECKED_COLOR : normalColor);
        holder.setImageResource(R.id.play_img, item.isPlay() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
