/*
 * Static Glide helpers that load any image source Glide accepts (the parameter is an Object, not
 * only a URL string) into an ImageView, either as it is or cropped to a circle.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** The core kit's image loads through Glide. */
public final class TUIImageLoader {

    private TUIImageLoader() {
    }

    public static void loadImage(Context context, ImageView imageView, Object url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImg(Context context, Object url, ImageView imageView) {
        // The image is cropped to a circle before it is set on the view. Unlike loadImage, the
        // view is the last argument here.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
