package com.tencent.liteav.trtcvideocalldemo.ui.videolayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A video view whose corners can be rounded: the floating call window and the moment video
 * players clip the stream to a rounded rectangle.
 */
public class MyTXCloudVideoView extends TXCloudVideoView {
    private float radius;

    public MyTXCloudVideoView(Context context) {
        super(context);
    }

    public MyTXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius in pixels; 0 shows square corners. */
    public void setRadius(float radius) {
        this.radius = radius;
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MyTXCloudVideoView.this.radius);
                }
            });
            setClipToOutline(true);
        } else {
            setClipToOutline(false);
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        }
        invalidateOutline();
    }

    public float getRadius() {
        return radius;
    }
}
