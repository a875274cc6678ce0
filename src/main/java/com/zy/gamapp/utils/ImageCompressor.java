/*
 * Compresses images and videos and reports results through CompressCallback. The image paths use a
 * Luban-style builder, the Compressor library or both, and GIFs are kept out of compression by a
 * path filter. Batch methods collect Luban's per-file outputs into a list and call OnDone once
 * that list is as long as the input. compressAsync runs Luban synchronously on an AsyncTask
 * worker, then shrinks the first result again with Compressor and posts the outcome to the UI
 * thread. compress and compressToPictures run on the caller's thread and return null on any
 * exception.
 */
package com.zy.gamapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.login.UserInfo;
import com.vincent.videocompressor.VideoCompress;
import com.zy.gamapp.luban.CompressFilter;
import com.zy.gamapp.luban.CompressListener;
import com.zy.gamapp.luban.LubanBuilder;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.utils.CollectionUtils2;

import app.album.FileUtils2;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ImageCompressor {

  /**
   * Empty, so every log line built from TAG carries no prefix.
   */
  public static final String TAG = "";

  /**
   * 压缩回调接口
   */
  public interface CompressCallback {
    /**
     * The single-file form is used by compressVideo, compressImage and compressImageLow;
     * compressAsync and the batch methods use the list form.
     */
    void OnDone(File compressedFile);

    void OnDone(List<File> compressedFiles);

    void OnFail();
  }

  /**
   * When the context is null or the Activity is finishing, this returns without calling the
   * callback at all, so the caller gets no result.
   */
  public static void compressAsync(Context context, File imageFile, CompressCallback callback) {
    AppLogger.logError(TAG, "start compression");
    if (context == null) {
      AppLogger.logError(TAG, " compression  return");
      return;
    }
    // The context is cast to Activity, so any other kind of Context throws ClassCastException
    // here.
    if (((Activity) context).isFinishing()) {
      AppLogger.logError(TAG, " Activity Finish  return");
      return;
    }

    // 检查是否为GIF
    if (imageFile.getPath().toLowerCase().endsWith(".gif")) {
      AppLogger.logError(TAG, " compression  return");
      if (callback != null) {
        callback.OnDone(Collections.singletonList(imageFile));
      }
      return;
    }

    // Filled by the worker with at most one file before it is handed to the callback.
    List<File> fList = new ArrayList<>();
    // AsyncTask.execute(Runnable) runs on the shared serial executor, so this blocking work queues
    // behind any other AsyncTask work.
    AsyncTask.execute(() -> compressWithFallback(context, imageFile, callback, fList));
  }

  public static void compressList(
      Context context, final List<File> files, CompressCallback callback
  ) {
    AppLogger.logError(TAG, "start compression");
    if (context == null) {
      AppLogger.logError(TAG, " compression  return");
      return;
    }
    if (((Activity) context).isFinishing()) {
      AppLogger.logError(TAG, " Activity Finish  return");
      return;
    }



    // 存放压缩后的文件容器
    List<File> fList = new ArrayList<>();
    // Uses 60 as the ignoreBy value, where compressAsync's Luban step uses 100.
    LubanBuilder.with(context)
        .loadFiles(files) // 传入要压缩的图片列表
        .ignoreBy(60)
        .setTargetDir(FileUtils2.getCompressDir())
        .filter(path -> isImageNotGif(path))  // 不压缩gif图片
        .setCompressListener(new CompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            // OnDone fires only when the count of outputs equals files.size(): with 3 inputs it
            // fires on the third onSuccess. With an empty input list no onSuccess arrives, so
            // OnDone is never called.
            fList.add(file);
            if (fList.size() == files.size()) {
              if (callback != null) {
                callback.OnDone(fList);
              }
            }
            // Logs the output size in whole kilobytes; integer division turns 2047 bytes into 1.
            AppLogger.logError(
                TAG + "" + (file.length() / 1024)
            );
          }

          @Override
          public void onError(Throwable e) {
            // Each error calls OnFail separately, so two failing files call it twice, and fList
            // then stays short of files.size(), so OnDone is not reached.
            AppLogger.logError(TAG + e.toString());
            if (callback != null) {
              callback.OnFail();
            }
          }
        }).launch();
  }

  public static void compressVideo(File videoFile, CompressCallback callback) {
    String filesPathExternal = PathUtils.getFilesPathExternalFirst();
    // The output name is a random UUID plus the current user id, with no extension, inside the
    // external-first files directory.
    String outputVideo = filesPathExternal + "/" + UUID.randomUUID() + "_" +
        UserInfo.getInstance().getUserId() + "";
    VideoCompress.aaBAABBaB(videoFile.getPath(), outputVideo, new VideoCompress.CompressListener() {
      @Override
      public void onStart() {}

      @Override
      public void onSuccess() {
        if (callback != null) {
          File newFile = new File(outputVideo);
          // Size is logged as a float in kilobytes.
          AppLogger.logInfo(TAG + "视频压缩成功==" + newFile.length() / 1024f);
          // The compressor's success is accepted only if the output exists and is longer than 50
          // bytes; otherwise the caller gets OnFail and the user sees a toast.
          if (newFile.exists() && newFile.length() > 50) {
            callback.OnDone(newFile);
          } else {
            callback.OnFail();
            ToastUtils.showShort("获取视频失败，您可以重试一次,或者换个视频哦！");
          }
        }
      }

      @Override
      public void onFail() {
        // A failure reported by VideoCompress is forwarded without a toast.
        callback.OnFail();
        AppLogger.logInfo("");
      }

      @Override
      public void onProgress(float percent) {}
    });
  }

  /**
   * 先用Luban压缩，再用Compressor缩小到250x250后返回结果
   */
  private static void compressWithFallback(
      Context context, File imageFile, CompressCallback callback, List<File> fList
  ) {
    // 首先尝试使用Luban压缩
    List<File> fileList = null;
    try {
      // get() compresses synchronously on this worker thread; an IOException only prints the trace
      // and leaves fileList null.
      fileList = LubanBuilder.with(context)
          .loadFile(imageFile) // 传入要压缩的图片
          .ignoreBy(100)
          .setTargetDir(FileUtils2.getCompressDir())
          .filter(path -> isCompressibleImage(path))  // 不压缩gif图片
          .get();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // A null or empty Luban result is reported as OnDone with an empty list, not as OnFail.
    if (CollectionUtils2.isEmpty(fileList)) {
      // 没有压缩结果时回调空列表
      com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> notifyListDone(callback, fList));
      return;
    }
    // Only the first Luban output goes on to the second compression step.
    File file = fileList.get(0);

    // 使用Compressor对Luban的结果再次压缩
    File compressedFile = null;
    try {
      // Scales the image to fit within 250x250 and re-encodes it as JPEG; an IOException is
      // swallowed, so the outcome is OnFail.
      Compressor compressor = new Compressor(context).setMaxWidth(250).setMaxHeight(250)
          .setCompressFormat(Bitmap.CompressFormat.JPEG);
      File file2 = BaseApplication.instance.getExternalCacheDir();
      // With no external cache dir (storage unavailable) compressedFile stays null and OnFail follows.
      if (file2 != null) {
        compressedFile = compressor.setDestinationDirectoryPath(file2.getPath())
            .compressToFile(file);
      }
    } catch (IOException e) {
    }

    // 最终确定压缩后的文件
    if (compressedFile != null) {
      // On success the caller receives a one-element list. The callback is posted to the UI thread
      // because this method runs on the worker.
      fList.add(compressedFile);
      com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> notifyListSuccess(callback, fList));
    } else {
      com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> notifyFail(callback));
    }
  }

  /**
   * The notify helpers exist so callers may pass a null callback. notifyListDone and
   * notifyListSuccess behave identically and differ only in where they are used: an empty list or
   * one file.
   */
  private static void notifyFail(CompressCallback callback) {
    if (callback != null) {
      callback.OnFail();
    }
  }

  /**
   * True only for a non-empty path whose lowercase form does not end in ".gif"; for example,
   * "a.GIF" gives false.
   */
  private static boolean isCompressibleImage(String path) {
    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
  }

  private static void notifyListDone(CompressCallback callback, List<File> fList) {
    if (callback != null) {
      callback.OnDone(fList);
    }
  }

  private static void notifyListSuccess(CompressCallback callback, List<File> fList) {
    if (callback != null) {
      callback.OnDone(fList);
    }
  }

  /**
   * 批量压缩图片
   *
   * @param context 上下文
   * @param files 要压缩的图片文件列表
   * @param callback 压缩回调
   */
  public static void compressBatch(
      Context context, List<File> files, CompressCallback callback
  ) {
    // Same flow as compressList: no callback on a null context or a finishing Activity, and OnDone
    // once the output count matches the input count.
    AppLogger.logError(TAG, "start compression");
    if (context == null) {
      AppLogger.logError(TAG, " compression  return");
      return;
    }
    if (((Activity) context).isFinishing()) {
      AppLogger.logError(TAG, " Activity Finish  return");
      return;
    }
    // 存放压缩后的文件容器
    List<File> fList = new ArrayList<>();
    LubanBuilder.with(context)
        .loadFiles(files) // 传入要压缩的图片列表
        .ignoreBy(60)
        .setTargetDir(FileUtils2.getCompressDir())
        .filter(path -> isNonGifPath(path))  // 不压缩gif图片
        .setCompressListener(new CompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            fList.add(file);
            if (fList.size() == files.size()) {
              if (callback != null) {
                callback.OnDone(fList);
              }
            }
            AppLogger.logError(
                TAG + "" + (file.length() / 1024)
            );
          }

          @Override
          public void onError(Throwable e) {
            AppLogger.logError(TAG + e.toString());
            if (callback != null) {
              callback.OnFail();
            }
          }
        }).launch();
  }

  /**
   * Same test as isCompressibleImage and isImageNotGif.
   */
  private static boolean isNonGifPath(String path) {
    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
  }

  private static boolean isImageNotGif(String path) {
    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
  }

  /**
   * 同步压缩单张图片到缓存目录，失败时返回 null
   */
  public static File compress(Context context, File imageFile) {
    // Fits the image within 480x480 as JPEG in the app's internal cache directory, on the calling
    // thread. Any exception is printed and yields null.
    try {
      return new Compressor(context).setMaxWidth(480).setMaxHeight(480)
          .setCompressFormat(Bitmap.CompressFormat.JPEG)
          .setDestinationDirectoryPath(context.getCacheDir().getPath()).compressToFile(imageFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 压缩图片到Pictures目录
   */
  public static File compressToPictures(Context context, File sourceFile) {
    try {
      // Writes to the shared public Pictures directory instead of a cache directory, with the same
      // 480x480 JPEG settings as compress.
      File compressedImageFile = new Compressor(context).setMaxWidth(480).setMaxHeight(480)
          .setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(
              Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                  .getAbsolutePath()).compressToFile(sourceFile);
      // Logs the size in whole kilobytes.
      AppLogger.logError("Compressor压缩成功,文件大小" + compressedImageFile.length() / 1024 + "");
      return compressedImageFile;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 异步压缩单张图片
   */
  public static void compressImage(
      Context context, File imageFile, CompressCallback callback) {
    // The callback is called without a null check, so callers must pass one. Uses 100 as the
    // ignoreBy value.
    LubanBuilder.with(context)
        .loadFile(imageFile) // 传入要压缩的图片
        .ignoreBy(100)
        .setTargetDir(FileUtils2.getCompressDir())
        .filter(new CompressFilter() {
          @Override
          public boolean apply(String path) {
            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
          }
        })  // 不压缩gif图片
        .setCompressListener(new CompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            callback.OnDone(file);
          }

          @Override
          public void onError(Throwable e) {
            callback.OnFail();
          }
        }).launch();
  }

  /**
   * 异步压缩单张图片
   */
  public static void compressImageLow(Context context, File imageFile, CompressCallback callback) {
    // Same as compressImage except that ignoreBy is 60, and it has the same non-null callback
    // precondition.
    LubanBuilder.with(context)
        .loadFile(imageFile) // 传入要压缩的图片
        .ignoreBy(60)
        .setTargetDir(FileUtils2.getCompressDir())
        .filter(new CompressFilter() {
          @Override
          public boolean apply(String path) {
            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
          }
        })  // 不压缩gif图片
        .setCompressListener(new CompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            callback.OnDone(file);
          }

          @Override
          public void onError(Throwable e) {
            callback.OnFail();
          }
        }).launch();
  }

}
