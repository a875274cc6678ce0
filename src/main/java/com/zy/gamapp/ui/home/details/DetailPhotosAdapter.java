/*
 * Feeds a banner carousel of PhotoInfo entries, showing each entry as an image page or an
 * autoplaying video page. The choice depends only on whether the entry's tag is empty: an empty
 * tag gives view type 1 (image) and any other gives type 2 (video), and onCreateHolder and
 * onBindView switch on the same two values. Images load in two steps, a small thumbnail first and
 * then the full picture, and a PhotoInfo's loaded flag records that the full picture arrived once.
 * Video pages share a single currentVideoHolder field, which setPosition, togglePlayback and
 * releaseVideo all act on.
 */
package com.zy.gamapp.ui.home.details;

import app.log.ViewInflater;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.liteav.login.UserInfo;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.ui.dynamic.dynamic.VideoDetailsActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamlib.base.ktx.ImageUrlKt;

import java.util.List;

/**
 * The holder type is the generic RecyclerView.ViewHolder because one adapter produces two holder
 * classes, and callers cast by view type.
 */
public class DetailPhotosAdapter extends BannerAdapter<PhotoInfo, RecyclerView.ViewHolder> {

  public static class VideoHolder extends RecyclerView.ViewHolder {
    public EmptyControlTxVideo videoPlayer;

    public VideoHolder(@NonNull View itemView) {
      super(itemView);
      videoPlayer = itemView.findViewById(R.id.video_player);
    }
  }

  public static class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@NonNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.image);
    }
  }

  /**
   * Only imageHeight is read in this class, and the thumbnail target uses it for both width and
   * height, giving an 80dp square request.
   */
  public static int imageWidth = ConvertUtils.dp2px(120);
  public static int imageHeight = ConvertUtils.dp2px(80);

  public DetailPhotosAdapter(List<PhotoInfo> list) {
    super(list);
  }

  /**
   * Holds the video holder bound most recently, or null before any video bind and after
   * releaseVideo.
   */
  public VideoHolder currentVideoHolder;

  /**
   * The entry's tag is passed along with its URL, the same tag that onBindView loads as the video
   * cover.
   */
  public static void openVideoDetails(RecyclerView.ViewHolder holder, PhotoInfo info) {
    VideoDetailsActivity.startWithUrl(holder.itemView.getContext(), info.getUrl(), info.getTag());
  }

  @Override
  public int getItemViewType(int position) {
    // The banner's adapter position is mapped to a data index before the entry is read, so the
    // type follows the entry and not the page slot.
    int realPosition = getRealPosition(position);
    if (StringUtils.isEmpty(getData(realPosition).getTag())) {
      return 1;
    }
    return 2;
  }

  @Override
  public void onBindView(RecyclerView.ViewHolder holder, PhotoInfo data, int position, int size) {
    int itemViewType = holder.getItemViewType();
    switch (itemViewType) {
      case 1:
        bindImage(data, (ImageHolder) holder);
        break;
      case 2:
        // Only the most recently bound video holder is kept. Later calls to setPosition,
        // togglePlayback and releaseVideo act on this one holder, so the one bound before is
        // paused here; each player releases itself when its activity is destroyed.
        if (currentVideoHolder != null && currentVideoHolder != holder
            && currentVideoHolder.videoPlayer != null) {
          currentVideoHolder.videoPlayer.pauseVideo();
        }
        currentVideoHolder = (VideoHolder) holder;
        // This local copy is captured by the listener, so a later bind that replaces
        // currentVideoHolder does not redirect this listener's cover hiding to another holder.
        final VideoHolder boundHolder = currentVideoHolder;
        if (currentVideoHolder.videoPlayer != null) {
          currentVideoHolder.videoPlayer.prepareMuted(data.getUrl(), true, null);
          currentVideoHolder.videoPlayer.setIfCurrentIsFullscreen(true);
          currentVideoHolder.videoPlayer.loadCover(data.getTag(), 0);
          currentVideoHolder.videoPlayer.showCover();
          currentVideoHolder.videoPlayer.setCanClickStop(false);
          currentVideoHolder.videoPlayer.setLooping(true);
          currentVideoHolder.videoPlayer.setIsRadius(false);
          currentVideoHolder.videoPlayer.startPlay();
          // The lambda captures this bind's holder and data, so a tap opens the entry that was
          // bound here.
          currentVideoHolder.videoPlayer.setVideoClickListener(() -> openVideoDetails(holder, data));
          currentVideoHolder.videoPlayer.setITXVodPlayListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
              // 2005: playback progress event, too frequent to log
              if (event != 2005) {
                LogUtils.e("Video onPlayEvent:" + event + " Thread:"
                    + Thread.currentThread()
                    .getName());
              }
              // 2003: first video frame received
              if (event == 2003 && boundHolder.videoPlayer != null) {
                // This acts on the holder this listener was bound to.
                boundHolder.videoPlayer.hideCover();
              }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
          });
        }
    }
  }

  public static VideoHolder getVideoHolder(DetailPhotosAdapter adapter) {
    return adapter.currentVideoHolder;
  }

  /**
   * This only has an effect when the page is a video and a player is held; it prepares that
   * entry's URL on the current holder and then starts or resumes playback through togglePlayback.
   */
  public void setPosition(int position) {
    int itemViewType = getItemViewType(position);
    if (itemViewType == 2 && currentVideoHolder != null && currentVideoHolder.videoPlayer != null) {
      PhotoInfo data = getData(position);
      currentVideoHolder.videoPlayer.prepareMuted(data.getUrl(), true, null);
      togglePlayback();
    }
  }

  /**
   * Returns quietly when nothing is bound or the player was released. Otherwise a player reporting
   * isVideoPlaying gets resume() and any other player gets startPlay().
   */
  public void togglePlayback() {
    if (currentVideoHolder == null || currentVideoHolder.videoPlayer == null) return;
    if (currentVideoHolder.videoPlayer.isVideoPlaying()) {
      currentVideoHolder.videoPlayer.resume();
    } else {
      currentVideoHolder.videoPlayer.startPlay();
    }
  }

  /**
   * The listener is cleared and both references are set to null, so later setPosition and
   * togglePlayback calls do nothing until onBindView binds another video holder.
   */
  public void releaseVideo() {
    if (currentVideoHolder != null && currentVideoHolder.videoPlayer != null) {
      currentVideoHolder.videoPlayer.pauseVideo();
      currentVideoHolder.videoPlayer.release();
      currentVideoHolder.videoPlayer.setVideoClickListener(null);
      currentVideoHolder.videoPlayer = null;
      currentVideoHolder = null;
    }
  }

  /**
   * Images are skipped when the holder's activity is finishing or destroyed, so no load starts for
   * a dead screen.
   */
  public final void bindImage(final PhotoInfo info, final ImageHolder holder) {
    if (holder.itemView.getContext() instanceof Activity) {
      Activity context = (Activity) holder.itemView.getContext();
      if (context.isFinishing() || context.isDestroyed()) {
        return;
      }
    }
    // An entry whose full image loaded before goes straight to the full load with no thumbnail
    // step and no placeholder.
    if (info.loaded) {
      loadImage(true, info, holder);
      return;
    }
    // The fallback picture follows the current user's isMan flag: true selects the women loading
    // image, false selects the men one.
    int defaultImage = UserInfo.getInstance().isMan()
        ? R.mipmap.zentetec_ic_loading_women
        : R.mipmap.zentetec_ic_loading_man;
    String url = info.getUrl();
    if (TextUtils.isEmpty(url)) {
      holder.imageView.setImageResource(defaultImage);
      return;
    }
    // First step, a square thumbnail. On success it is shown and the full load starts with
    // loaded=true, so no placeholder covers the thumbnail. On failure the full load runs with
    // loaded=false, so the placeholder appears.
    CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>(imageHeight, imageHeight) {
      @Override
      public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        holder.imageView.setImageDrawable(resource);
        loadImage(true, info, holder);
      }

      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {
      }

      @Override
      public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        loadImage(false, info, holder);
      }
    };
    GlideKtxUtils.buildThumbnailRequest(holder.itemView, ImageUrlKt.sizeUrlDefault(url))
        .into(customTarget);
  }

  /**
   * The loaded argument only controls the placeholder: false sets the gender-based fallback while
   * the request runs. Success sets info.loaded, which sends later binds of the same entry straight
   * here.
   */
  public final void loadImage(boolean loaded, PhotoInfo info, ImageHolder holder) {
    ViewTarget<ImageView, Drawable> viewTarget = new ViewTarget<ImageView, Drawable>(holder.imageView) {
      @Override
      public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        holder.imageView.setImageDrawable(resource);
        info.loaded = true;
      }
    };
    String url = info.getUrl();
    int defaultImage = UserInfo.getInstance().isMan()
        ? R.mipmap.zentetec_ic_loading_women
        : R.mipmap.zentetec_ic_loading_man;

    RequestBuilder<Drawable> builder = Glide.with(holder.itemView)
        .load(ImageLoader2.resolveHeadUrl(url));
    if (!loaded) {
      builder.placeholder(defaultImage);
    }
    builder.into(viewTarget);
  }

  /**
   * Any view type other than 1 or 2 falls back to an image page.
   */
  @Override public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 1:
        return new ImageHolder(
            ViewInflater.inflate(parent, R.layout.banner_image));
      case 2:
        return new VideoHolder(
            ViewInflater.inflate(parent, R.layout.banner_video));
    }
    return new ImageHolder(
        ViewInflater.inflate(parent, R.layout.banner_image));
  }

  /**
   * Static bridge to loadImage for callers that hold the adapter instance.
   */
  public static void loadImageFor(DetailPhotosAdapter detailPhotosAdapter, boolean loaded, PhotoInfo info, ImageHolder holder) {
    detailPhotosAdapter.loadImage(loaded, info, holder);
  }
}
