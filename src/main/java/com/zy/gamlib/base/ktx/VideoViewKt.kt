/*
 * Switches a VideoView between filling its parent's height or width by comparing how far each
 * container side scales the video.
 */
package com.zy.gamlib.base.ktx

import android.view.ViewGroup
import android.widget.VideoView

fun VideoView.fitVideoLayout(videoWidth: Float, videoHeight: Float, containerWidth: Float, containerHeight: Float) {
    val layoutParams: ViewGroup.LayoutParams
    // For a 1080x1920 container and a 1920x1080 video, 0.5625 < 1.78, so the height matches the
    // parent and the width wraps.
    if (containerWidth / videoWidth < containerHeight / videoHeight) {
        layoutParams = this.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    } else {
        layoutParams = this.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    this.layoutParams = layoutParams
}
