/*
 * Publishes a cover video from a background worker. doWork copies every input entry into params
 * and uploads the file at filePath through CosUploadManager. If the upload succeeds, the access
 * URL is added as "videoUrl" and the params are posted to "userCoverVideo". The worker thread
 * blocks on the publishDone latch until an upload or publish callback releases it. It then draws
 * an id from 1 to 100 and fails if notificationIds already holds it. The notification helpers
 * share notificationIds and animators, both keyed by a uuid string, so that a looping animation
 * can repost one progress notification under a fixed id.
 */
package com.zy.gamapp.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.ArrayMap
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.CosUploadManager
import com.drake.net.utils.runMain
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import java.io.File
import java.util.UUID
import java.util.concurrent.CountDownLatch

class UploadCoverWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    /**
     * Set to accessUrl plus fileName in onSuccess2 and only checked there for emptiness.
     */
    private var videoUrl: String? = null
    private val TAG = "UploadCoverWorker"

    /**
     * Request body for the publish call. It holds every input entry, filePath included, plus
     * "videoUrl" and "original".
     */
    private var params: ArrayMap<String, Any> = ArrayMap()

    /**
     * Count of 1, so the first countDown from any terminal callback lets doWork's await return. A
     * second countDown has no further effect.
     */
    private val publishDone = CountDownLatch(1)


    /**
     * Each of the three outcomes releases publishDone. Only success and failure show a toast.
     */
    inner class UploadResultCallback : ResultCallback<BaseResponse<*>?>() {
        override fun onSuccess(result: BaseResponse<*>?) {
            ToastUtil.toastShortMessage("发布成功")
            publishDone.countDown()
        }

        override fun onFailure(code: Int, error: String) {
            ToastUtil.toastShortMessage("发布失败：${error}")
            publishDone.countDown()
        }

        override fun onServerFailure(code: Int, message: String) {
            publishDone.countDown()
        }
    }

    //CHANNEL_ID是一个String类，为了用于区别看是哪个通知
    private fun showPublishNotification(
        context: Context,
        title: String?,
        description: String?,
        id: Int,
        progress: Int,
        status: Int
    ) {
        // Any exception while building or posting the notification is swallowed, so a notification
        // error never reaches doWork's result.
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val CHANNEL_ID = "status_channel"

            //因为Android 8.0后Notification 需要设置渠道,否则不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    "StatusChannel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.description = description
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // 创建自定义布局
            val remoteViews = RemoteViews(context.packageName, R.layout.notification_dynamic_publish)

            // Max is 100, so progress is a percentage. The animation feeds 0 to 100 here.
            remoteViews.setProgressBar(R.id.progressBar, 100, progress, false)


            // 1 shows success text, 2 shows failure text, and any other value (startAnimation
            // passes 0) hides the status view.
            when (status) {
                1 -> {
                    remoteViews.setViewVisibility(R.id.tvStatus, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tvStatus, "发布成功")
                }

                2 -> {
                    remoteViews.setViewVisibility(R.id.tvStatus, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tvStatus, "发布失败")
                }

                else -> {
                    remoteViews.setViewVisibility(R.id.tvStatus, View.GONE)
                }
            }

            //创建Notification.Builder对象
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_launcher)
                .setCustomContentView(remoteViews) // 设置自定义布局
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            // Posting again with the same id replaces the earlier notification, which is how each
            // animation tick updates the bar.
            notificationManager.notify(id, builder.build())

        } catch (e: Exception) {
        }
    }

    private fun uploadCoverFile(
        file: File,
        fileName: String,
        path: String,
        type: Int,
        requestId: UUID
    ) {
        // The upload result arrives in callbacks; doWork waits until they finish.
        // Publishing happens only from onSuccess2.
        CosUploadManager.getInstance().uploadFile(file, requestId, object : CosUploadManager.UploadListener {
            override fun onSuccess2(accessUrl: String, uuid: String) {
                // doWork passes "" as fileName, so videoUrl equals accessUrl and is empty only
                // when accessUrl is empty.
                videoUrl = "$accessUrl$fileName"
                if (videoUrl.isNullOrEmpty()) {
                    ToastUtil.toastShortMessage("上传失败: 文件上传失败")
                    publishDone.countDown()
                } else {
                    // The posted field is accessUrl itself, not videoUrl.
                    params["videoUrl"] = accessUrl
                    // The latch stays closed here. It is released later by UploadResultCallback
                    // once the publish request finishes.
                    publishCover(params)
                }
            }

            override fun onProgress2(progress: Long, total: Long) {
            }

            // Releasing the latch on failure lets doWork continue and return success, since no
            // failure flag is kept.
            override fun onFailure(uuid: String) {
                ToastUtil.toastShortMessage("上传失败: 文件上传失败")
                publishDone.countDown()
            }
        })
    }

    fun publishCover(arrayMap: ArrayMap<String, Any>) {
        // Overwrites any "original" value that came from the input data.
        arrayMap["original"] = true
        NetUtils.postImBaseWithParams(this, 77, "userCoverVideo", arrayMap, UploadResultCallback())
    }


    /**
     * Running ValueAnimators by uuid, stored so that stopAnimation can cancel them.
     */
    private var animators: HashMap<String, Any> = HashMap()
    /**
     * Maps uuid to notification id. Written by showUploadNotification, read on each animation tick
     * and by doWork's duplicate check.
     */
    private var notificationIds: HashMap<String, Int> = HashMap()
    /**
     * Ids already returned by generateUniqueId for this worker instance.
     */
    private val usedIds = HashSet<Int?>()

    override fun doWork(): Result {
        try {
            val input = inputData

            val filePath = input.getString("filePath")
            val values = input.keyValueMap

            // keyValueMap includes filePath, so an empty map also means no file was given.
            if (values == null || values.isEmpty()) {
                return Result.failure()
            }
            if (filePath == null || filePath.isBlank()) {
                return Result.failure()
            }


            val lastElem = UUID.randomUUID()

            values?.let { params.putAll(it) }


            ToastUtil.toastShortMessage("正在发布封面视频...")
            filePath?.let {
                val file = File(it)

                // A missing file or a directory ends the let block without uploading or awaiting,
                // and doWork goes on toward success.
                if (!file.exists() || !file.isFile) {
                    return@let
                }
                val uuid = UUID.randomUUID()


                uploadCoverFile(
                    file,
                    "",
                    "",
                    1,
                    uuid
                )
                // Blocks this worker thread until one callback counts down.
                publishDone.await()
            }


            // usedIds is per instance, so on this first call the draw never repeats.
            val uniqueId = generateUniqueId(1, 100)

            // Fails only if the drawn id is already mapped to some uuid in notificationIds.
            if (notificationIds.containsValue(uniqueId)) {
                ToastUtil.toastShortMessage("上传重复，请重新修改上传")
                return Result.failure()
            }

            return Result.success()
        } catch (e: Throwable) {
            return Result.failure()
        }
    }

    //生成一个唯一ID来
    fun generateUniqueId(min: Int, max: Int): Int {
        var id: Int
        do {
            // Inclusive range: with min 1 and max 100, nextInt(100) gives 0 to 99, and adding 1
            // gives 1 to 100.
            id =
                (min + java.util.Random().nextInt(max - min + 1))
        } while (usedIds.contains(id))
        usedIds.add(id)
        return id
    }

    private fun showUploadNotification(
        context: Context,
        title: String?,
        description: String,
        id: Int,
        uuid: String
    ) {
        try {
            // Recorded before posting so that animation ticks can look up the id for this uuid.
            notificationIds[uuid] = id
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val CHANNEL_ID = "status_channel"

            //因为Android 8.0后Notification 需要设置渠道,否则不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    "StatusChannel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.description = description
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // 创建自定义布局
            val remoteViews = RemoteViews(context.packageName, R.layout.notification_dynamic_publish)

            remoteViews.setProgressBar(R.id.progressBar, 100, 0, false)

            // An empty description hides the view. The text is still set below.
            if (description == null || description.isEmpty()) {
                remoteViews.setViewVisibility(R.id.tvDescription, View.GONE)
            }

            remoteViews.setTextViewText(R.id.tvDescription, description)


            // 创建通知
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_launcher)
                .setCustomContentView(remoteViews) // 设置自定义布局
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            notificationManager.notify(id, builder.build())

            // Starts the looping animation, which keeps reposting under the same id.
            startAnimation(uuid, description)
        } catch (e: Exception) {

        }
    }

    private fun startAnimation(uuid: String, message: String) {
        // The animator is created and started on the main thread.
        runMain {
            // Each cycle runs 0 to 100 over 2000 ms and restarts indefinitely, so the bar sweeps
            // again and again until cancelled.
            val animator = ValueAnimator.ofInt(0, 100) // 循环动画范围 0-100
            animator.addUpdateListener { animation: ValueAnimator ->
                val progress = animation.getAnimatedValue() as Int
                // The id is looked up on every tick, so after removeAnimator drops the uuid, ticks
                // stop reposting.
                val id = notificationIds[uuid]

                id?.let {
                    // Status 0 hides the status text during the animation.
                    showPublishNotification(
                        applicationContext,
                        "发布动态",
                        message,
                        it,
                        progress,
                        0
                    )
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })

            animator.duration = 2000
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.start()
            // Stored only after start, on the main thread, so stopAnimation (also on main) sees
            // it.
            animators[uuid] = animator
        }
    }

    /**
     * Cancels but leaves the map entries in place. removeAnimator drops them.
     */
    private fun stopAnimation(uuid: String) {
        runMain {
            // 停止动画
            if (animators[uuid] != null) {
                (animators[uuid] as ValueAnimator).cancel()
            }
        }
    }

    private fun removeAnimator(uuid: String) {
        runMain {
            // Both maps are changed on the main thread, the same thread the animator ticks run on.
            notificationIds.remove(uuid)
            animators.remove(uuid)
        }
    }

    private fun filterNonEmpty(list: List<String>): List<String> {
        // Drops empty and whitespace-only strings.
        return list.filter { it.isNotBlank() }
    }
}
