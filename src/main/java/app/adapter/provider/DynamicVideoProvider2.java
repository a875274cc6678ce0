/*
 * Binds the video part of a moment card. The parent's convert binds the shared parts first, then
 * calls convertChild. convertChild pauses and mutes the card's video view and returns it to its
 * cover when it holds a different URL. It sizes the view from a width_height suffix on the cover
 * URL and points the holder at the first photo's proxied URL. A player-event listener switches the
 * spinner, play icon and cover as playback moves on, and a click listener passes taps to the
 * DynamicAdapter's listener, except for moments with the rejected status string.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import app.autoplay.ImageLoader2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.auto_play.VideoPlayerViewHolder;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.ui.home.dynamic.DynamicAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * This is view type 2 in the moment list, and getLayoutResId and onCreateViewHolder inflate the
 * same layout.
 */
public class DynamicVideoProvider2 extends MomentItemProvider {
    @Override
    public void convertChild(BaseViewHolder helper, MomentData item) {
        LogUtils.e("childLayoutConvert:" + item.getVideoCoverUrl());
        EmptyControlTxVideo mVideoView = ((EmptyControlTxVideo) helper.getView(R.id.video_player));
        BaseViewHolder holder = helper;
        // Pausing and muting on every bind keeps a recycled view from going on playing or sounding
        // for the item it showed before.
        mVideoView.setCanClickStop(false);
        mVideoView.pausePlayer();
        mVideoView.setMute(true);
        mVideoView.setVisibility(View.VISIBLE);
        // Only a view that already holds this URL keeps its player state. Any other URL stops the
        // old stream and shows the cover again, so a reused row does not show the previous video.
        if (!mVideoView.isCurrentUrl(item.getVideoUrl())) {
            mVideoView.stop();
            mVideoView.showCover();
        }

        // The cast relies on onCreateViewHolder creating a VideoPlayerViewHolder for this
        // provider's rows.
        VideoPlayerViewHolder viewHolder = ((VideoPlayerViewHolder) holder);
        try {
            // The decoded copy is used only to read the size suffix, and loadCover below still
            // gets the raw URL.
            String cover = URLDecoder.decode(item.getVideoCoverUrl(), "utf-8");
            // Width is fixed at 190dp in pixels, and height is capped at 260dp in pixels.
            int videoMaxWidth = AutoSizeUtils.dp2px(getContext(), 260f);
            int videoWidth = AutoSizeUtils.dp2px(getContext(), 190f);
            //封面地址 # 后带有视频宽高，格式为 宽_高
            if (cover.contains("#")){
                String size = cover.split("#")[1];
                String[] split = size.split("_");
                // Each part must be 1 to 9 digits, so parseInt cannot overflow. If the check
                // fails, no size is set and the view keeps its current layout params.
                if(split.length > 1 && split[0].matches("\\d{1,9}") && split[1].matches("\\d{1,9}")){
                    int w = Integer.parseInt(split[0]);
                    int h = Integer.parseInt(split[1]);
                    int height = 0;
                    // A zero side would divide by zero or give a zero height, so the height falls
                    // back to the 260dp cap.
                    if(w == 0 || h == 0){
                        height = videoMaxWidth;;
                    }else {
                        // Height is the width scaled by h/w, truncated, then capped. At a density
                        // where 190dp is 570px and 260dp is 780px, 1280_720 gives 0.5625*570 =
                        // 320px, and 720_1280 gives about 1013, capped to 780.
                        height = Math.min((int) (h / (w * 1.0f) * videoWidth), videoMaxWidth);
                    }

                    //reset render view size
                    setViewSize(mVideoView, videoWidth, height);

                }
            }else {
                // With no suffix, the view gets a 190dp by 260dp box.
                setViewSize(mVideoView, videoWidth, videoMaxWidth);
            }

            mVideoView.loadCover(item.getVideoCoverUrl(), R.drawable.bg_placeholder_f1f1f1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The first photo's URL, passed through the image loader's proxy, becomes the holder's
        // bound source. With no photos, the whole rlDynamic block is hidden.
        if (null != item.getNewPhotos() && item.getNewPhotos().size() > 0) {
            //封面处理
            viewHolder.bind(ImageLoader2.getInstance(getContext()).getProxyUrl(item.getNewPhotos().get(0).getUrl()));

            mVideoView.setVisibility(View.VISIBLE);
            holder.setGone(R.id.rlDynamic, false);
        }else {
            holder.setGone(R.id.rlDynamic, true);
        }
        // The parent's convert writes these three counters again after convertChild returns, so
        // its zero-gift label wins for tvGift.
        holder.setText(R.id.tvCommentNum, item.getCommentCntStr());
        holder.setText(R.id.tvLikeNum, item.getLikeCntStr());
        holder.setText(R.id.tvGift, item.getGiftCntStr());
        // This resets the idle look, with the play icon shown and the spinner hidden, until player
        // events change it.
        helper.setVisible(R.id.ivVideoIcon, true);
        helper.setVisible(R.id.pbVideo, false);
        mVideoView.setMute(true);
        // The listener is set anew on each bind, so the holder and view it captures match this
        // row's current item.
        mVideoView.setITXVodPlayListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Progress events arrive often, so they are kept out of the log.
                if (i != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS)
                    LogUtils.e("Video onPlayEvent:" + i + " Thread:" + Thread.currentThread().getName());
                if (i == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    //加载中，显示转圈
                    holder.setGone(R.id.pbVideo, false);
                    // Loading swaps the play icon for the spinner, and BEGIN and PROGRESS hide
                    // both, so the spinner goes away once frames are playing.
                    holder.setGone(R.id.ivVideoIcon, true);
                } else if (i == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    //开始播放了，隐藏封面
                    mVideoView.hideCover();
                } else if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    //播放开始了，隐藏转圈
                    holder.setGone(R.id.pbVideo, true);
                    holder.setGone(R.id.ivVideoIcon, true);
                } else if (i == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    //准备完成
                } else if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    //播放进度更新，隐藏转圈
                    holder.setGone(R.id.pbVideo, true);
                    holder.setGone(R.id.ivVideoIcon, true);
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        });
        mVideoView.setVideoClickListener(new EmptyControlTxVideo.VideoClickListener() {
            @Override
            public void onVideoClick() {
                //任何审核不通过的用户的动态，点击都不响应
                if ("审核不通过".equals(item.getMomentStatus())) {
                    return;
                }
                // The cast assumes this provider is registered on a DynamicAdapter. The null
                // checks cover a provider with no adapter or an adapter with no listener set.
                DynamicAdapter adapter = (DynamicAdapter) getAdapter();
                if (adapter != null && adapter.getListener() != null) {
                    adapter.getListener().onVideoClick(item);
                }
            }
        });
    }


    @Override
    public int getViewType() {
        return 2;
    }

    @NotNull
    @Override
    public VideoPlayerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new VideoPlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_video,parent,false));
    }

    /**
     * Writes both sizes into the view's existing LayoutParams and applies them again so the next
     * layout pass uses them. The view must already have LayoutParams.
     */
    public void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * 读取视图上保存的视频地址
     */
    public static String getVideoUrl(TXCloudVideoView item) {
        // Returns an empty string, not null, when no URL tag is stored on the view.
        Object tag = item.getTag(R.id.tag_key_video_url);
        return tag == null ? "" : tag.toString();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dynamic_video;
    }
}
