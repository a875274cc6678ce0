package com.zy.gamapp.helper.auto_play;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;

import app.autoplay.PlayableItem;

/**
 * A list row with a cover video (view id video_player) that the auto-play manager starts when the
 * row is on screen and stops when it scrolls away.
 */
public class VideoPlayerViewHolder extends BaseViewHolder implements PlayableItem {
    private String videoUrl;

    public VideoPlayerViewHolder(@NonNull View view) {
        super(view);
    }

    /** The video this row plays. */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void bind(String videoUrl) {
        setVideoUrl(videoUrl);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    private EmptyControlTxVideo player() {
        return getViewOrNull(R.id.video_player);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    /** Plays this row's video, or resumes it when it is the one already loaded. */
    @Override
    public void play() {
        EmptyControlTxVideo player = player();
        if (player == null || videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        if (player.isCurrentUrl(videoUrl)) {
            player.resume();
        } else {
            player.play(videoUrl);
        }
    }

    @Override
    public void pause() {
        EmptyControlTxVideo player = player();
        if (player != null) {
            player.pauseVideo();
        }
    }

    /** Stops the video and shows its cover again, as when the row leaves the screen. */
    @Override
    public void deactivate() {
        EmptyControlTxVideo player = player();
        if (player != null) {
            player.stop();
            player.showCover();
        }
    }

    @Override
    public void destroy() {
        EmptyControlTxVideo player = player();
        if (player != null) {
            player.release();
        }
    }
}
