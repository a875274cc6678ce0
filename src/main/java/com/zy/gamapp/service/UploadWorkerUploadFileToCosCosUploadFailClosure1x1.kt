/*
 * After an upload fails, waits 100 ms, shows the failed label with a full bar on that upload's
 * notification if its id is still recorded, then drops its records.
 */
package com.zy.gamapp.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

//上传失败后延迟显示失败状态并清理记录
internal class UploadWorkerUploadFileToCosCosUploadFailClosure1x1(
    private val worker: UploadWorker,
    private val uuid: String,
    private val description: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        worker.notificationIds[uuid]?.let {
            worker.showStatusNotification(worker.applicationContext, "发布动态", description, it, 100, 2)
        }
        worker.removeKey(uuid)
    }
}
