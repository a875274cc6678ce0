// Stand-in for Tencent COS's client (com.tencent.cos.xml): the object store is not reachable here, so objects are kept under the app's files dir (cos-objects/<bucket>/<key>) and reported at the address the store would give them.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CosXmlService {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final File root;
    private final CosXmlServiceConfig config;
    /** The app's credential source; the local store needs no signature. */
    final Object credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, Object credentialProvider) {
        this.root = new File(context.getFilesDir(), "cos-objects");
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        EXECUTOR.execute(() -> {
            try {
                PutObjectResult result = new PutObjectResult();
                result.accessUrl = store(request.getBucket(), request.getCosPath(), request.openSource(), null);
                listener.onSuccess(request, result);
            } catch (IOException e) {
                // The service exception is always null here, since only local write errors can
                // occur; the real client passes a CosXmlServiceException when the store answers
                // with an error.
                listener.onFail(request, new CosXmlClientException(e), null);
            }
        });
    }

    /** Writes the bytes as the object and returns its address. */
    public String store(String bucket, String key, InputStream in, Progress progress) throws IOException {
        String path = key.startsWith("/") ? key.substring(1) : key;
        File file = new File(new File(root, bucket), path);
        if (path.endsWith("/") || path.isEmpty()) {
            if (!file.isDirectory() && !file.mkdirs()) {
                throw new IOException("cannot make " + file);
            }
            in.close();
            return config.objectUrl(bucket, key);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        long total = in.available();
        long done = 0;
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, Math.max(total, done));
                }
            }
        }
        return config.objectUrl(bucket, key);
    }

    static ExecutorService executor() {
        return EXECUTOR;
    }

    public interface Progress {
        void onProgress(long complete, long target);
    }
}
