package com.zy.gamapp.ui.adapter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GiftListBean;

import org.jetbrains.annotations.NotNull;

/**
 * One page of a gift panel's grid: each cell shows the gift's image, title and price. A tap tells
 * the item click listener and the GiftItemListener, a long press the GiftItemListener's long-press
 * callbacks. setPaused stops and restarts the cells' animated images.
 */
public class GiftAdapter extends BaseQuickAdapter<GiftListBean, BaseViewHolder> {

    /** Told of taps and long presses on a gift; the panels override the pair they use. */
    public interface GiftItemListener {
        default void onGiftClick(GiftListBean gift, int position) {
        }

        default void onGiftLongClick(GiftListBean gift, int position) {
        }

        default void onGiftClicked(GiftListBean gift, int position) {
        }

        default void onGiftInfoClicked(GiftListBean gift, int position) {
        }
    }

    private GiftItemListener itemListener;
    private boolean paused;

    public GiftAdapter() {
        this(R.layout.item_gift);
    }

    public GiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setItemListener(GiftItemListener listener) {
        this.itemListener = listener;
    }

    public void setGiftItemListener(GiftItemListener listener) {
        this.itemListener = listener;
    }

    /** Stops (true) or restarts (false) the animated gift images of the shown cells */
    public void setPaused(boolean paused) {
        this.paused = paused;
        RecyclerView rv = getRecyclerViewOrNull();
        if (rv == null) return;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View image = rv.getChildAt(i).findViewById(R.id.tvGift);
            if (image instanceof ImageView) applyPaused((ImageView) image);
        }
    }

    private void applyPaused(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            if (paused) ((Animatable) drawable).stop();
            else ((Animatable) drawable).start();
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, GiftListBean item) {
        holder.setText(R.id.tvGiftName, item.getTitle());
        holder.setText(R.id.tvGiftPrice, String.valueOf(item.getDiamond()));
        ImageView image = holder.getView(R.id.tvGift);
        Glide.with(image).load(item.getStaticImgUrl()).into(image);
        holder.getView(R.id.llSelect).setSelected(false);
        holder.itemView.setOnLongClickListener(v -> {
            int position = getItemPosition(item);
            if (itemListener != null && position >= 0) {
                itemListener.onGiftLongClick(item, position);
                itemListener.onGiftInfoClicked(item, position);
            }
            return itemListener != null;
        });
    }

    @Override
    protected void setOnItemClick(@NotNull View v, int position) {
        super.setOnItemClick(v, position);
        if (itemListener != null) {
            GiftListBean gift = getItem(position);
            itemListener.onGiftClick(gift, position);
            itemListener.onGiftClicked(gift, position);
        }
    }
}
