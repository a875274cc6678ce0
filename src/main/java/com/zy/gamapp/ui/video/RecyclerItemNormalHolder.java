/*
 * View holder for one vertical video page: it finds the item's EmptyControlTxVideo player and
 * hands it out, so the activity can play, pause or preload the clip bound to this adapter
 * position.
 */
package com.zy.gamapp.ui.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;

public class RecyclerItemNormalHolder extends BaseViewHolder {

    public static final String TAG = "RecyclerItemNormalHolder";
    public EmptyControlTxVideo videoPlayer;
    public ImageView coverView;
    public Context context;

    public RecyclerItemNormalHolder(View itemView) {
        super(itemView);
        videoPlayer = itemView.findViewById(R.id.emptyControlVideo);
    }

    /**
     * Cover loading for videoUrl is delegated to the player, along with the placeholder drawable.
     */
    public void loadCover(int position, String videoTime, String videoUrl) {
        videoPlayer.loadCover(videoUrl, R.drawable.zentetec_bg_placeholder_r8);

    }

    public EmptyControlTxVideo getVideoPlayer() {
        return videoPlayer;
    }
}
