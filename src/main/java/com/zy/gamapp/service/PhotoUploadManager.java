/*
 * One shared instance turns picked photos into existing files, uploads them through
 * CosUploadManager and relays the results to a single callback on the UI thread. Each batch is
 * tracked by its tag in runningTasks: per-photo success passes on only while the tag is present,
 * and the batch result or failure removes the tag, so it is delivered once. cancelTask removes the
 * tag early, so later results are dropped. The callback is one field, so setting a new one
 * redirects results of batches already running.
 */
package com.zy.gamapp.service;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.CosUploadManager;

/**
 * Uploads a batch of picked photos to COS under a task tag and reports the URLs on the main thread
 * once every photo is stored; a cancelled task's result is dropped.
 */
public class PhotoUploadManager {

    public interface UploadCallback {
        /** One photo is stored. */
        void success(String url);

        void onError(String msg);

        /** Every photo of the batch is stored. */
        void onUploadDone(List<String> urls);
    }

    private static final PhotoUploadManager INSTANCE = new PhotoUploadManager();

    private final Set<String> runningTasks = new HashSet<>();
    private UploadCallback callback;

    public static PhotoUploadManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void submitPhotoList(Context context, String taskTag, List<Photo> photos) {
        List<File> files = new ArrayList<>();
        for (Photo photo : photos) {
            // A photo without a path falls back to its uri; photos whose file can't be resolved or
            // doesn't exist are skipped silently, so fewer files than picked may be uploaded.
            File file = TextUtils.isEmpty(photo.path) ? UriUtils.uri2File(photo.uri) : new File(photo.path);
            if (file != null && file.exists()) {
                files.add(file);
            }
        }
        // The batch fails at once only when no photo yields a file, and in that case no tag is
        // registered.
        if (files.isEmpty()) {
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) callback.onError("图片不存在");
            });
            return;
        }
        // Submit, cancel and the posted callbacks may run on different threads, so every touch of
        // the set locks it. Reusing a tag that is still running merges the two batches: the first
        // to finish removes the tag, and the other batch's result is dropped.
        synchronized (runningTasks) {
            runningTasks.add(taskTag);
        }
        CosUploadManager.getInstance().uploadHeadImages(files, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String url) {
                ThreadUtils.runOnUiThread(() -> {
                    if (isRunning(taskTag) && callback != null) callback.success(url);
                });
            }

            @Override
            public void cosUploadSuccess(List<String> urls) {
                ThreadUtils.runOnUiThread(() -> {
                    if (finish(taskTag) && callback != null) callback.onUploadDone(urls);
                });
            }

            @Override
            public void cosUploadFail() {
                ThreadUtils.runOnUiThread(() -> {
                    if (finish(taskTag) && callback != null) callback.onError("图片上传失败，请重试");
                });
            }
        });
    }

    /** Drops the result of the tagged batch still uploading. */
    public void cancelTask(String taskTag) {
        finish(taskTag);
    }

    private boolean isRunning(String taskTag) {
        synchronized (runningTasks) {
            return runningTasks.contains(taskTag);
        }
    }

    private boolean finish(String taskTag) {
        synchronized (runningTasks) {
            return runningTasks.remove(taskTag);
        }
    }
}
