/*
 * Stores MP4 gift-effect animations in a private directory, each named by its MD5, and plays them
 * in an AnimView. initCacheDir sets cacheDir and empties the matching external directory. The
 * download methods skip files already present, save through HttpManager as md5 + ".mp4" and report
 * success to a callback. playAnimation plays a cached file or downloads it first, and playback
 * only starts after the file's MD5 is checked on a background thread. Until cacheDir is set,
 * isFileCached reports false and downloadEffect returns without downloading.
 */
package com.zy.gamapp.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qgame.animplayer.AnimView;
import com.zy.gamapp.App;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.network.HttpManager;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;

import java.io.File;

import kotlin.Unit;

/**
 * 礼物特效缓存工具类：负责特效动画文件的下载与播放
 */
public class GiftEffectCache {
    
    public static final String TAG = "AbbbabbaaB";
    /**
     * Ends with '/' once set, and is null until initCacheDir or initInternalCacheDir runs. Of the
     * download methods, only downloadGiftEffect initialises it itself.
     */
    public String cacheDir;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    public static GiftEffectCache INSTANCE = new GiftEffectCache();

    public static GiftEffectCache getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化本地特效缓存目录
     */
    public void initCacheDir() {
        // The internal directory is what cacheDir points to. The external one is only emptied and
        // never written to here.
        initInternalCacheDir(App.getContext());
        initExternalCacheDir(App.getContext());
    }

    /**
     * 创建并返回内部特效存储目录
     */
    public String initInternalCacheDir(Context context) {
        // 应用私有存储下的缓存目录
        cacheDir = context.getFilesDir().getPath() + File.separator + "Zentetec_vap/";
        File internalCacheDir = new File(cacheDir);
        // The result of mkdirs is ignored. If creation fails, cacheDir is still set, and
        // isFileCached returns false because listFiles yields null.
        if (!internalCacheDir.exists() || !internalCacheDir.isDirectory()) {
            internalCacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 清理外部存储特效目录中遗留的文件
     */
    public void initExternalCacheDir(Context context) {
        // 清理外部存储中的缓存文件
        String externalCacheDir = context.getExternalFilesDir("").getPath() + File.separator + "Zentetec_vap/";
        clearDirectory(externalCacheDir);
    }

    /**
     * 清空指定目录下所有文件
     */
    public void clearDirectory(String dir) {
        File externalDir = new File(dir);
        if (externalDir.exists() && externalDir.isDirectory()) {
            File[] files = externalDir.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory.
            if (files == null) return;
            for (File file : files) {
                // Only direct entries are removed. Deleting a non-empty subdirectory fails, and
                // the result is ignored.
                file.delete();
            }
        }
    }

    /**
     * 下载以 MD5 命名的特效文件
     */
    public void downloadEffect(String effectUrl, String md5, TaskCallbacks.GiftDownloadCallback callback) {
        if (!TextUtils.isEmpty(effectUrl) && !TextUtils.isEmpty(md5)) {
            // The suffix check ignores case, so "a.MP4" passes; any other URL is ignored and the
            // callback never runs.
            if (effectUrl.toLowerCase().endsWith(".mp4")) {
                // When the file is already cached nothing is downloaded and the callback is not
                // called.
                if (isFileCached(md5 + ".mp4")) {
                    return;
                }
                
                String url = effectUrl;
                if (TextUtils.isEmpty(cacheDir)) {
                    return;
                }
                // The download is tied to whichever activity is on top, cast to AppCompatActivity.
                AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
                HttpManager.INSTANCE.download(
                    topActivity,
                        url, 
                        cacheDir, 
                    md5 + ".mp4",
                    (success, progress, file) -> onGiftFileDownloaded(callback, success, progress, file));
            }
        }
    }

    /**
     * Success is reported with a null model and an empty icon. Progress, the file and failures are
     * ignored, so onFailure is never called from here. The Unit return satisfies the Kotlin
     * download lambda.
     */
    public static Unit onGiftFileDownloaded(TaskCallbacks.GiftDownloadCallback callback, Boolean isSuccess, Integer progress, File file) {
        if (isSuccess && callback != null) {
            callback.onSuccess(null, "");
        }
        return null;
    }

    /**
     * 下载礼物的特效动画文件
     */
    public void downloadGiftEffect(TUIGiftModel giftModel, String icon, TaskCallbacks.GiftDownloadCallback callback) {
        if (!TextUtils.isEmpty(giftModel.effectImgUrl) && !TextUtils.isEmpty(giftModel.md5Key)) {
            // This check runs before cacheDir is set, so with no cacheDir it reports false and the
            // download goes ahead after initCacheDir.
            if (isFileCached(giftModel.md5Key + ".mp4")) {
                return;
            }
            
            if (cacheDir == null) {
                initCacheDir();
            }
            String url = giftModel.effectImgUrl;
            AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
            HttpManager.INSTANCE.download(
                topActivity,
                url, 
                cacheDir, 
                giftModel.md5Key + ".mp4",
                (success, progress, file) -> onGiftEffectDownloaded(callback, giftModel, icon, success, progress, file));
        }
    }

     /**
      * Passes the gift model and icon URL through so the caller knows which gift finished.
      */
     public static Unit onGiftEffectDownloaded(TaskCallbacks.GiftDownloadCallback callback, TUIGiftModel giftModel, String iconUrl, Boolean isSuccess, Integer progress, File file) {
        if (isSuccess && callback != null) {
            callback.onSuccess(giftModel, iconUrl);
        }
        return null;
    }

    /**
     * 下载家族礼物的特效动画文件
     */
    public void downloadFamilyGiftEffect(FamilyGiftModel giftModel, String iconUrl, TaskCallbacks.FamilyGiftDownloadCallback callback) {
        // Unlike downloadGiftEffect, this method does not set cacheDir and does not check the URL
        // suffix.
        if (!TextUtils.isEmpty(giftModel.getAnimationUrl()) && !TextUtils.isEmpty(giftModel.getMd5Key())) {
            if (isFileCached(giftModel.getMd5Key() + ".mp4")) {
                return;
            }
            String url = giftModel.getAnimationUrl();
            AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
            HttpManager.INSTANCE.download(
                topActivity,
                url, 
                cacheDir, 
                giftModel.getMd5Key() + ".mp4",
                (success, progress, file) -> onFamilyGiftEffectDownloaded(callback, giftModel, iconUrl, success, progress, file));
        }
    }

    public static Unit onFamilyGiftEffectDownloaded(TaskCallbacks.FamilyGiftDownloadCallback callback, FamilyGiftModel giftModel, String iconUrl, Boolean isSuccess, Integer progress, File file) {
        if (isSuccess && callback != null) {
            callback.onSuccess(giftModel, iconUrl);
        }
        return null;
    }

    /**
     * 在子线程校验文件 MD5，一致时播放特效
     */
    public final void playFileIfMd5Matches(final AnimView animView,final File file, final String
            fileMd5) {
        // Hashing reads the whole file, so it runs on a new thread, and startPlay is called from
        // that thread. The comparison ignores case, so "AB12" matches "ab12".
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentFileMd5 = FileUtils.getFileMD5ToString(file);
                if (currentFileMd5.equalsIgnoreCase(fileMd5)) {
                    animView.startPlay(file);
                }
            }
        }).start();
    }

    /**
     * 停止 AnimView 的播放并清除监听
     */
    public void releaseView(AnimView animView) {
        if (animView != null) {
            // Listeners are removed first, so any callback raised by stopPlay finds none set.
            animView.setAnimListener(null); // 置空所有监听
            animView.setOnResourceClickListener(null);
            animView.stopPlay();
        }
    }

    /**
     * Posts a gift request for the current user with fixed parameters (isAddFriend 0, giftType 5).
     * The success handler reads the gift list but stores nothing, and failures are ignored.
     */
    public void fetchGiftResources(LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isAddFriend", 0);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("giftType", 5);
        NetUtils.postChatRequest(lifecycleOwner, 1, "gift", params, GiftResourceResponse.class, new ResponseCallback<GiftResourceResponse>() {
            @Override
            public void onSuccess(GiftResourceResponse giftResourceResponse) {
                GiftResourceResponse responseBean = giftResourceResponse.getResponseBean();
                responseBean.getGiftList();
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    /**
     * 判断文件是否已在缓存目录中
     */
    public boolean isFileCached(String filename) {
        // With no cacheDir, nothing counts as cached.
        if (TextUtils.isEmpty(cacheDir)) {
            return false;
        }
        File dir = new File(cacheDir);
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        // Linear scan with an exact, case-sensitive name match.
        for (File file : files) {
            if (file.getName().equals(filename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取已缓存的特效文件，不存在时返回 null
     */
    public File getCachedFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        // cacheDir already ends with '/', so for example ".../Zentetec_vap/" + "ab12" + ".mp4" gives
        // ".../Zentetec_vap/ab12.mp4".
        String videoPath = cacheDir + md5 + ".mp4";
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            return videoFile;
        }
        return null;
    }

    /**
     * 下载特效文件，不关心下载结果
     */
    public void downloadEffectIfNeeded(@NonNull final String effectUrl, @NonNull final String md5) {
        // @NonNull is not enforced at runtime, so empty or null input still returns here.
        if (TextUtils.isEmpty(effectUrl) || TextUtils.isEmpty(md5)) {
            return;
        }
        if (effectUrl.toLowerCase().endsWith(".mp4")) {
            if (isFileCached(md5 + ".mp4")) {
                return;
            }
            String url = effectUrl;
            AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
            HttpManager.INSTANCE.download(
                topActivity,
                url, 
                cacheDir, 
                md5 + ".mp4",
                (success, progress, file) -> ignoreDownloadResult(success, progress, file));
        }
    }

    public static Unit ignoreDownloadResult(Boolean isSuccess, Integer progress, File file) {
        return null;
    }

    /**
     * 播放特效：本地已缓存则直接播放，否则下载后播放
     */
    public void playAnimation(final AnimView animView, final String fileMd5, final String url) {
        if (TextUtils.isEmpty(fileMd5)) {
            return;
        }

        File videoFile = GiftEffectCache.getInstance().getCachedFile(fileMd5);
        // Only a non-mp4 URL or a missing cacheDir stops downloadEffect, and in those cases the
        // animation never plays.
        if (videoFile == null || !videoFile.exists()) {
            GiftEffectCache.getInstance().downloadEffect(url, fileMd5, new TaskCallbacks.GiftDownloadCallback() {
                @Override
                public void onSuccess(TUIGiftModel model, String imgUrl) {
                    // cacheDir already ends with '/', so this gives ".../Zentetec_vap//ab12.mp4";
                    // java.io.File collapses the doubled separator to the same path getCachedFile
                    // uses.
                    File externalVideoFile = new File(GiftEffectCache.getInstance().cacheDir + File.separator + fileMd5 + ".mp4");
                    playFileIfMd5Matches(animView, externalVideoFile, fileMd5);
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            playFileIfMd5Matches(animView, videoFile, fileMd5);
        }
    }
}
