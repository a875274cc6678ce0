/*
 * Runs as a WorkManager job that uploads a post's media and blocks doWork until publishing ends.
 * doWork reads either a single file path or a JSON list of photos from the input data, and starts
 * one upload per file under a fresh UUID. It then waits on postDone, which each of postMoment's
 * callbacks counts down. While a file uploads, showProgressNotification records its notification
 * id and starts a repeating ValueAnimator on the main thread that redraws the bar. The failure
 * path shows the final state through showStatusNotification and then clears the records with
 * removeKey.
 */
package com.zy.gamapp.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.ArrayMap
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.CosUploadManager
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.utils.runMain
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.proxy.UriTypeAdapter
import java.io.File
import java.util.Random
import java.util.UUID
import java.util.concurrent.CountDownLatch

//用集合储存通知ID 动画
class UploadWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    private val tag = "UploadWorker"
    internal val fileKeys = ArrayList<String>()
    internal var inputParams = ArrayMap<String, Any>()
    /**
     * Maps an upload's UUID string to its notification id; the animation frames and the failure
     * path look the id up here, so an upload missing from it gets no more redraws.
     */
    internal var notificationIds = HashMap<String, Int>()
    internal var animators = HashMap<String, Any>()
    /**
     * Ids already returned by randomUniqueId on this worker.
     */
    private val usedIds = HashSet<Int>()
    // Counted down once the post is published or refused, or every file failed.
    internal val postDone = CountDownLatch(1)

    override fun doWork(): Result {
        return try {
            val filePath = inputData.getString("filePath")
            val photosJson = inputData.getString("photosJson")
            val params = inputData.keyValueMap
            // Empty input data leaves nothing to post, so the job fails at once.
            if (params.isNullOrEmpty()) {
                return Result.failure()
            }
            if (filePath.isNullOrBlank() && photosJson.isNullOrBlank()) return Result.failure()
            UUID.randomUUID()
            if(params!=null){
                inputParams.putAll(params)
            }

            //根据帖子描述内容作为通知内容
            var description = "发布动态：${params["description"] as String}"
            // Set only when an upload really started; if it stays false, doWork skips the wait, so
            // a job with no readable file does not block on postDone.
            var uploading = false

            //如果是多图模式
            if(!photosJson.isNullOrBlank()) {
                val unityInfoAdapter = UriTypeAdapter()
                // Photo carries Uri values, so they are read through UriTypeAdapter.
                val gson: Gson = GsonBuilder().registerTypeAdapter(Uri::class.java, unityInfoAdapter).create()
                val list: ArrayList<Photo> = GsonUtils.fromJson(gson ,photosJson, object : TypeToken<List<Photo>>() {}.type);
                if(list.isNotEmpty()) {
                    list.forEach {
                        var width= (it.width)
                        // Non-positive sizes fall back to 300, so a photo with width 0 and height
                        // 720 gets the suffix #300_720.
                        if (width <= 0) {
                            width = 300
                        }
                        var height= (it.height).toInt()
                        if (height <= 0) {
                            height = 300
                        }
                        var suffix= "#${width}_${height}"
                        //根据传输序号获取 会去使用的通知ID
                        val key= UUID.randomUUID()
                        uploadFileToCos(File(it.path),suffix,description,list.size,key)
                        uploading = true
                    }
                }
            }
            //如果是单图或者视频模式
            if(filePath!=null) {
                val file = File(filePath)
                // A missing path or one that names a directory is ignored.
                if(file.exists()&&file.isFile) {
                    val key= UUID.randomUUID()
                    uploadFileToCos(file,"",description,1,key)
                    uploading = true
                }
            }
            ToastUtil.toastShortMessage("正在发布动态...")
            // Draws an id from 1 to 100 that this worker has not returned before.
            val randomUniqueForNotifyId=randomUniqueId(1,100)
            //判断启动 生成任务ID是否重复
            if(notificationIds.containsValue(randomUniqueForNotifyId)){
                ToastUtil.toastShortMessage("上传重复动态，请重新修改上传")
                return Result.failure()
            }
            // Blocks the worker thread until a postMoment callback counts postDone down; without
            // it doWork would return success while uploads are still running.
            if (uploading) postDone.await()
            Result.success()
        } catch (e: Throwable) {

            // Any throw ends the job as failed, including a failed cast when the description entry
            // is missing or not a String.
            Result.failure()
        }
    }
    /**
     * Hands the file and its key to CosUploadManager together with a callback object built from
     * the suffix, this worker, the file count and the description.
     */
    private fun uploadFileToCos(file: File, suffix: String, description:String,size:Int,key:UUID){
        CosUploadManager.getInstance().uploadFile(file,key,UploadWorkerUploadFileToCosClosure(suffix,this,size,description))
    }
    /**
     * 提交动态
     */
    fun postMoment(arrayMap: ArrayMap<String, Any> ){
        //本地上传的收集都按原图走
        arrayMap.put("original", true)
        // The caller's own map, now with original set, is sent to userMoment. Every callback
        // branch counts postDone down, so the waiting doWork resumes after success, failure or
        // server failure alike.
        NetUtils.postImBaseWithParams(
            this@UploadWorker,11
            , "userMoment", arrayMap
            , object : ResultCallback<BaseResponse<*>?>() {
                override fun onSuccess(response: BaseResponse<*>?) {
                   ToastUtil.toastShortMessage("发布成功")
                   postDone.countDown()
                }
                override fun onFailure(code: Int, error: String) {
                    ToastUtil.toastShortMessage("发布失败："+error)
                    postDone.countDown()
                }
                override fun onServerFailure(code: Int, message: String) {
                    postDone.countDown()
                }
            })
    }
    /*过滤空白字符串*/
    internal fun filterNonBlank(list: List<String>): List<String> {
        // Keeps, in order, the entries that have a non-whitespace character: [a, " ", ""] gives
        // [a], and an empty list gives an empty list.
        val result: MutableList<String> = ArrayList()
        for (str in list) {
            if (!str.isBlank()) {
                result.add(str)
            }
        }
        return result
    }

    /*显示发布进度通知并启动进度动画*/
    fun showProgressNotification(
        context: Context,
        title: String,
        message: String,
        notificationId: Int,
        uuid: String) {
        try {
            // Recorded first, so the animation frames and the failure path can find this
            // notification by uuid.
            notificationIds[uuid] = notificationId
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O; the channel is created on each call under the
            // same id, with the message as its description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = "StatusChannel"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel("status_channel", channelName, importance)
                channel.description = message
                notificationManager.createNotificationChannel(channel)
            }
            val remoteViews = RemoteViews(context.packageName, R.layout.notification_dynamic_publish)
            remoteViews.setProgressBar(R.id.progressBar, 100, 0, false)
            // An empty message hides the description line.
            if (message.isEmpty()) {
                remoteViews.setViewVisibility(R.id.tvDescription, View.GONE)
            }
            remoteViews.setTextViewText(R.id.tvDescription, message)
            val builder = NotificationCompat.Builder(context, "status_channel")
                .setSmallIcon(R.drawable.app_launcher)
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) //公开，将显示安全+不安全部分。
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            /*先配置在展示 */
            notificationManager.notify(notificationId, builder.build())
            startAnimation(uuid,message)
        } catch (ex: Exception) {
        }
    }

    /*进度条 状态 1 完成 2失败 其他隐藏状态 */
    internal fun showStatusNotification(
        context: Context,
        title: String,
        message: String,
        notificationId: Int,
        progress: Int,
        status: Int) {
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = "StatusChannel"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel("status_channel", channelName, importance)
                channel.description = message
                notificationManager.createNotificationChannel(channel)
            }
            val remoteViews =
                RemoteViews(context.packageName, R.layout.notification_dynamic_publish)
            remoteViews.setProgressBar(R.id.progressBar, 100, progress, false)
            // Status 1 or 2 shows a success or failure label; any other value, such as the 0 the
            // animation passes, hides the label.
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
            val builder = NotificationCompat.Builder(context, "status_channel")
                .setSmallIcon(R.drawable.app_launcher)
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Notifying with an existing id replaces that notification, so each call redraws it in
            // place.
            notificationManager.notify(notificationId, builder.build())
        } catch (ex: Exception) {
        }
    }
    fun randomUniqueId(min: Int, max: Int): Int {
        var uniqueId: Int
        do {
            // nextInt(max - min + 1) gives 0 to max - min, so with 1 and 100 the result runs from
            // 1 to 100 inclusive. Draws repeat until an unused value comes up.
            uniqueId = Random().nextInt(max - min + 1) + min
        } while (usedIds.contains(uniqueId))
        usedIds.add(uniqueId)
        return uniqueId
    }
    /*动画结束监听*/
    private class AnimationEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
        }
    }
    /*开启动画*/
    private fun startAnimation(uuid:String,description: String) {
        //等间隔填充数据** 值
         runMain {
            // Built inside runMain because doWork runs off the main thread. The animator sweeps 0
            // to 100 every 2 seconds and, with repeat count -1 (INFINITE), restarts until
            // stopAnimation cancels it.
            val animator = ValueAnimator.ofInt(0, 100)
            animator.addUpdateListener { animation: ValueAnimator ->
                // 获取动画播放的当前值
                val value = animation.animatedValue as Int
                // The id is read on every frame, so once removeKey drops the uuid the frames stop
                // touching the notification.
                notificationIds[uuid]?.let { showStatusNotification(applicationContext,"发布动态",description, it,value, 0) }
            }
            animator.addListener(AnimationEndListener())
            animator.duration = 2000
            animator.repeatCount = -1
            animator.repeatMode = ValueAnimator.RESTART
            animator.start()
            animators[uuid]=animator
        }
    }
    /*停止动画*/
    internal fun stopAnimation(uuid:String) {
        runMain {
            if (animators[uuid] != null) {
                (animators[uuid] as ValueAnimator).cancel()
            }
        }
    }
    /*移除通知ID和动画记录*/
    internal fun removeKey(uuid:String) {
        // Runs on the main thread, like the animation frames that read notificationIds. It does
        // not cancel the animator, so stopAnimation is still needed to halt it.
        runMain {
            notificationIds.remove(uuid)
            animators.remove(uuid)
        }
    }

}
