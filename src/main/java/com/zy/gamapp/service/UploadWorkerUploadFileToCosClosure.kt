/*
 * Collects per-file upload results into the worker's shared fileKeys list and finishes the batch
 * once expectedCount results are in. The callback that brings the count to expectedCount filters
 * the keys. An empty result marks the post failed and counts down worker.postDone. Otherwise the
 * URLs go into worker.inputParams and worker.postMoment is called. Either way the animation stops,
 * and a main-thread coroutine updates the notification and removes the key.
 */
package com.zy.gamapp.service

import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics.CosUploadManager

class UploadWorkerUploadFileToCosClosure(
    private val suffix: String,
    private val worker: UploadWorker,
    private val expectedCount: Int,
    private val description: String
): CosUploadManager.UploadListener {
    override fun onSuccess2(accessUrl: String, uuid: String) {
        worker.fileKeys.add(accessUrl + suffix)
        // The check is equality, not >=, so only the result that makes the size exactly
        // expectedCount finishes the batch. For example, with 3 expected, the third callback acts
        // and the first two only append.
        if (worker.fileKeys.size==expectedCount) {
            val list = worker.filterNonBlank(worker.fileKeys)
            if (list.isEmpty()){
                //结束动画
                worker.stopAnimation(uuid)
                //删除key
                CoroutineScope(Dispatchers.Main).launch {
                    // Waits 100 ms on the main thread before reading notificationIds and showing
                    // status 2; the key is removed even when no notification id is stored.
                    delay(100);
                    val notificationId = worker.notificationIds[uuid]
                    if (notificationId != null) {
                        worker.showStatusNotification(
                            context = worker.getApplicationContext(),
                            title = "发布动态",
                            message = description,
                            notificationId = notificationId,
                            progress = 100,
                            status =2 //失败
                        )
                    }
                    worker.removeKey(uuid)
                }
                ToastUtil.toastShortMessage("上传失败: 文件上传失败")
                // Only this all-failed branch counts down postDone in this class; the non-empty
                // branch just calls postMoment.
                worker.postDone.countDown()
                return
            }
            // Posts the filtered list, not the raw fileKeys, which still holds the empty
            // placeholders for failed files.
            worker.inputParams["urls"] = list
            //上传到后台
            worker.postMoment(worker.inputParams)
            //结束动画
            worker.stopAnimation(uuid)
            //删除key
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                val notificationId = worker.notificationIds[uuid]
                if (notificationId != null) {
                    worker.showStatusNotification(
                        context = worker.getApplicationContext(),
                        title = "发布动态",
                        message = description,
                        notificationId = notificationId,
                        progress = 100,
                        status =1 //成功
                    )
                }
                worker.removeKey(uuid)
            }
        }
    }

    override fun onFailure(uuid: String) {
        // Appends an empty placeholder so a failed file still counts toward expectedCount; the
        // batch then finishes here just as in onSuccess2.
        worker.fileKeys.add("")
        if(worker.fileKeys.size==expectedCount){
            val list = worker.filterNonBlank(worker.fileKeys)
            // Every file failed; as on the success path, this stops the animation, marks the
            // notification failed and removes the key before returning.
            if (list.isEmpty()){
                //结束动画
                worker.stopAnimation(uuid)
                //删除key
                CoroutineScope(Dispatchers.Main).launch(
                    block = UploadWorkerUploadFileToCosCosUploadFailClosure1x1(worker, uuid, description)
                )
                ToastUtil.toastShortMessage("上传失败: 文件上传失败")
                worker.postDone.countDown()
                return
            }
            worker.inputParams["urls"] = list
            //上传到后台
            worker.postMoment(worker.inputParams)
            //结束动画
            worker.stopAnimation(uuid)
            //删除key
            CoroutineScope(Dispatchers.Main).launch {
                // Even when this failure is the last result, the surviving URLs were posted, so
                // the notification shows success (status 1).
                delay(100)
                val notificationId = worker.notificationIds[uuid]
                if (notificationId != null) {
                    worker.showStatusNotification(
                        context = worker.getApplicationContext(),
                        title = "发布动态",
                        message = description,
                        notificationId = notificationId,
                        progress = 100,
                        status =1 //成功
                    )
                }
                worker.removeKey(uuid)
            }
        }
    }

    /**
     * Progress is ignored; only completion callbacks drive the batch.
     */
    override fun onProgress2(current: Long, total: Long) {

    }

}
