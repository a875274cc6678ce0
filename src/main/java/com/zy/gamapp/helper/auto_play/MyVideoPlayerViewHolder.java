package com.zy.gamapp.helper.auto_play;

import android.view.View;

import androidx.annotation.NonNull;

import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;

/**
 * A moment row whose video the row's binding already prepared in its player (video_player): the
 * auto-player starts that prepared video unless a url was given to the row itself.
 */
public class MyVideoPlayerViewHolder extends VideoPlayerViewHolder {

    public MyVideoPlayerViewHolder(@NonNull View view) {
        super(view);
    }

    @Override
    public void play() {
        if (getVideoUrl() != null && !getVideoUrl().isEmpty()) {
            super.play();
            return;
        }
        EmptyControlTxVideo player = getViewOrNull(R.id.video_player);
        if (player != null) {
            player.playCurrentVideo();
            player.hideCover();
        }
    }
}
