/*
 * Shows wish-gift records as banner pages and picks each page's holder from the record itself.
 * getItemViewType turns the record's click URL and its ratio of used to initial count into a type
 * number. onCreateHolder maps that number to a holder with its own binding, and onBindView hands
 * the record to that holder's bind. The owner flag, set through setOwner, is shared by the holders
 * and read through isOwner to choose owner or viewer text and images.
 */
package com.zy.gamapp.ui.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.ItemLiveRoomGiftPavilionBinding;
import com.zy.gamapp.databinding.ItemLiveRoomWishBinding;
import com.zy.gamapp.databinding.ItemLiveRoomWishCompletedBinding;
import com.zy.gamapp.databinding.ItemLiveRoomWishHalfBinding;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class LiveRoomWishAdapter extends BannerAdapter<LiveWishGiftResponse.LiveWishGiftRecordDto, LiveRoomWishAdapter.WishViewHolder> {

    /**
     * The same list object handed to the banner's constructor; setList empties and refills it in
     * place.
     */
    public List<LiveWishGiftResponse.LiveWishGiftRecordDto> wishList;

    public Context context;

    /**
     * False until setOwner is called; holders read it at bind time, so a change shows only on
     * pages bound again.
     */
    public boolean owner;

    public LiveRoomWishAdapter(Context context, List<LiveWishGiftResponse.LiveWishGiftRecordDto> list) {
        super(list);
        this.wishList = list;
        this.context = context;
    }

    @Override
    public WishViewHolder onCreateHolder(ViewGroup viewGroup, int i) {

        // Every holder starts as a base holder over an empty layout and only types 2 to 5 replace
        // it, so type 0 or any other number shows that empty view, whose bind does nothing.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip_privilege_empty, viewGroup, false);
        WishViewHolder wishViewHolder = new WishViewHolder(view);
        switch (i) {
            case 2:
                wishViewHolder = new WishHalfHolder(ItemLiveRoomWishHalfBinding.inflate(LayoutInflater.from(context), viewGroup, false));
                break;
            case 3:
                wishViewHolder = new WishCompletedHolder(ItemLiveRoomWishCompletedBinding.inflate(LayoutInflater.from(context), viewGroup, false));
                break;
            case 4:
                wishViewHolder = new WishBasicHolder(ItemLiveRoomWishBinding.inflate(LayoutInflater.from(context), viewGroup, false));
                break;
            case 5:
                wishViewHolder = new GiftPavilionHolder(ItemLiveRoomGiftPavilionBinding.inflate(LayoutInflater.from(context), viewGroup, false));
                break;
        }
        return wishViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition converts the banner's looping position to an index into the data before
        // each lookup. Null data, a null record or a record with a click URL gives type 5.
        if (mDatas != null && getData(getRealPosition(position)) != null && StringUtils.isEmpty(getData(getRealPosition(position)).getClickUrl())) {
            // Multiplying by 1.0d makes the division floating point, so 8 used of 10 gives 0.8
            // rather than 0. So 10 of 10 gives 3, 8 of 10 gives 2, and 5 of 10 with a non-zero
            // gift id gives 4. With an initial count of 0 both ratio branches are rejected, and
            // the gift id alone picks 4 or 0.
            if (getData(getRealPosition(position)).getUsedNum() / (getData(getRealPosition(position)).getInitNum() * 1.0d) >= 1 && getData(getRealPosition(position)).getInitNum() > 0) {
                return 3;
            } else if (getData(getRealPosition(position)).getUsedNum() / (getData(getRealPosition(position)).getInitNum() * 1.0d) >= 0.8 && getData(getRealPosition(position)).getInitNum() > 0) {
                return 2;
            } else if (getData(getRealPosition(position)) != null && getData(getRealPosition(position)).getGiftId() != 0) {
                return 4;
            } else {
                return 0;
            }
        } else {
            return 5;
        }
    }

    /**
     * Refills the shared list, passes the adapter's current data back through setDatas and redraws
     * every page.
     */
    public void setList(List<LiveWishGiftResponse.LiveWishGiftRecordDto> list) {
        if (wishList != null)
            wishList.clear();
        wishList.addAll(list);
        setDatas(mDatas);
        notifyDataSetChanged();
    }

    public void setOwner(boolean isOwner) {
        this.owner = isOwner;
    }

    @Override
    public void onBindView(WishViewHolder holder, LiveWishGiftResponse.LiveWishGiftRecordDto item, int position, int pageSize) {
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public class WishViewHolder extends RecyclerView.ViewHolder {
        public WishViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(LiveWishGiftResponse.LiveWishGiftRecordDto item, int position) {

        }
    }


    public class WishIconHolder extends WishViewHolder {
        public ImageView icon;

        public WishIconHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivSetIcon);
        }

        @Override
        public void bind(LiveWishGiftResponse.LiveWishGiftRecordDto item, int position) {
            super.bind(item, position);
            icon.setImageResource(isOwner(LiveRoomWishAdapter.this) ? R.mipmap.zentetec_ic_live_room_img3 : R.mipmap.zentetec_ic_live_room_img4);
        }
    }

    public class WishBasicHolder extends WishViewHolder {
        public ItemLiveRoomWishBinding binding;

        public WishBasicHolder(@NonNull ItemLiveRoomWishBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(LiveWishGiftResponse.LiveWishGiftRecordDto item, int position) {
            super.bind(item, position);
            ImageLoader2.loadImage(itemView, binding.ivIcon, item.getGiftStaticImgUrl());
            String strTwo = item.getUsedNum() + "/" + item.getInitNum();
            // Text reads used over initial, for example "3/10", with the used count highlighted in
            // #FFD43C.
            binding.tvNumber.setText(ColorTextUtils.setSignalSpanClick(strTwo, item.getUsedNum() + "", "#FFD43C", 10, null));
            // Percentage of the initial count, truncated toward zero: 3 of 10 gives 30.
            int currentProgress = (int) (item.getUsedNum() / (item.getInitNum() * 1.0d) * 100);
            binding.progressbar.setProgress(currentProgress);

            // An empty thank-you text falls back to a fixed default title.
            binding.ivTitle.setText(TextUtils.isEmpty(item.getThankContent()) ? "心愿" : item.getThankContent());
        }
    }

    public class GiftPavilionHolder extends WishViewHolder {
        public ItemLiveRoomGiftPavilionBinding binding;

        public GiftPavilionHolder(@NonNull ItemLiveRoomGiftPavilionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(LiveWishGiftResponse.LiveWishGiftRecordDto item, int position) {
            super.bind(item, position);
            // Same counter and bar as the basic page but with a circular icon and no title, and
            // the used count is not capped here.
            ImageLoader2.loadCircle(itemView, binding.ivIcon, item.getGiftStaticImgUrl());
            String strTwo = item.getUsedNum() + "/" + item.getInitNum();
            binding.tvNumber.setText(ColorTextUtils.setSignalSpanClick(strTwo, item.getUsedNum() + "", "#FFD43C", 10, null));
            int currentProgress = (int) (item.getUsedNum() / (item.getInitNum() * 1.0d) * 100);
            binding.progressbar.setProgress(currentProgress);
        }
    }


    public class WishHalfHolder extends WishViewHolder {

        public ItemLiveRoomWishHalfBinding binding;

        public WishHalfHolder(@NonNull ItemLiveRoomWishHalfBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(LiveWishGiftResponse.LiveWishGiftRecordDto item, int position) {
            super.bind(item, position);
            ImageLoader2.loadImage(itemView, binding.ivIcon, item.getGiftStaticImgUrl());
            // Caps the used count at the initial count so text and bar never pass full: 12 of 10
            // shows "10/10" and 100.
            int usedNum = item.getUsedNum() > item.getInitNum() ? item.getInitNum() : item.getUsedNum();
            String strTwo = usedNum + "/" + item.getInitNum();
            binding.tvNumber.setText(ColorTextUtils.setSignalSpanClick(strTwo, usedNum + "", "#FFD43C", 10, null));
            int currentProgress = (int) (usedNum / (item.getInitNum() * 1.0d) * 100);
            binding.progressbar.setProgress(currentProgress);
            // Owner and viewers get different prompts.
            binding.tvDescription.setText(isOwner(LiveRoomWishAdapter.this) ? "再努努力" : "帮我助力");
        }
    }


    public class WishCompletedHolder extends WishViewHolder {

        public ItemLiveRoomWishCompletedBinding binding;

        public WishCompletedHolder(@NonNull ItemLiveRoomWishCompletedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(LiveWishGiftResponse.LiveWishGiftRecordDto item, int position) {
            super.bind(item, position);
            // Completed pages show only the circular head image from the record.
            ImageLoader2.loadCircle(itemView, binding.ivHead, item.getWishRulerHeadImgUrl());
        }
    }


    /**
     * Static so inner holders can read the flag of their enclosing adapter through
     * LiveRoomWishAdapter.this.
     */
    public static boolean isOwner(LiveRoomWishAdapter adapter) {
        return adapter.owner;
    }
}
