/*
 * Shows the covers of live rooms as circular images in an auto-advancing Banner that changes page
 * every 2000 ms and ignores user swipes. updateData resizes the banner for one room or several,
 * then refills the shared room list. Tapping the view opens the room currently on screen. The
 * close button empties the list, posts an event and hides the view. The adapter holds the same
 * list object as liveRooms, so all changes happen in place and are followed by
 * notifyDataSetChanged.
 */
package com.zy.gamapp.widgets;

import app.log.ViewInflater;

import eventbus.EventBusHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import live.LiveNavigator;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FollowLiveLoopView extends RelativeLayout {

    public Banner banner;
    /**
     * The adapter receives this exact instance in initView, so the list must be cleared and
     * refilled rather than reassigned, or the banner would keep showing the old list.
     */
    public List<LiveRoomResponse.LiveRooms> liveRooms = new ArrayList<>();
    public TopLineAdapter adapter;

    /**
     * Returns the live list itself, so a caller that changes it must also notify the adapter.
     */
    public List<LiveRoomResponse.LiveRooms> getData() {
        return liveRooms;
    }

    public static class TopLineAdapter extends BannerAdapter<LiveRoomResponse.LiveRooms, TopLineAdapter.ImageHolder> {

        public TopLineAdapter(List<LiveRoomResponse.LiveRooms> mDatas) {
            super(mDatas);
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.item_live_head_loop);
            return new FollowLiveLoopView.TopLineAdapter.ImageHolder(view);
        }

        @Override
        public void onBindView(ImageHolder holder, LiveRoomResponse.LiveRooms data, int position, int size) {
            // Each page shows only the room's cover URL, loaded as a circle.
            ImageLoader2.loadCircle(holder.itemView, holder.headImage, data.getLiveCoverUrl());
        }

        public static class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView headImage;

            public ImageHolder(@NonNull View view) {
                super(view);
                this.headImage = view.findViewById(R.id.ivHead);
            }
        }
    }

    public FollowLiveLoopView(Context context) {
        this(context, null);
    }

    public FollowLiveLoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowLiveLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FollowLiveLoopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor chains to the four-argument one, which runs this once; banner and adapter
     * are null until it has run, so updateData depends on it.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_follow_live_loop, this);
        banner = findViewById(R.id.banner);
        adapter = new FollowLiveLoopView.TopLineAdapter(liveRooms);
        banner.setAdapter(adapter)
                .setOrientation(0)
                .setLoopTime(2000)
                .setUserInputEnabled(false);

        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);

        setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The banner's current item is an index in its looping page space; getRealPosition
                // maps it back to an index in the data list.
                int currentItem = getBanner(FollowLiveLoopView.this).getCurrentItem();
                BannerAdapter<LiveRoomResponse.LiveRooms, TopLineAdapter.ImageHolder> adapter = (BannerAdapter<LiveRoomResponse.LiveRooms, TopLineAdapter.ImageHolder>) getBanner(FollowLiveLoopView.this).getAdapter();
                int realPos = adapter.getRealPosition(currentItem);
                List<LiveRoomResponse.LiveRooms> datas = adapter.getDatas();
                // Guards taps made after the list was emptied by the close button or a null
                // update, when there is no room to open.
                if (realPos >= 0 && realPos < datas.size()) {
                    LiveRoomResponse.LiveRooms data = adapter.getData(realPos);
                    LiveNavigator.openLiveById(getContext(), data.getUserId());
                }
            }
        });
    }

    public boolean hasLiveRooms() {
        // liveRooms is public and not final, so outside code could set it to null.
        if (liveRooms == null) return false;
        return liveRooms.size() != 0;
    }

    public static Banner getBanner(FollowLiveLoopView view) {
        return view.banner;
    }

    private void onCloseClick(View view) {
        // Clears the data before posting event 105 with value 1, then removes the view from layout
        // with GONE.
        liveRooms.clear();
        adapter.notifyDataSetChanged();
        EventBusHelper.getInstance().post(new MessageEvent(105, 1));
        setVisibility(View.GONE);
    }

    public void updateData(FragmentActivity activity, List<LiveRoomResponse.LiveRooms> liveRoomsResponse) {
        // A null list only empties the strip; the width, gallery effect and lifecycle observer
        // from any earlier call stay as they were.
        if (liveRoomsResponse == null) {
            liveRooms.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Registered again on every non-null update.
        banner.addBannerLifecycleObserver(activity);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // One room gets a 35 dp wide banner and a gallery effect whose second argument is 0.
        // Several rooms get a 50 dp width and 15 for that argument.
        if (liveRoomsResponse.size() == 1) {
            layoutParams.width = ConvertUtils.dp2px(35);
            banner.setBannerGalleryEffect(0, 0, 0, 0.8f);
        } else {
            banner.setBannerGalleryEffect(0, 15, 0, 0.8f);
            layoutParams.width = ConvertUtils.dp2px(50);
        }
        banner.setLayoutParams(layoutParams);
        liveRooms.clear();
        liveRooms.addAll(liveRoomsResponse);
        adapter.notifyDataSetChanged();
    }

    public void slideToEdge(boolean isLeft) {
        if (isLeft) {
            animate().setDuration(500).x(0).start();
        } else {
            // The right edge lands 8 dp inside the screen: with a screen width of 1080 px, a view
            // width of 150 px and 8 dp equal to 24 px, x = 1080 - 150 - 24 = 906.
            animate().setDuration(500).x(ScreenUtils.getScreenWidth() - getWidth() - AutoSizeUtils.dp2px(getContext(), 8)).start();
        }
    }
}
