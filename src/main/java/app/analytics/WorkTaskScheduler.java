/*
 * Schedules and cancels one-shot WorkManager jobs for a room. scheduleDelayedTask enqueues the
 * given worker with the room code and current time as input, a one-minute delay, a
 * connected-network requirement and a tag. The cancel methods remove jobs by that tag or by
 * request id. init must run first: before it the cancel methods do nothing and scheduling has no
 * workManager.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zy.gamapp.App;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class WorkTaskScheduler {

    /**
     * Created when the class loads and returned by getInstance, though the public constructor lets
     * other instances exist.
     */
    public static WorkTaskScheduler sharedInstance = new WorkTaskScheduler();
    public WorkManager workManager;
    public WeakReference<Context> contextRef;

    public void init() {
        // Only a weak reference to the app context is kept; both getInstance calls return the same
        // process-wide WorkManager.
        contextRef = new WeakReference<>(App.getAppContext());
        workManager = WorkManager.getInstance(App.getAppContext());
        workManager = WorkManager.getInstance(contextRef.get());
    }

    /**
     * Cancels every job carrying tag, including ones still waiting out their delay; a no-op before
     * init.
     */
    public void cancelByTag(@NonNull final String tag) {
        if (workManager != null) {
            workManager.cancelAllWorkByTag(tag);
        }
    }

    public static WorkTaskScheduler getInstance() {
        return sharedInstance;
    }

    /**
     * 根据UUID取消任务
     */
    public void cancelById(@NonNull final UUID uuid) {
        // Like cancelByTag, does nothing before init.
        if (workManager != null) {
            workManager.cancelWorkById(uuid);
        }
    }


    /**
     * API 26 is needed for the java.time.Duration passed to setBackoffCriteria.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void scheduleDelayedTask(
            @NonNull final String tag,
            @NonNull final String roomCode,
            @NonNull final Class<? extends ListenableWorker> workerClass) {
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
        // Runs after one minute once a network is connected; on retry the delay grows linearly
        // from 10 seconds, e.g. 10, 20, then 30 seconds.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(workerClass)
                .setConstraints(constraints)
                .setInputData(buildRoomData(roomCode))
                .setInitialDelay(1, TimeUnit.MINUTES)
                .addTag(tag)
                .setBackoffCriteria(BackoffPolicy.LINEAR, Duration.ofSeconds(10))
                .build();
        // workManager is null before init, so this throws NullPointerException if init has not
        // run.
        workManager.beginWith(work).enqueue();
    }

    public final Data buildRoomData(@NonNull final String roomCode) {
        Data.Builder builder = new Data.Builder();
        String workKey = "roomId";
        builder.putString(workKey, roomCode);
        workKey = "startTime";
        // The time stored under startTime is when the request is built, not when the worker later
        // runs.
        builder.putLong(workKey, System.currentTimeMillis());
        return builder.build();
    }

}
