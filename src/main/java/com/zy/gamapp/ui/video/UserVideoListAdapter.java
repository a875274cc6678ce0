/*
 * Shows a list of user video entries through a single item provider and manages playback of the
 * video in view. The fragment builds it with a click callback, then calls attachScrollListener,
 * which creates the playback helper and hooks into scrolling. After that, playback is paused,
 * resumed or started through the helper, and resume and pause fall back to the helper whenever no
 * videoView is set.
 */
package com.zy.gamapp.ui.video;

import org.jetbrains.annotations.NotNull;

import app.adapter.provider.UserVideoProvider;

import player.LoadingDialog;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;

import java.util.List;

/**
 * - 用户视频列表适配器
 */
public class UserVideoListAdapter extends BaseProviderMultiAdapter<UserBaseInfoBean> implements LoadMoreModule {

    /**
     * The provider is given the value this field holds when the constructor runs, false unless
     * changed, and setVipChecked later updates only this field.
     */
    public boolean vipChecked;
    public EmptyControlTxVideo videoView;
    public LoadingDialog playHelper;

    public UserVideoListAdapter(UserVideoProvider.VideoClickListener clickListener) {
        super();
        UserVideoProvider provider = new UserVideoProvider(vipChecked, clickListener);
        addItemProvider(provider);
        // Taps on the ivVideo view go to the item child click listener the fragment registers,
        // separately from the provider's own click callback.
        addChildClickViewIds(R.id.ivVideo);
    }

    public void setVipChecked(boolean vipChecked) {
        this.vipChecked = vipChecked;
    }

    /**
     * When videoView is null this needs attachScrollListener to have run first, because playHelper
     * is only created there; pauseVideo has the same requirement.
     */
    public void resumeVideo() {
        if (videoView != null) {
            videoView.resumePlayer(false);
        } else {
            playHelper.resume();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlayer();
        } else {
            playHelper.pause();
        }
    }

    /**
     * Must be called before resumeVideo, pauseVideo or playFirstVisible can fall back to the
     * helper. When scrolling stops, videoView is cleared so later pause and resume go to the
     * helper, which is handed the idle list, and every scroll step is also forwarded to it.
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        playHelper = new LoadingDialog(60, LoadingDialog.DEFAULT_MODE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.e("滑动停止开始播放===============");
                    videoView = null;
                    playHelper.onScrollIdle(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                playHelper.onScrolled();
            }
        });
    }

    /**
     * The fragment posts this after a refresh, so the helper selects from rows that are already
     * laid out.
     */
    public void playFirstVisible(RecyclerView rv) {
        playHelper.selectFirstVideo(rv, null);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public int getItemType(@NotNull List<? extends UserBaseInfoBean> items, int position) {
        return 1;
    }
}
