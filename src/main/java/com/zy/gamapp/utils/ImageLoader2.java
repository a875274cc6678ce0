/*
 * Static helpers that start Glide image loads into ImageViews and view backgrounds, each method
 * fixing one mix of placeholder, error drawable, disk cache strategy and shape transformation
 * (center crop, circle, rounded corners on chosen corners, or blur). Most loads first pass their
 * model through resolveHeadUrl, which turns default-avatar markers into bundled mipmap ids and
 * rewrites two host tokens to a host kept in shared preferences. Several methods take the caller
 * as an untyped Object and pick the matching Glide.with overload, so the request follows that
 * Fragment's, Activity's or View's lifecycle. The two background loaders fetch the image as a file
 * and decode it themselves, and RoundedCornersCrop is the nested transformation for uniformly
 * rounded, center-cropped bitmaps.
 */
package com.zy.gamapp.utils;

import app.ui.ScaledCenterCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tuicore.transform.CircleBorderTransformation;
import com.tencent.qcloud.tuicore.util.NinePatchChunk;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.widgets.RoundedCornersTransformation;
import com.zy.gamlib.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import blur.BitmapBlurUtils;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 图片加载工具类
 */
@Deprecated
public class ImageLoader2 {

    /**
     * Pixel radius converted from 12dp once, at class initialization. loadThumbnail and
     * loadFragmentThumbnail read it, and because it is public and not final, reassigning it
     * changes the rounding of every later load through them.
     */
    public static int cornerRadius = DensityUtils.dpToPx(12.0F);

    /**
     * Pixel size converted from 180dp once, at class initialization, in the same way as
     * cornerRadius.
     */
    public static int avatarSize = DensityUtils.dpToPx(180.0F);

    /** 加载图片（占位符、错误时显示默认图） */
    public static void loadImage(Object context, ImageView imageView, Object url) {
        // A null caller or target ends the call silently, so no request starts and the view keeps
        // its current drawable.
        if (context == null || imageView == null) return;

        RequestManager builder;
        // Fragment is tested first because it is not a Context. AppCompatActivity comes before the
        // general Context case so the activity overload is chosen. Any other object, for example a
        // String, falls to the ImageView's own context.
        if (context instanceof Fragment) {
            builder = Glide.with((Fragment) context);
        } else if (context instanceof AppCompatActivity) {
            builder = Glide.with((AppCompatActivity) context);
        } else if (context instanceof View) {
            builder = Glide.with((View) context);
        } else if (context instanceof Context) {
            builder = Glide.with((Context) context);
        } else { // fallback
            builder = Glide.with(imageView.getContext());
        }
        // The model is resolved before loading so default-avatar markers become resource ids and
        // host tokens are rewritten. Non-String models pass through unchanged.
        url = resolveHeadUrl(url);
        // ALL keeps both the source data and the transformed result on disk. The same grey
        // drawable shows while loading and after a failure.
        builder.load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_placeholder_f1f1f1)
                .error(R.drawable.bg_placeholder_f1f1f1)
                .into(imageView);
    }

    public static Object resolveHeadUrl(Object url) {
        if (url instanceof String) {
            String sUrl = (String) url;
            // An empty string skips the marker checks but still reaches the host rewrite, where
            // nothing matches and it stays empty.
            if (!sUrl.isEmpty()) {
                // 默认头像
                if (sUrl.contains("default_head_img_female")) {
                    return R.mipmap.zentetec_ic_new_person_loading_women;
                } else if (sUrl.contains("default_head_img_male")) {
                    return R.mipmap.zentetec_ic_new_person_loading_man;
                }
            }
            // 处理 sp_url_cos_head
            String cosHead = SPUtils.getInstance().getString("sp_url_cos_head");
            if (!StringUtils.isEmpty(cosHead)) {
                // Only one token kind is rewritten per call, and the file token wins when both
                // appear. String.replace is a plain substring replace, so every occurrence is
                // rewritten wherever it sits in the string, not only in the host part.
                if (sUrl.contains("bucket.file.example")) {
                    url = sUrl.replace("bucket.file.example", cosHead);
                } else if (sUrl.contains("bucket.cos.example")) {
                    url = sUrl.replace("bucket.cos.example", cosHead);
                }
            }
        }
        // This is the original object, or the rewritten String when a token matched.
        return url;
    }


    public static void loadTopRightRounded(View context, String url, ImageView imageView, int radiusDp) {
        // Null becomes an empty String, so the model is a String rather than null. No error
        // drawable is set, so after a failure Glide falls back to the placeholder.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        // CenterCrop runs first, so the corner is rounded on the bitmap already cropped to the
        // view size. The other order would let the crop cut into the rounded corner.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct);

        // Setting the transformation through bitmapTransform stops into(ImageView) from adding its
        // own transformation based on the view's scale type.
        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_top_right_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }


    public static void loadLeftRounded(View context, String url, ImageView imageView, int radiusDp) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation rct2 = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        // MultiTransformation applies its members in order, each on the previous output. Two
        // single-corner roundings in a row leave both left corners rounded.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct, rct2);

        // The Glide.with(View) overload ties this request to the lifecycle of whatever hosts the
        // passed view.
        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_left_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }


    /** 加载原图不压缩 */
    public static void loadImageOverrideSize(Object context, ImageView imageView, Object url) {
        // The null guard and the context dispatch below follow the same order as in loadImage.
        if (context == null || imageView == null) return;

        RequestManager builder;
        if (context instanceof Fragment) {
            builder = Glide.with((Fragment) context);
        } else if (context instanceof AppCompatActivity) {
            builder = Glide.with((AppCompatActivity) context);
        } else if (context instanceof View) {
            builder = Glide.with((View) context);
        } else if (context instanceof Context) {
            builder = Glide.with((Context) context);
        } else { // fallback
            builder = Glide.with(imageView.getContext());
        }
        url = resolveHeadUrl(url);
        // SIZE_ORIGINAL in both dimensions makes Glide decode at the source's full pixel size
        // instead of the view's measured size, so a large image costs its full memory in the
        // bitmap.
        builder.load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_placeholder_f1f1f1)
                .error(R.drawable.bg_placeholder_f1f1f1)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
    }


    /** 加载GIF */
    public static void loadGif(Context context, Object url, ImageView imageView) {
        // isContextNull only tests for a null reference.
        if(isContextNull(context)) return;
        // With asGif, a source that does not decode as a GIF makes the request fail and shows the
        // mask drawable. PREFER_ARGB_8888 asks for 8 bits per channel in the decoded frames.
        Glide.with(context)
                .asGif()
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(R.mipmap.zentetec_ic_voice_sign_mask)
                .placeholder(R.mipmap.zentetec_ic_voice_sign_mask)
                .into(imageView);
    }


    /** 加载并模糊处理资源图片 */
    public static void loadBlurredResource(ImageView imageView, int drawableRes) {
        // The int is boxed to Integer, which resolveHeadUrl returns unchanged. SimpleTarget's
        // no-argument constructor requests the original size. Because this target is not bound to
        // the ImageView, a later load into the same view does not cancel it, and no placeholder or
        // transition is applied.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(resolveHeadUrl(drawableRes))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide delivers onResourceReady on the main thread, so the blur call runs
                        // there. The second argument is 20 here and 5 in loadBlurred.
                        Bitmap blurredBitmap = BitmapBlurUtils.blur(resource, 20, true);
                        imageView.setImageBitmap(blurredBitmap);
                    }
                });
    }


    /** 加载圆角图片（radiusDp 可调） */
    public static void loadRoundedWithRadius(View context, String url, ImageView imageView, int radiusDp) {
        // Unlike most siblings, the URL skips resolveHeadUrl, so default-avatar markers and host
        // tokens reach Glide unchanged.
        if (context == null || imageView == null) return;
        // radiusDp is converted to pixels with DensityUtils before RoundedCornersCrop receives it.
        // Example: at a density of 3.0, 4dp becomes 12 px.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersCrop(DensityUtils.dpToPx(radiusDp)));
        Glide.with(context).load(url)
                .apply(options)
                .error(R.mipmap.zentetec_ic_new_person_loading_women)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zentetec_ic_new_person_loading_women)
                .into(imageView);
    }

    /** 加载资源图片（居中裁剪、渐变动画） */
    public static void loadResourceRounded(ImageView imageView, int drawableRes) {
        // centerCrop is set first, then apply() brings in the ScaledCenterCrop transformation,
        // which overwrites the same transformation slots. The crossfade fades from the placeholder
        // or previous drawable to the new image.
        Glide.with(imageView.getContext())
                .load(drawableRes)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new ScaledCenterCrop(15)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadAvatar(Context context, Object obj, ImageView imageView, int radiusDp) {

        if (isContextNull(context)) return;

        // A null model, or one whose toString is empty, is replaced by a loading resource chosen
        // by the gender stored in the UserInfo singleton.
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            if (UserInfo.getInstance().isMan()) {
                obj = R.mipmap.zentetec_ic_loading_man;
            } else {
                obj = R.mipmap.zentetec_ic_loading_women;
            }
        }

        // AutoSizeUtils converts the dp radius against the given context before the transformation
        // is built.
        int radius = AutoSizeUtils.dp2px(context, radiusDp);
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radius, 0);
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct);

        // An Integer id set above passes through resolveHeadUrl unchanged. Only a String model can
        // be rewritten there.
        Glide.with(context)
                .load(resolveHeadUrl(obj))
                .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    /** 加载缩略图（圆角、占位符） */
    public static void loadThumbnail(Context context, String url, ImageView imageView, int placeholderRes) {
        if (context == null || imageView == null) return;
        if (TextUtils.isEmpty(url)) url = "";
        // This uses the shared static cornerRadius, not a parameter, so every thumbnail gets the
        // same rounding.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersCrop(cornerRadius));
        // skipMemoryCache(false) matches Glide's default. HIGH priority lets this request start
        // ahead of normal-priority ones that are still queued.
        Glide.with(context)
                .load(resolveHeadUrl(url))
                .apply(options)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .skipMemoryCache(false)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    /** 上左右圆角 */
    public static void loadTopRounded(Context context, String url, ImageView imageView, int placeholderRes, int radius) {
        if(isContextNull(context)) return;
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        // Rounding the top-left and then the top-right corner gives a shape with both top corners
        // rounded and the bottom square.
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation rct2 = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct, rct2);

        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    public static void loadRightRounded(View context, String url, ImageView imageView, int radiusDp) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        // Top-right and bottom-right roundings together round the whole right edge, after
        // CenterCrop sizes the bitmap.
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        RoundedCornersTransformation rct2 = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct, rct2);

        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_right_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }


    /** 加载圆角图片，可跳过内存缓存 */
    public static void loadRoundedSkipCache(Object context, Object url, ImageView imageView, int radiusDp, boolean skipMemoryCache) {
        if (context == null || imageView == null) return;

        // The caller is dispatched to a Glide.with overload in the same order as in loadImage,
        // with the ImageView's context as the last fallback.
        RequestManager builder;
        if (context instanceof Fragment) {
            builder = Glide.with((Fragment) context);
        } else if (context instanceof AppCompatActivity) {
            builder = Glide.with((AppCompatActivity) context);
        } else if (context instanceof View) {
            builder = Glide.with((View) context);
        } else if (context instanceof Context) {
            builder = Glide.with((Context) context);
        } else { // fallback
            builder = Glide.with(imageView.getContext());
        }

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersCrop(radiusDp));
        options.skipMemoryCache(skipMemoryCache);

        // The URL skips resolveHeadUrl here, so it reaches Glide as passed.
        builder.load(url)
                .apply(options)
                .error(R.mipmap.zentetec_ic_loading)
                .placeholder(R.mipmap.zentetec_ic_loading)
                .into(imageView);
    }

    /**
     * 带圆环样式加载头像
     */
    public static void loadCircleBorder(Context context, ImageView albumImageView, String imageUrl, float borderDp, int borderColor) {
        if (isContextNull(context)) return;
        // The border width is converted from dp to pixels for the ring drawn by
        // CircleBorderTransformation. No placeholder or error drawable is set, so the view is
        // blank while loading and after a failure.
        RequestOptions options = RequestOptions.bitmapTransform(
                new CircleBorderTransformation(AutoSizeUtils.dp2px(context,borderDp), borderColor));

        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(albumImageView);
    }

    /**
     * Nothing checks here whether the fragment is attached, and Glide.with(Fragment) requires
     * that. loadFragmentThumbnail guards against this case.
     */
    public static void loadFragmentImage(Fragment fragment, ImageView ivCover, String vCover) {
        Glide.with(fragment)
                .load(resolveHeadUrl(vCover))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new ScaledCenterCrop(15)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivCover);
    }

    /**
     * 根据性别加载圆形头像（自动匹配默认占位图）
     *
     * @param context      上下文
     * @param imageUrl     图片地址
     * @param imageView    目标 ImageView
     */
    public static void loadGenderAvatar(Context context, String imageUrl, ImageView imageView) {
        if (isContextNull(context)) return;
        // The gender in the UserInfo singleton only selects the drawable shown while loading and
        // on failure. The two branches are otherwise identical.
        boolean isMan = UserInfo.getInstance().isMan();
        if (!isMan) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .load(resolveHeadUrl(imageUrl))
                    .apply(options)
                    .error(R.mipmap.zentetec_select_women)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.zentetec_select_women)
                    .into(imageView);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .load(resolveHeadUrl(imageUrl))
                    .apply(options)
                    .error(R.mipmap.zentetec_select_man)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.zentetec_select_man)
                    .into(imageView);
        }
    }

    /** 构建 12dp 圆角的图片请求 */
    public static RequestBuilder<Drawable> buildRoundedRequest(String url, int placeholderRes) {
        // StringUtils.isEmpty treats null as empty, so null becomes "".
        if(StringUtils.isEmpty(url))
            url = "";
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersCrop(DensityUtils.dpToPx(12.0F)));
        // The builder comes from the application-scoped Glide, so it is not paused or cancelled
        // with any screen. The caller must still call into() or submit() for the request to start.
        RequestBuilder<Drawable> requestBuilder = Glide.with(BaseApplication.instance)
                .load(resolveHeadUrl(url))
                .apply(options)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        return requestBuilder;
    }

    /** 加载模糊图片 */
    public static void loadBlurred(ImageView imageView, String url) {
        // This has the same flow as loadBlurredResource, but for a URL model and with 5 as the
        // second blur argument.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(resolveHeadUrl(url))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap blurredBitmap = BitmapBlurUtils.blur(resource, 5, true);
                        imageView.setImageBitmap(blurredBitmap);
                    }
                });
    }

    /** 缩略图 + 4dp 圆角 */
    public static void loadThumbnailWithTransform(Object context, ImageView imageView, Object url) {
        if (context == null || imageView == null) return;

        // The options are built before the manager is chosen so that every caller type shares
        // them. transform() is the last transformation set, so it overwrites centerCrop, and
        // RoundedCornersCrop center-crops on its own before rounding by 4dp.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.bg_placeholder_f1f1f1)
                .error(R.drawable.bg_placeholder_f1f1f1)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersCrop(DensityUtils.dpToPx(4.0F)));

        RequestManager builder;
        if (context instanceof Fragment) {
            builder = Glide.with((Fragment) context);
        } else if (context instanceof AppCompatActivity) {
            builder = Glide.with((AppCompatActivity) context);
        } else if (context instanceof View) {
            builder = Glide.with((View) context);
        } else if (context instanceof Context) {
            builder = Glide.with((Context) context);
        } else { // fallback
            builder = Glide.with(imageView.getContext());
        }
        url = resolveHeadUrl(url);
        builder.load(url)
                .apply(options)
                .thumbnail(0.2f)
                .into(imageView);
    }


    /** 加载圆角图片（接受 Context 或 View） */
    public static void loadRoundedCorners(Context context, Object url, ImageView imageView, int radiusDp) {
        if (isContextNull(context)) return;

        // The manager comes from the ImageView itself, so the context is used only for the null
        // check and the dp conversion.
        RequestManager builder = Glide.with(imageView);
        int radius = AutoSizeUtils.dp2px(context, radiusDp);
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radius, 0);
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct);
        builder.load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    public static void loadCircle(Object context, ImageView imageView, Object url) {
        if(context == null || imageView == null) return;
        RequestManager builder;
        if(context instanceof Fragment){
            builder = Glide.with((Fragment)context);
        }else if(context instanceof AppCompatActivity){
            builder = Glide.with((AppCompatActivity)context);
        }else if(context instanceof View){
            builder = Glide.with((View) context);
        }else if(context instanceof Context){
            builder = Glide.with((Context) context);
        }else{
            // 兜底
            builder = Glide.with(imageView.getContext());
        }
        // CircleCrop center-crops the image to a square and masks it to a circle.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        builder.load(resolveHeadUrl(url))
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zentetec_ic_loading_small)
                .error(R.mipmap.zentetec_ic_loading_small)
                .into(imageView);
    }


    /** 加载缩略图（圆角、占位符），生命周期安全 */
    public static void loadFragmentThumbnail(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        // Glide.with(Fragment) requires an attached fragment. This guard also drops loads for
        // fragments that are being removed or have no activity.
        if (fragment == null || imageView == null || !fragment.isAdded() || fragment.isRemoving() || fragment.getActivity() == null) return;

        if (TextUtils.isEmpty(url)) url = "";
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersCrop(cornerRadius));

        Glide.with(fragment)
                .load(resolveHeadUrl(url))
                .apply(options)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .skipMemoryCache(false)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadOriginal(Object context, ImageView imageView, Object url) {
        if(context == null || imageView == null) return;
        RequestManager builder;
        if(context instanceof Fragment){
            builder = Glide.with((Fragment)context);
        }else if(context instanceof AppCompatActivity){
            builder = Glide.with((AppCompatActivity)context);
        }else if(context instanceof View){
            builder = Glide.with((View)context);
        }else if(context instanceof Context){
            builder = Glide.with((Context) context);
        }else{
            // 兜底
            builder = Glide.with(imageView.getContext());
        }
        // dontTransform clears every transformation, including the one into(ImageView) would add
        // from the scale type. No placeholder or error drawable is set.
        builder.load(resolveHeadUrl(url))
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadTopCorners(View context,String url,ImageView imageView,int radiusDp){
        // A null url is not a String, so resolveHeadUrl returns it unchanged. Glide then gets a
        // null model, and since no fallback drawable is set it shows the error drawable.
        if(context == null || imageView == null) return;
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation rct2 = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct, rct2);

        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.mipmap.zentetec_ic_loading)
                .error(R.mipmap.zentetec_ic_loading)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    /**
     * 加载背景图片，并按图片尺寸调整 View 大小
     */
    public static void loadAndSizeView(Context context, Object imageUrl, final View targetView, int imageSize) {
        if(isContextNull(context)) return;
        RequestOptions options = new RequestOptions();
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // asFile makes Glide download, or find in its cache, the source file instead of decoding
        // an image.
        Glide.with(context)
                .asFile()
                .apply(options)
                .load(resolveHeadUrl(imageUrl))
                .into(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // try-with-resources closes the stream after decoding. An IOException, for
                        // example when opening the file, is only printed.
                        try (FileInputStream in = new FileInputStream(resource)) {
                            // The file is decoded directly, not through Glide, because
                            // getNinePatchChunk is only filled in when BitmapFactory decodes the
                            // image bytes itself.
                            Bitmap back_bitmap = BitmapFactory.decodeStream(in);

                            // decodeStream returns null for undecodable data, and then neither the
                            // size nor the background changes.
                            if (back_bitmap != null) {
                                float real_width = back_bitmap.getWidth();
                                float real_height = back_bitmap.getHeight();

                                // The size is pixels / 3 × the initial density × 1.1, truncated by
                                // the int cast. Example: a 300 px width at a density of 3.0 gives
                                // 300 / 3 = 100, × 3.0 = 300, × 1.1 = 330 px.
                                int width = (int) (real_width / 3f * AutoSizeConfig.getInstance().getInitDensity() * 1.1);
                                int height = (int) (real_height / 3f * AutoSizeConfig.getInstance().getInitDensity() * 1.1);

                                // Every branch assigns the same two fields, and the instanceof
                                // chain only selects the cast. Layout params of any other type, or
                                // null params, are left unchanged.
                                if (targetView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                    //如果父布局是LinearLayout
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetView.getLayoutParams();
                                    lp.height = height;
                                    lp.width = width;
                                    targetView.setLayoutParams(lp);
                                } else if (targetView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                    //如果父布局是RelativeLayout
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
                                    lp.height = height;
                                    lp.width = width;
                                    targetView.setLayoutParams(lp);
                                } else if (targetView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                                    //如果父布局是FrameLayout
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                                    lp.height = height;
                                    lp.width = width;
                                    targetView.setLayoutParams(lp);
                                } else if (targetView.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                                    //如果父布局是ConstraintLayout
                                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) targetView.getLayoutParams();
                                    lp.height = height;
                                    lp.width = width;
                                    targetView.setLayoutParams(lp);
                                }
                                // requestLayout runs even when no branch matched.
                                targetView.requestLayout();

                                byte[] chunk = back_bitmap.getNinePatchChunk();
                                // The chunk is non-null only when the decoded bytes carry
                                // nine-patch data. A plain image takes the BitmapDrawable branch
                                // and is stretched as a whole.
                                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) { // 如果有.9信息

                                    // The padding comes from the imported NinePatchChunk helper
                                    // reading the chunk. The final null is the drawable's source
                                    // name.
                                    NinePatchDrawable bg = new NinePatchDrawable(
                                            context.getResources(),
                                            back_bitmap,
                                            chunk,
                                            NinePatchChunk.getPaddingRect(chunk),
                                            null);

                                    targetView.setBackground(bg);
                                } else {
                                    BitmapDrawable bg = new BitmapDrawable(context.getResources(), back_bitmap);
                                    targetView.setBackground(bg);
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /** 右下角角圆角图片 */
    public static void loadBottomRight(View context, String url, ImageView imageView, int radiusDp) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radiusDp, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        // CenterCrop first, then only the bottom-right corner is rounded.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct);

        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_bottpm_right_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }



    /** 加载资源图片-渐变动画 */
    public static void loadResourceRoundedFade(ImageView imageView, int drawableRes) {
        // This is the same request as loadResourceRounded without the preceding centerCrop call.
        Glide.with(imageView.getContext())
                .load(drawableRes)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new ScaledCenterCrop(15)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadBottomCorners(View context,int drawableRes,ImageView imageView,int radiusDp){
        // The dp radius is converted against the application instance, not the passed view. The
        // resource id is loaded directly, not through resolveHeadUrl.
        int radius = AutoSizeUtils.dp2px(App.getInstance(), radiusDp);
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        RoundedCornersTransformation rct2 = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        // This MultiTransformation holds only the two bottom-corner roundings, with no CenterCrop
        // ahead of them.
        MultiTransformation multi = new MultiTransformation(rct, rct2);
        Glide.with(context)
                .load(drawableRes)
                .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    public static void loadCornered(Context context, Object url, ImageView imageView,
                                     RoundedCornersTransformation.CornerType cornerType, int radiusDp) {
        if (isContextNull(context)) return;

        // The caller chooses which corner or corners the RoundedCornersTransformation rounds, and
        // the dp radius is converted to pixels first.
        int radius = AutoSizeUtils.dp2px(context, radiusDp);
        // 使用指定的圆角类型
        RoundedCornersTransformation rct = new RoundedCornersTransformation(
                radius,
                0,
                cornerType
        );

        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                rct
        );

        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    /** 构建自动磁盘缓存策略的图片请求 */
    public static RequestBuilder<Drawable> buildDiskRequest(Object url) {
        // AUTOMATIC lets Glide choose what to keep on disk based on where the data came from. The
        // manager is application-scoped, so no screen lifecycle is attached.
        return Glide.with(BaseApplication.instance)
                .load(resolveHeadUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }


    /** 加载圆角图片（适用于小尺寸 ImageView） */
    public static void loadRoundedCornersSimple(Context context, Object url, ImageView imageView, int radiusDp) {
        if (isContextNull(context)) return;
        int radius = AutoSizeUtils.dp2px(context, radiusDp);
        RoundedCornersTransformation rct = new RoundedCornersTransformation(radius, 0);
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), rct);
        // The steps match loadRoundedCorners, except that the manager comes from the context
        // instead of the ImageView.
        Glide.with(context)
                .load(resolveHeadUrl(url))
                .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    public static void loadTransformed(Object context, Object url, ImageView imageView, int radiusDp) {
        if(context == null || imageView == null) return;
        RequestManager builder;
        if(context instanceof Fragment){
            builder = Glide.with((Fragment)context);
        }else if(context instanceof AppCompatActivity){
            builder = Glide.with((AppCompatActivity)context);
        }else if(context instanceof View){
            builder = Glide.with((View) context);
        }else if(context instanceof Context){
            builder = Glide.with((Context) context);
        }else{
            // 兜底
            builder = Glide.with(imageView.getContext());
        }

        // The same RoundedCornersCrop transformation is applied, with this method's own
        // placeholder and error drawable.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersCrop(radiusDp));
        builder.load(resolveHeadUrl(url))
                .apply(options)
                .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                .error(R.drawable.zentetec_bg_placeholder_r8)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static boolean isContextNull(Context context) {
        // This is true only for a null reference.
        return context == null;
    }

    /**
     * 加载.9图片背景
     * @param imageUrl
     * @param targetView
     */
    public static void loadBackground(Context context, Object imageUrl, final View targetView){
        if(isContextNull(context)) return;
        RequestOptions options = new RequestOptions();
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // This follows the same file-then-decode path as loadAndSizeView, but it only sets the
        // background and never changes the view's size.
        Glide.with(context)
                .asFile()
                .apply(options)
                .load(resolveHeadUrl(imageUrl))
                .into(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        try (FileInputStream in = new FileInputStream(resource)) {
                            Bitmap back_bitmap = BitmapFactory.decodeStream(in);

                            if (back_bitmap != null) {
                                byte[] chunk = back_bitmap.getNinePatchChunk();
                                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) { // 如果有.9信息

                                    NinePatchDrawable bg = new NinePatchDrawable(
                                            context.getResources(),
                                            back_bitmap,
                                            chunk,
                                            NinePatchChunk.getPaddingRect(chunk),
                                            null);

                                    targetView.setBackground(bg);
                                } else {
                                    BitmapDrawable bg = new BitmapDrawable(context.getResources(), back_bitmap);
                                    targetView.setBackground(bg);
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * CenterCrop subclass that crops to the requested size and then copies the result into a
     * same-sized bitmap with all four corners rounded by radius pixels, leaving the corner areas
     * transparent.
     */
    public static class RoundedCornersCrop extends CenterCrop {

        /**
         * The radius in pixels. It also feeds the cache key and equality, so changing it on an
         * instance already in use changes which cached results match.
         */
        public float radius;

        public RoundedCornersCrop(float radius) {
            this.radius = radius;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // This first reduces the bitmap to exactly outWidth × outHeight, so the rounded
            // rectangle spans the final output.
            toTransform = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return roundCrop(pool, toTransform);
        }

        public final Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // ARGB_4444 stores 4 bits per channel, half the memory of ARGB_8888, at the cost of
            // colour depth. A pooled bitmap of that size is reused when available.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // A CLAMP bitmap shader paints the source's own pixels, so drawing a shape with this
            // paint copies the image only inside that shape.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The rectangle covers the whole bitmap. Example: radius 20 on a 100x100 source makes
            // a 20-pixel arc at each corner, with transparent pixels outside the arcs.
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        /** 类名加圆角半径作为缓存键 */
        public String getCacheKey() {
            // The radius is rounded to an integer. Example: 12.4 gives the suffix "12" and 12.6
            // gives "13", so radii that round alike share one key.
            return getClass().getName() + Math.round(radius);
        }

        /**
         * The class name and radius go into the digest, and into equals and hashCode, so each
         * radius has its own cache keys, apart from a plain center crop's.
         */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(getCacheKey().getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Two instances are equal exactly when their rounded radii match.
            return o instanceof RoundedCornersCrop && getCacheKey().equals(((RoundedCornersCrop) o).getCacheKey());
        }

        @Override
        public int hashCode() {
            // This derives from the same key as equals, so equal instances always hash alike.
            return getCacheKey().hashCode();
        }
    }

}
