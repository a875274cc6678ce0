// Stand-in for VideoCompressor (com.vincent.videocompressor.VideoCompress): no transcoder here; aaBAABBaB copies the
// source video to the destination on a worker thread, reporting start, progress and the outcome on the main thread.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void aaBAABBaB(String srcPath, String destPath, CompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File src = new File(srcPath);
            File dest = new File(destPath);
            long total = Math.max(src.length(), 1);
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        main.post(() -> listener.onProgress(percent));
                    }
                }
                // A zero-length or non-video source still ends in onSuccess here, since bytes are
                // only copied, where the library, which must parse the video, reports onFail.
                main.post(listener::onSuccess);
            } catch (IOException e) {
                dest.delete();
                main.post(listener::onFail);
            }
        }, "VideoCompress").start();
    }
}
