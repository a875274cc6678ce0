package com.tencent.liteav.showlive.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.qcloud.tuicore.util.TUIImageLoader;

/** Image loads of the live-show screens; they go through the core kit's Glide loader. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadCircleImage(Context context, ImageView imageView, Object url) {
        TUIImageLoader.loadCircleImg(context, url, imageView);
    }
}
