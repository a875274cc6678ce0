/*
 * Binds ChatBannerBean pages for the banner: onCreateHolder inflates one layout, and onBindView
 * picks the image source and the caption. The countdown is worked out only when a page is bound,
 * so the shown time does not tick unless the page is bound again. Binding a timed page whose end
 * has passed posts that page's position to the listener.
 */
package com.zy.gamapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.requestBean.ChatBannerBean;

import java.util.List;
import java.util.Locale;

/**
 * The chat screen's small banner: each page shows its image (a drawable or an address) and, under
 * it, the page's text or the time left until its offer ends.
 */
public class ChatBannerAdapter extends BannerAdapter<ChatBannerBean, ChatBannerAdapter.Holder> {
    private final Context context;
    private OnItemClickListener onItemClickListener;

    /** Told the position of a timed page whose countdown has run out, so the screen can drop it. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public ChatBannerAdapter(List<ChatBannerBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_banner, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindView(Holder holder, ChatBannerBean data, int position, int size) {
        // A drawable resource wins over the address; with neither, the image is cleared so a
        // recycled holder does not keep an old picture.
        if (data.getImageRes() != 0) {
            holder.image.setImageResource(data.getImageRes());
        } else if (!TextUtils.isEmpty(data.getImageAddress())) {
            Glide.with(context).load(data.getImageAddress()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        String text = data.getContent();
        long left = data.getEndTime() - System.currentTimeMillis();
        // A positive end time marks a timed page, and while time is left the caption becomes
        // hours:minutes:seconds. For example, 3,725,000 ms left gives 3725 s, shown as 01:02:05.
        // Hours are not capped at 24.
        if (data.getEndTime() > 0 && left > 0) {
            long seconds = left / 1000;
            text = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        } else if (data.getEndTime() > 0 && onItemClickListener != null) {
            OnItemClickListener listener = onItemClickListener;
            holder.itemView.post(() -> listener.onItemClick(position));
        }
        holder.text.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        holder.text.setText(text);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_banner);
            text = itemView.findViewById(R.id.tv_banner_text);
        }
    }
}
