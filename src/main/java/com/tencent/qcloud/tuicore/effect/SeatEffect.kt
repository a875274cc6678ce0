/*
 * SeatEffect is a queued effect task that plays an entry animation: it builds a caption from
 * nickname, decoration name and entry type, then makes sure a verified local MP4 exists, reusing
 * the cached copy or downloading it, and plays it in the animation view. Control runs doTask, then
 * setup, then checkFile, then loadEffect, and then the player listener callbacks, which route
 * through seatInfoGone. Download failure, exceptions, a cleared view reference and player fail,
 * complete or destroy callbacks all reach unLockBlock.
 */
package com.tencent.qcloud.tuicore.effect

import task.EffectTask
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.download.library.DownloadException
import com.download.library.Extra
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.inter.OnResourceClickListener
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.isLifecycleDestroyed
import com.zy.gamlib.base.ktx.launchOnMain
import downloader.ActivityBoundCallback
import com.download.library.DownloadListener
import com.download.library.DownloadImpl
import java.io.File
import java.lang.ref.WeakReference

class SeatEffect(
    url: String,
    val md5: String,
    private val seatAnimLayoutBinding: XuntaSeatAnimLayoutBinding,
    var nickName: String,
    private val decorateName: String,
    val headImg: String,
    val lifecycleOwner: LifecycleOwner
) :
    EffectTask() {

    /**
     * Only doTask reads this; a cleared reference makes the task end at once without downloading
     * or playing.
     */
    private val viewRef = WeakReference(seatAnimLayoutBinding)

    // 进入类型 1-进入家族 2-直播间 3-广场 4派对
    var type: Int = 1
    /**
     * checkFile builds the cache file name and download source from this value when it runs, so
     * the value must be set before doTask.
     */
    var url = url
        set(value) {
            field = value
        }

    private fun checkFile() {
        try {
            // The cache name is the MD5 hex of the url plus ".mp4", so tasks with the same url
            // share one file.
            val savePath = "${APP_EFFECT_DIR}/${
                EncryptUtils.encryptMD5ToString(
                    url
                )
            }.mp4"
            val pathFile = File(savePath)
            if (pathFile.exists()) {
                val fileMd5 = EncryptUtils.encryptMD5File2String(pathFile)
                // Only a result of 1 plays the cached file; any other value deletes it and falls
                // through to a fresh download into the same path.
                val isSuccessful =
                    ActivityBoundCallback.getInstance()
                        .downloadBundles()
                        .verifyBundle(url, pathFile, md5, fileMd5)
                LogUtils.i("checkFile isSuccessful:${isSuccessful == 1}", "md5:$md5, cmd5:$fileMd5")
                if (isSuccessful == 1) {
                    loadEffect(pathFile)
                    return
                } else {
                    pathFile.delete()
                }
            }
            // The download is not resumable, targets the same savePath and passes the expected
            // md5; onResult decides whether to play or release.
            DownloadImpl.with(BaseApplication.instance)
                .url(url)
                .create()
                .setResumable(false)
                .savePath(savePath)
                .md5(md5)
                .listener(object : DownloadListener {
                    override fun onStart(
                        downloadUrl: String?,
                        directory: String?,
                        fileName: String?,
                        contentType: String?,
                        totalLength: Long,
                        extra: Extra?
                    ) {
                    }

                    override fun onResult(
                        throwable: Throwable?,
                        path: Uri?,
                        url: String?,
                        extra: Extra?
                    ): Boolean {
                        // On success it plays pathFile, the File built from savePath, rather than
                        // the returned Uri.
                        if (throwable == null) {
                            loadEffect(pathFile)
                        } else {
                            // The block is released on failure so the task does not stay locked
                            // with nothing playing.
                            unLockBlock()
                            if (throwable is DownloadException) {
                                LogUtils.i("DownloadException-> onError", getSequence())
                                val error = throwable.code
                            }
                        }
                        return true
                    }
                })
        } catch (e: Exception) {
            // Any exception while hashing, verifying or starting the download ends here, releasing
            // the block.
            LogUtils.i("MalformedURLException-> onError", getSequence())
            e.printStackTrace()
            unLockBlock()
        }
    }


    private fun loadEffect(
        pathFile: File
    ) {
        seatAnimLayoutBinding.seatAnimView.setScaleType(ScaleType.CENTER_CROP)
        seatAnimLayoutBinding.seatAnimView.setAnimListener(object : IAnimListener {

            override fun onFailed(errorType: Int, errorMsg: String?) {
                seatInfoGone()
                // Only error types 10005 and 10007 delete the cached file, so a later task with
                // this url downloads it again; other failures keep the file.
                if (errorType == 10005 || errorType == 10007) {
                    pathFile.delete()
                }
            }

            override fun onVideoComplete() {
                seatInfoGone()
            }

            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                return super.onVideoConfigReady(config)
            }

            override fun onVideoDestroy() {
                seatInfoGone()
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            // Fades the caption in over 800 ms inside a lifecycle-bound launch, so it runs on the
            // main thread.
            override fun onVideoStart() {
                launchOnMain(lifecycleOwner) {
                    seatAnimLayoutBinding.seatInfoLayout.visibility = View.VISIBLE
                    val animatorAlpha = ObjectAnimator.ofFloat(
                        seatAnimLayoutBinding.seatInfoLayout,
                        "alpha",
                        0f,
                        1f
                    )
                    animatorAlpha.duration = 800
                    animatorAlpha.start()
                }

            }

        })

        // The fetch handlers never call result, so no image or text is supplied for mix resources.
        seatAnimLayoutBinding.seatAnimView.setFetchResource(object : IFetchResource {
            override fun releaseResource(list: List<Resource>) {
            }

            override fun fetchImage(
                resource: Resource,
                result: (Bitmap?) -> Unit
            ) {
            }

            override fun fetchText(
                resource: Resource,
                result: (String?) -> Unit
            ) {
            }
        })
        seatAnimLayoutBinding.seatAnimView.setOnResourceClickListener(object :
            OnResourceClickListener {
            override fun onClick(resource: Resource) {
            }
        })
        // Playback starts last so the listener, resource fetcher and click handler are already set
        // when callbacks begin.
        seatAnimLayoutBinding.seatAnimView.startPlay(pathFile)
    }

    /**
     * Fades the caption out over 800 ms, and a separate 800 ms main-thread post then unlocks and
     * hides it, so the hide lands as the fade ends.
     */
    private fun seatInfoGone() {
        launchOnMain(lifecycleOwner) {
            val animatorGone =
                ObjectAnimator.ofFloat(
                    seatAnimLayoutBinding.seatInfoLayout,
                    "alpha",
                    1f,
                    0f
                )
            animatorGone.duration = 800
            animatorGone.start()
        }

        Handler(Looper.getMainLooper()).postDelayed({
            // unLockBlock runs before the lifecycle check, so the block is released even when the
            // owner is already destroyed; only the visibility change is skipped.
            unLockBlock()
            if (lifecycleOwner.isLifecycleDestroyed()) return@postDelayed
            seatAnimLayoutBinding.seatInfoLayout.visibility = View.GONE
        }, 800)
    }

    private fun setup() {
        // For example "ABCDEFGH" (8 chars) becomes "ABCDEF..."; a 6-char name stays as is, and a
        // second call leaves "ABCDEF..." unchanged because it truncates to the same text.
        if (nickName.length > 6) {
            nickName = "${nickName.substring(0, 6)}..."
        }
        Glide.with(seatAnimLayoutBinding.root.context)
            .load(headImg)
            .into(seatAnimLayoutBinding.seatInfoAvatar)
        // Each setForegroundColor colours the part appended just before it: nickname and
        // decoration name in gold, the connecting words and entry phrase in white.
        val specialInfo = SpanUtils.with(null)
            .append(nickName)
            .setForegroundColor(Color.parseColor("#FFCC4A"))
            .append("驾驶着")
            .setForegroundColor(Color.WHITE)
            .append(decorateName)
            .setForegroundColor(Color.parseColor("#FFCC4A"))
        seatAnimLayoutBinding.seatInfoTitle.text = specialInfo
            .append(
                when (type) {
                    1 -> {
                        //进入家族
                        "进入家族"
                    }

                    2 -> {
                        //进入直播间
                        "进入直播间"
                    }

                    3 -> {
                        //进入广场
                        "进入广场"
                    }

                    4 -> {
                        //派对
                        "加入派对"
                    }

                    else -> {
                        "进入家族"
                    }
                }
            )
            .setForegroundColor(Color.WHITE)
            .create()
    }

    /**
     * setup runs before the null check and uses the strongly held binding, so the caption and
     * avatar are set even when the task then stops.
     */
    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        LogUtils.i("doTask-> $url$sequence")
        val binding: XuntaSeatAnimLayoutBinding? = viewRef.get()
        setup()
        if (binding == null) {
            // 视图已经被回收，避免继续操作
            LogUtils.e("view already release", sequence)
            unLockBlock()
            return
        } else {
            checkFile()
        }
    }

    /**
     * Only logs after the base class finishes the task; cleanup happens in the playback callbacks,
     * not here.
     */
    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("finishTask-> $sequence")
    }
}
