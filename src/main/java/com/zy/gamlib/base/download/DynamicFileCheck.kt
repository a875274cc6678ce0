/*
 * Makes sure a list of downloadable files is on disk and matches its expected MD5, then reports
 * the outcome. checkFile launches a coroutine on MainScope and awaits ensureFilesReadyParallel. On
 * success it loads the face libraries, it tracks either outcome, and then it calls the callback.
 * ensureFileReady skips the download when the file already matches. Otherwise it shows a progress
 * dialog over the top activity if that activity is still alive, downloads on the IO dispatcher
 * through the shared downloader, and dismisses the dialog on the main thread.
 */
package com.zy.gamlib.base.download

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DynamicFileCheck {

    private val TAG: String = "OkHttpDownloaderTag"

    internal val downloader = OkHttpDownloader()

    /**
     * Returns false without hashing when the file is missing, and the MD5 comparison ignores case,
     * so upper- or lower-case hex digests both match.
     */
    private fun isFileValid(entity: DynamicFile): Boolean {
        val file = entity.savePathValue
        if (!file.exists()) return false
        val actualMd5 = downloader.calcFileMd5(file)
        val valid = actualMd5.equals(entity.md5Value, ignoreCase = true)
        if (!valid) {
            Log.d(TAG, "文件 ${entity.fileNameValue} MD5 不匹配，实际: $actualMd5，预期: ${entity.md5Value}")
        }
        return valid
    }

    internal suspend fun ensureFileReady(entity: DynamicFile): Boolean {
        // Hashing reads the whole file, so the check runs on the IO dispatcher rather than the
        // caller's thread.
        if (withContext(Dispatchers.IO) { isFileValid(entity) }) {
            Log.d(TAG, "${entity.fileNameValue} 已存在且完整，跳过下载")
            return true
        }

        Log.d(TAG, "${entity.fileNameValue} 不存在或已损坏，开始下载...")

        val activity = ActivityUtils.getTopActivity()
        var dialog: DownloadProgressDialog? = null
        // With no live top activity the dialog stays null, and the download still runs, just
        // without any progress display.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            dialog = DownloadProgressDialog(activity).apply {
                setTitleText("美颜加载中...")
                show()
            }
        }

        val result = withContext(Dispatchers.IO) {
            downloader.download(
                entity,
                object : OkHttpDownloader.DownloadProgressListener {
                    override fun onProgress(
                        file: DynamicFile,
                        percentage: Int,
                        readedSize: Long,
                        totalSize: Long
                    ) {
                        // Progress arrives off the main thread, so the update is posted to the UI
                        // thread and re-checks the activity, which may have finished during the
                        // download.
                        ThreadUtils.runOnUiThread {
                            dialog?.let {
                                if (it.isShowing && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                                    it.updateProgress(percentage)
                                }
                            }
                        }
                    }
                }
            )
        }

        // The dismiss runs whether or not the download succeeded.
        withContext(Dispatchers.Main) {
            dialog?.let {
                if (it.isShowing && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    it.dismiss()
                }
            }
        }

        if (result) {
            Log.d(TAG, "${entity.fileNameValue} 下载完成并验证通过")
        } else {
            Log.d(TAG, "${entity.fileNameValue} 下载失败")
        }
        return result
    }

    internal suspend fun ensureFilesReadyParallel(entities: List<DynamicFile>): Boolean =
        coroutineScope(DynamicFileCheckEnsureFilesReadyParallelClosure2(entities))

    fun checkFile(entity: List<DynamicFile>,callback: CheckCallback) {
        // 全部完成后回调
        MainScope().launch {
            val results = ensureFilesReadyParallel(entity)
            if (results){
                // Libraries load only when ensureFilesReadyParallel returns true, and the callback
                // always runs last, on the main dispatcher.
                NativeLibLoader.loadFaceLibs();
                BaseApplication.application.track("beauty_face_download_success")
            }else{
                BaseApplication.application.track("beauty_face_download_fall")
            }
            callback.onResult(results)
        }
    }
    interface CheckCallback {
        fun onResult(success: Boolean)
    }

}
