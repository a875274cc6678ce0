/*
 * Loads and plays SVGA animations in two ways: by decoding directly with the shared SVGAParser
 * from a URL or from assets and starting the SVGAImageView in the parse callback, or by handing
 * the URL to Glide through SvgaRequestManager so that SvgaImageViewTarget receives the result. The
 * URL entry points accept only non-empty strings ending in ".svga". The Glide variants also stop
 * the current animation when they reject a URL, and they skip views whose Fragment or Activity is
 * gone. loadSvgaAssetIfChanged and releaseSvga share one convention: the view's tag holds the name
 * of the asset currently loaded.
 */
package com.zy.gamlib.base.utils;

import viewhelpers.SvgaImageViewTarget;
import org.jetbrains.annotations.NotNull;
import app.svga.SvgaRequestManager;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zy.gamlib.base.ktx.ViewKtxKt;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * SVGA 动画工具类
 * 提供 SVGA 资源的统一加载、播放和资源清理方法
 */
public class SvgaUtils {
    /**
     * Returned by getLogTag and used by the asset load and release log lines.
     */
    public static final String TAG = "bBbAAB";

    /**
     * 播放 SVGA 动画（从 URL 加载）
     *
     * @param url       SVGA 文件的 URL 地址
     * @param svgaView  用于显示 SVGA 动画的 View
     */
    public static void playSvgaUrl(String url, SVGAImageView svgaView) {
        // The suffix check is case-sensitive and runs on the raw string, so "a.SVGA" or
        // "a.svga?v=2" are rejected silently, and the view keeps whatever it already shows.
        if (TextUtils.isEmpty(url) || !url.endsWith(".svga")) {
            return;
        }

        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            // new URL(url) can throw MalformedURLException for a string that passed the suffix
            // check, for example "foo.svga" with no scheme; that is caught below and nothing is
            // played.
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // 清除之前的背景图，确保只显示动画
                    svgaView.setImageResource(0);
                    svgaView.setVideoItem(videoItem);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static void loadSvgaIntoFragmentView(Fragment fragment, String url, final ImageView imageView) {
        // Unlike playSvgaUrl, a rejected URL actively stops the view's SVGA animation, so passing
        // null or "" clears an animation left from an earlier load.
        if (TextUtils.isEmpty(url) || !url.endsWith(".svga")) {
            ViewKtxKt.stopSvgaAnimation(imageView);
            return;
        }
        // A fragment that is null, not added or detached returns without touching the view;
        // Glide.with(fragment) needs an attached fragment and ties the request to its lifecycle.
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        // The cast succeeds only when Glide hands back an SvgaRequestManager; otherwise a
        // ClassCastException is thrown here.
        SvgaRequestManager requestManager = (SvgaRequestManager) Glide.with(fragment);
        // The request asks for the original size rather than the view's measured size and allows
        // the memory cache, so loading the same URL again can reuse a cached result.
        requestManager.asSvgaResource()
                .load(url)
                .cacheKey(url)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .skipMemoryCache(false)
                .into(new SvgaImageViewTarget(imageView, null, true));
    }


    /**
     * 加载 SVGA 动画到 ImageView（Glide 仅用于下载和缓存 SVGA 文件）
     *
     * @param url       SVGA 文件的 URL 地址
     * @param imageView 用于显示 SVGA 动画的 ImageView
     */
    public static void loadSvgaIntoImageView(final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || !url.endsWith(".svga")) {
            ViewKtxKt.stopSvgaAnimation(imageView);
            return;
        }

        Context context = imageView.getContext();
        if (context == null) {
            return;
        }

        // 检查 Activity 状态
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with rejects a destroyed Activity, so both the finishing and the destroyed
            // state end the call here without changing the view.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // 使用 Glide 下载 SVGA 文件并缓存，通过 SvgaImageViewTarget 接收结果
        SvgaRequestManager requestManager = (SvgaRequestManager) Glide.with(context);
        requestManager.asSvgaResource()
                .load(url)
                .cacheKey(url)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .skipMemoryCache(false)
                .into(new SvgaImageViewTarget(imageView, null, true));
    }

    /**
     * 加载 SVGA 动画到 ImageView（不使用 Glide 内存缓存）
     *
     * @param url       SVGA 文件的 URL 地址
     * @param imageView 用于显示 SVGA 动画的 ImageView
     */
    public static void loadSvgaIntoImageViewNoCache(final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || !url.endsWith(".svga")) {
            ViewKtxKt.stopSvgaAnimation(imageView);
            return;
        }

        Context context = imageView.getContext();
        if (context == null) {
            return;
        }

        // 检查 Activity 状态
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }


        // 使用 Glide.with(context) 加载 SVGA 文件
        SvgaRequestManager requestManager = (SvgaRequestManager) Glide.with(context);
        // The same flow as loadSvgaIntoImageView; the only difference is that Glide's memory cache
        // is neither read nor filled, so each call yields a fresh resource.
        requestManager.asSvgaResource()
                .load(url)
                .cacheKey(url)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .skipMemoryCache(true)  // 禁用内存缓存
                .into(new SvgaImageViewTarget(imageView, null, true));
    }

    /**
     * 播放本地 Assets 中的 SVGA 动画
     *
     * @param assets   Assets 目录下的文件路径（不包含 /android_asset/ 前缀）
     * @param svgaView 用于显示 SVGA 动画的 View
     */
    public static void playSvgaAsset(String assets, final SVGAImageView svgaView) {
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // 设置 SVGA 帧大小为屏幕尺寸，确保显示区域匹配
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The frame size is set on the parser before decoding, so the decode uses the screen's
        // width and height.
        parser.setFrameSize(screenWidth, screenHeight);

        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    /**
     * 播放 SVGA 动画（从 URL 加载，按帧大小缩放）
     * 使用 setFrameSize 按屏幕尺寸进行缩放
     *
     * @param url       SVGA 文件的 URL 地址
     * @param svgaView  用于显示 SVGA 动画的 View
     */
    public static void playSvgaUrlScaled(final String url, final SVGAImageView svgaView) {
        if (TextUtils.isEmpty(url) || !url.endsWith(".svga")) {
            return;
        }

        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            // 设置 SVGA 帧大小为屏幕尺寸，确保显示区域匹配
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            parser.setFrameSize(screenWidth, screenHeight);

            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    svgaView.setVideoItem(videoItem);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载 Assets 中的 SVGA，若同名资源正在播放则不重新加载
     *
     * @param assetName 资源文件名
     * @param svgaView  SVGAImageView 实例
     */
    public static void loadSvgaAssetIfChanged(String assetName, SVGAImageView svgaView) {
        // A null view or name is a no-op; the name doubles as the view tag, so it must be non-null
        // for the equals check below.
        if (svgaView == null || assetName == null) {
            return;
        }

        // 如果文件名相同且当前正在播放，则不需要重新加载
        if (assetName.equals(svgaView.getTag()) && svgaView.isAnimating()) {
            return;
        }

        // 清除旧资源
        releaseSvga(svgaView);

        // 加载新资源
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                Log.d(getLogTag(), "SVGA load onComplete: " + assetName);
                svgaView.setTag(assetName);

                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(svgaDrawable);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                svgaView.setTag(null);
                Log.d(getLogTag(), "SVGA load error: " + assetName);
            }
        }, null);
    }

    /**
     * 彻底释放 SVGAImageView 资源
     *
     * @param svgaImageView SVGAImageView 实例
     */
    public static void releaseSvga(SVGAImageView svgaImageView) {
        if (svgaImageView == null) return;

        Log.d(getLogTag(), "SVGA released: " + svgaImageView.getTag());
        // Stops playback first, then drops the drawable, the SVGACallback listener and the tag, so
        // a later loadSvgaAssetIfChanged sees no current asset and reloads.
        svgaImageView.stopAnimation();
        svgaImageView.setImageDrawable(null);
        svgaImageView.setCallback(null);
        svgaImageView.setTag(null);
    }

    public static String getLogTag() {
        return TAG;
    }
}
