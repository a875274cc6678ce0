/*
 * Binds UserBasesBean rows through three item providers, with getItemType sending a null row to
 * TYPE_EMPTY and other rows to a type chosen by whether they carry a video URL. Scroll-driven
 * playback goes through a LoadingDialog helper that only setupScrollPlayback creates. That method
 * must therefore run before initPlayback, stopPlayback, onHostPause or onHostResume, since each of
 * them calls the helper.
 */
package com.zy.gamapp.ui.home.homefragment;

import app.adapter.provider.NearbyPersonImageProvider;
import app.adapter.provider.NewPersonVideoProvider;
import app.adapter.provider.TextHeaderProvider;

import player.LoadingDialog;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;

import java.util.Collections;
import java.util.List;

public class NewPersonAdapter extends BaseProviderMultiAdapter<UserBasesBean> implements LoadMoreModule {
  public static final int TYPE_NO_VIDEO = 1;
  public static final int TYPE_VIDEO = 2;
  public static final int TYPE_EMPTY = 3;
  public NearbyPersonImageProvider noVideoProvider;
  public NewPersonVideoProvider videoProvider;
  public TextHeaderProvider emptyProvider;

  public NewPersonAdapter() {
    addChildClickViewIds(R.id.fl_send_msg);

    noVideoProvider = new NearbyPersonImageProvider();
    videoProvider = new NewPersonVideoProvider();
    emptyProvider = new TextHeaderProvider();
    addItemProvider(noVideoProvider);
    addItemProvider(videoProvider);
    addItemProvider(emptyProvider);
  }



  /**
   * A null row is TYPE_EMPTY, a null or empty video URL gives TYPE_NO_VIDEO, and any other value
   * gives TYPE_VIDEO; each call logs the chosen type.
   */
  @Override
  public int getItemType(@NonNull List<? extends UserBasesBean> list, int position) {
    if (list.get(position) == null) {
      return TYPE_EMPTY;
    }
    int type;
    if (StringUtils.isEmpty(list.get(position).getVideoUrl())) {
      type = TYPE_NO_VIDEO;
    } else {
      type = TYPE_VIDEO;
    }
    LogUtils.e("getItemType type:" + type);
    return type;
  }

  public LoadingDialog playbackHelper;

  public void stopPlayback() {
    playbackHelper.stop();
  }

  public void initPlayback(RecyclerView recyclerView) {
    // Passes the RecyclerView with an empty list; needs setupScrollPlayback to have run first.
    playbackHelper.bindList(recyclerView, Collections.EMPTY_LIST);
  }

  /** The playing row pauses while the screen is away and plays on where it stopped. */
  public void onHostPause() {
    playbackHelper.pause();
  }

  public void onHostResume() {
    playbackHelper.resume();
  }

  /**
   * Set to null by the idle scroll handler in setupScrollPlayback.
   */
  public EmptyControlTxVideo currentVideo;

  public void setupScrollPlayback(RecyclerView recyclerView) {
    // Each call creates a new helper with 60 and the default mode and adds another scroll listener
    // to the list.
    playbackHelper = new LoadingDialog(60, LoadingDialog.DEFAULT_MODE);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // On reaching idle, currentVideo is cleared before the helper is told the list has
        // settled; every scroll step also notifies the helper through onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当不滚动时
          LogUtils.e("滑动停止播放===============");
          currentVideo = null;
          playbackHelper.onScrollIdle(recyclerView);
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        playbackHelper.onScrolled();
      }
    });
  }

  @Override
  public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
    return LoadMoreModule.super.addLoadMoreModule(adapter);
  }

  public void onEmptyClick() {

  }

}
