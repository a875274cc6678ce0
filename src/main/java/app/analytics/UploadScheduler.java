package app.analytics;

import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zy.gamapp.proxy.UriTypeAdapter;
import com.zy.gamapp.service.UploadWorker;
import com.zy.gamlib.base.BaseApplication;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Hands a moment's photos or video, with the moment's fields, to UploadWorker, which uploads the
 * files and then publishes the moment in the background, once a network is up.
 */
public class UploadScheduler {

    private static final String TAG = "moment_upload";
    private static final UploadScheduler instance = new UploadScheduler();

    private WorkManager workManager;

    public static UploadScheduler getInstance() {
        return instance;
    }

    public void initWorkManager() {
        if (workManager == null) {
            workManager = WorkManager.getInstance(BaseApplication.context);
        }
    }

    /** Uploads the photos, then publishes the moment made of params and the photos' urls */
    public void enqueuePhotos(List<Photo> photos, Map<String, ?> params) {
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriTypeAdapter()).create();
        Data.Builder data = toData(params).putString("photosJson", gson.toJson(photos));
        enqueue(data.build());
    }

    /** Uploads the file (a video), then publishes the moment made of params and the file's url */
    public void enqueueUpload(File file, Map<String, ?> params) {
        Data.Builder data = toData(params).putString("filePath", file.getAbsolutePath());
        enqueue(data.build());
    }

    private Data.Builder toData(Map<String, ?> params) {
        Data.Builder builder = new Data.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) continue;
            if (value instanceof String || value instanceof Boolean || value instanceof Integer
                    || value instanceof Long || value instanceof Float || value instanceof Double) {
                builder.put(entry.getKey(), value);
            } else {
                builder.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return builder;
    }

    private void enqueue(Data data) {
        initWorkManager();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(TAG)
                .build();
        workManager.enqueue(work);
    }
}
