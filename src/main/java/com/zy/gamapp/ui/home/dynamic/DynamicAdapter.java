/*
 * Shows a feed of moment items in a multi-type list and drives video playback as the list scrolls.
 * The constructor configures the image, video and share row builders the same way and registers
 * the tappable child views. getItemType turns each item's moment type into a type code.
 * bindScrollListener creates the playback manager that bindPlayerList, pausePlayback, stopPlayback
 * and releasePlayer all use, so it must run before any of them.
 */
package com.zy.gamapp.ui.home.dynamic;

import org.jetbrains.annotations.NotNull;

import callback.VideoClickListener;

import app.adapter.provider.DynamicVideoProvider2;
import app.adapter.provider.MomentImageProvider2;
import app.adapter.provider.MomentItemProvider;
import app.adapter.provider.MomentShareProvider;

import player.LoadingDialog;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;

import java.util.List;

public class DynamicAdapter extends BaseProviderMultiAdapter<MomentData> implements LoadMoreModule {

    public VideoClickListener listener;

    /**
     * uploadState and greetingVisibility are given to all three row builders, so every row type
     * renders with the same mode; momentActionListener only reaches the image builder.
     */
    public DynamicAdapter(MomentActionListener momentActionListener, int uploadState, int greetingVisibility) {
        MomentItemProvider momentItemProvider = new MomentImageProvider2(momentActionListener);
        MomentItemProvider momentVideoProvider = new DynamicVideoProvider2();
        MomentItemProvider momentShareProvider = new MomentShareProvider();
        momentVideoProvider.setDisplayMode(uploadState);
        momentItemProvider.setDisplayMode(uploadState);
        momentShareProvider.setDisplayMode(uploadState);

        momentVideoProvider.greetingVisibility = greetingVisibility;
        momentItemProvider.greetingVisibility = greetingVisibility;
        momentShareProvider.greetingVisibility = greetingVisibility;

        addItemProvider(momentItemProvider);
        addItemProvider(momentVideoProvider);
        addItemProvider(momentShareProvider);
        // Taps on these child views go to the adapter's child click listener instead of the row
        // click, so a new tappable view in a row layout must be added here to be reported.
        addChildClickViewIds(R.id.tvDynamicDelete, R.id.ivLike, R.id.tvLikeNum, R.id.llWomenHi, R.id.ivHead, R.id.tvGift,R.id.tvName, R.id.tvLiving);
    }

    public void onRecycle() {
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        // Delegates to the LoadMoreModule default; implementing that interface is what lets the
        // base adapter attach a load-more module.
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    public interface MomentActionListener {
		void onItemAction(ViewGroup parentView, int position, String action, List<ImageBean> imageList, MomentData MomentBean);
	}

    @Override
    public int getItemType(@NotNull List<? extends MomentData> list, int position) {
        MomentData MomentData = list.get(position);
        if (TextUtils.isEmpty(MomentData.getMomentType()))
            return 0;
        switch (MomentData.getMomentType()) {
            case "2":
                return 2;
            case "3":
                return 3;
            default:
                return 1;
        }
    }

    //滑动列表自动下滑停止播放相关

    public LoadingDialog playerManager;

    public long itemId;

    public void bindScrollListener(RecyclerView recyclerView){
        // Replaces any earlier manager; the scroll listener reads this field at each event, so it
        // always drives the newest one.
        playerManager = new LoadingDialog(70, LoadingDialog.DEFAULT_MODE);

        //播放相关
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle and dragging are forwarded; the settling state after a fling is
                // ignored, so the idle call comes once the list has come to rest.
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    LogUtils.e("滑动停止播放===============");
                    playerManager.onScrollIdle(recyclerView);
                }
                else if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    LogUtils.e("onScrollStateChanged SCROLL_STATE_DRAGGING");
                    playerManager.onScrollDragging(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView2, int dx, int dy) {
                super.onScrolled(recyclerView2, dx, dy);
                playerManager.onScrolled();
            }
        });
    }
    /**
     * Throws NullPointerException if bindScrollListener has not run yet, since playerManager is
     * still null.
     */
    public void releasePlayer(){
        playerManager.release();
    }

    public VideoClickListener getListener() {
        return listener;
    }

    public void setListener(VideoClickListener listener) {
        this.listener = listener;
    }

    public void bindPlayerList(RecyclerView recyclerView,List<MomentData> dataList){
        playerManager.bindList(recyclerView,dataList);
    }

    public void pausePlayback(){
        playerManager.pause();
    }

    public void stopPlayback(){
        playerManager.stop();
    }
}
