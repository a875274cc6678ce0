/*
 * Shows a load-more list of live rooms in which each LiveRooms entry is drawn by one of three
 * providers chosen by getItemType: a room card (0), a banner strip (1) or an emoji placeholder
 * (2). Each provider's getItemViewType must return the number that getItemType produces for its
 * entries, or its layout is never used. Taps on the city text are registered as child clicks for
 * the host to handle. Room cards load a remote label image that resizes its view when it arrives.
 */
package com.zy.gamapp.ui.live.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.widgets.BannerView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TLLiveListAdapter extends BaseProviderMultiAdapter<LiveRoomResponse.LiveRooms> implements LoadMoreModule {

    public TLLiveListAdapter() {
        super();
        addItemProvider(new RoomProvider());
        addItemProvider(new BannerProvider());
        addItemProvider(new EmojiProvider());
        addChildClickViewIds(R.id.cityTv);
    }

    @Override
    public int getItemType(@NonNull List<? extends LiveRoomResponse.LiveRooms> data, int position) {
        // Order matters: a null banner list with an empty cover gives 2, any non-null banner list
        // gives 1 even when a cover is set, and only a null banner list with a cover gives 0.
        if (data.get(position).getAppBannerList() == null && TextUtils.isEmpty(data.get(position).getLiveCoverUrl())) {
            return 2;
        } else if (data.get(position).getAppBannerList() != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    public class RoomProvider extends BaseItemProvider<LiveRoomResponse.LiveRooms> {
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_live_room_tl;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, LiveRoomResponse.LiveRooms item) {
            holder.setText(R.id.nameTv, item.getLiveName())
                    .setText(R.id.cityTv, item.getLocation());
            ImageLoader2.loadRoundedCornersSimple(getContext(), item.getLiveCoverUrl(), (ImageView) holder.getView(R.id.coverIv), 8);
            // An empty hot value and exactly "0" both show "0"; any other text is shown as is.
            if (!TextUtils.isEmpty(item.getHot()) && !item.getHot().equals("0"))
                holder.setText(R.id.numberTv, item.getHot());
            else
                holder.setText(R.id.numberTv, "0");

            final ImageView labelView = holder.getView(R.id.ivLabel);
            final String labelUrl = item.getLabelImgUrl();
            // The tag is set on every bind, even when the url is empty, so a load still pending
            // for the room this view showed before fails the check in its callback.
            labelView.setTag(R.id.ivLabel, labelUrl);
            // The follow badge shows only for a liked room with no label, so it and the label
            // never appear together.
            holder.setVisible(R.id.tvFollow, item.getLikeState() == 1 && TextUtils.isEmpty(item.getLabelImgUrl()));
            if (!TextUtils.isEmpty(item.getLabelImgUrl())) {
                // The image loads asynchronously. If the holder is recycled first, the result is
                // dropped because the label view now carries another room's url.
                Glide.with(getContext()).load(item.getLabelImgUrl()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (!labelUrl.equals(labelView.getTag(R.id.ivLabel))) {
                            return;
                        }
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();

                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) labelView.getLayoutParams();
                        // Integer division by 3 happens before the dp conversion: a 90 by 30 image
                        // becomes 30 by 10 dp.
                        layoutParams.height = AutoSizeUtils.dp2px(App.getAppContext(), imageHeight/3);
                        layoutParams.width = AutoSizeUtils.dp2px(App.getAppContext(), imageWidth/3);
                        labelView.setLayoutParams(layoutParams);
                        labelView.setBackground(resource);
                    }
                });
                // The label view is shown at once, before its image arrives.
                holder.setGone(R.id.ivLabel, false);
            } else {
                holder.setGone(R.id.ivLabel, true);
            }

            if (item.isPKing()) {
                holder.setGone(R.id.ivPk, false);
            } else {
                holder.setGone(R.id.ivPk, true);
            }
        }
    }

    public class BannerProvider extends BaseItemProvider<LiveRoomResponse.LiveRooms> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_banner_view;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, LiveRoomResponse.LiveRooms item) {
            BannerView bannerView = holder.getView(R.id.bannerView);
            // Each bind passes the entry's banner list, never null for this type, to the banner
            // view.
            bannerView.setData(item.getAppBannerList());
        }
    }

    public class EmojiProvider extends BaseItemProvider<LiveRoomResponse.LiveRooms> {
        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_emoji;
        }

        /**
         * Placeholder entries need no data; the layout alone is shown.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, LiveRoomResponse.LiveRooms item) {
        }
    }
}
