/*
 * Binds a new-user intro video cell with a span size of 2. It passes the video URL to the holder,
 * loads the cover with a placeholder chosen by the viewer's gender flag, and loops the clip
 * without rounded corners. Tapping the video opens that user's detail page by user id. The video
 * layout and the holder built in onCreateViewHolder use the same layout resource.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.auto_play.VideoPlayerViewHolder;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;

public class NewPersonVideoProvider extends BaseVideoProvider {


    @Override
    public void bindData(BaseViewHolder helper, UserBasesBean data) {
        EmptyControlTxVideo view = helper.getView(R.id.video_player);
        // The cast relies on onCreateViewHolder below always building a VideoPlayerViewHolder.
        VideoPlayerViewHolder holder1 = (VideoPlayerViewHolder) helper;
        holder1.setVideoUrl(data.getVideoUrl());
        view.setCanClickStop(false);
        // The placeholder is the inverse of the viewer's isMan flag: a viewer who is not a man
        // gets the _man image, and a man gets the _women image.
        if (!UserInfo.getInstance().isMan()) {
            view.loadCover(data.getVideoCoverUrl(), R.mipmap.zentetec_ic_new_person_loading_man);
        } else {
            view.loadCover(data.getVideoCoverUrl(), R.mipmap.zentetec_ic_new_person_loading_women);
        }
        view.setIfCurrentIsFullscreen(false);
        view.setLooping(true);
        view.setIsRadius(false);
        // The listener captures this bind's data, so a recycled cell opens the user it currently
        // shows.
        view.setVideoClickListener(() -> {
            openUserDetail(data);
        });
    }

    /**
     * 进入用户详情页
     */
    private void openUserDetail(final UserBasesBean userInfoBean) {
        NewUserDetailActivity.launch(getContext(), userInfoBean.getUserId());
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.item_home_new_person_video;
    }

    @NotNull
    @Override
    public VideoPlayerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        VideoPlayerViewHolder baseViewHolder;
        baseViewHolder = new VideoPlayerViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.item_home_new_person_video, parent, false));
        return baseViewHolder;
    }
}
