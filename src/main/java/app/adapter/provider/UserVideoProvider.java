/*
 * Binds a user card built around a looping video. convert points the VideoPlayerViewHolder at the
 * user's cover video and fills in age and name. It returns the video view to its cover when the
 * view holds another URL, loads the image that getAvatarUrl picks, and shows or hides the online
 * badge. Video taps reach the VideoClickListener given to the constructor, with the row's layout
 * position.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.auto_play.VideoPlayerViewHolder;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.utils.DateUtils;

/**
 * This is view type 1, and getLayoutId and onCreateViewHolder use the same layout.
 */
public class UserVideoProvider extends BaseItemProvider<UserBaseInfoBean> {
    public final boolean compact;
    /**
     * Called with the layout position on each video tap. It must be non-null, because
     * notifyVideoClick calls it without a check.
     */
    public VideoClickListener listener;

    public UserVideoProvider(boolean compact,VideoClickListener listener) {
        this.compact = compact;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_video;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @NotNull
    @Override
    public VideoPlayerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new VideoPlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_user_video,parent,false));
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UserBaseInfoBean item) {
        ((VideoPlayerViewHolder)holder).bind(item.getUserCoverVideo().getVideoUrl());
        // tvAge gets the age with a suffix, or empty text. ageTv gets the bare age, or an
        // unknown-age label.
        if (StringUtils.isEmpty(item.getBirthday())) {
            holder.setText(R.id.tvAge, "");
        } else {
            holder.setText(R.id.tvAge, null == item.getBirthday() ? "" : DateUtils.getAge(item.getBirthday()) + "岁");
        }
        if (StringUtils.isEmpty(item.getBirthday())) {
            holder.setText(R.id.ageTv, "未知");
        }else {
            holder.setText(R.id.ageTv, null == item.getBirthday() ? "" : DateUtils.getAge(item.getBirthday()));
        }
        holder.setText(R.id.tvName, item.getNickName())
                .setTextColor(R.id.tvName,item.isVipChecked()? Color.parseColor("#DB1E44"):getContext().getResources().getColor(R.color.video_item_name_txt));

        EmptyControlTxVideo mVideoView = ((EmptyControlTxVideo) holder.getView(R.id.video_player));
        mVideoView.setCanClickStop(false);
        // A view that already holds this video keeps playing. Any other URL stops the player and
        // shows the cover again, so a reused row does not show the previous user's video.
        if (!mVideoView.isCurrentUrl(item.getUserCoverVideo().getVideoUrl())) {
            mVideoView.stop();
            mVideoView.showCover();
        }
        // The placeholder follows the viewer's gender: a viewer who is not a man gets the man
        // loading image, and a man gets the women image.
        if (!UserInfo.getInstance().isMan()) {
            mVideoView.loadCover(getAvatarUrl(item), R.mipmap.zentetec_ic_new_person_loading_man);
        }else {
            mVideoView.loadCover(getAvatarUrl(item), R.mipmap.zentetec_ic_new_person_loading_women);
        }

        //是否在线
        if (item.getOnline() == 1 ){
            holder.setGone(R.id.llOnline,false);
        } else {
            holder.setGone(R.id.llOnline,true);
        }
        mVideoView.setIfCurrentIsFullscreen(false);
        mVideoView.setLooping(true);
        // The lambda reads the position only when tapped, so it reflects where the row is at that
        // moment.
        mVideoView.setVideoClickListener(() -> notifyVideoClick(holder));

    }

    private void notifyVideoClick(BaseViewHolder holder) {
        listener.onVideoClick(holder.getLayoutPosition());
    }

    /*加载封面*/
    public static String getAvatarUrl(UserBaseInfoBean item) {
        // The head image URL comes first, then the cover video's cover URL. With no cover video
        // the result is "". If the cover URL is also empty, it falls back to headImgUrl, which at
        // that point is null or empty.
        if (!TextUtils.isEmpty(item.getHeadImgUrl())) {
            return item.getHeadImgUrl();
        } else if (null == item.getUserCoverVideo()) {
            return "";
        } else {
            if (!TextUtils.isEmpty(item.getUserCoverVideo().getCoverUrl())) {
                return item.getUserCoverVideo().getCoverUrl();
            } else {
                return item.getHeadImgUrl();
            }
        }
    }
    public interface VideoClickListener{
        void onVideoClick(int position);
    }
}
