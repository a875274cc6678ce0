/*
 * Prefetches red-packet cover images and decoration assets into Glide's cache on an IO coroutine.
 * prepareAppResource returns early when its in-memory flag is set or a stored boolean says the
 * covers are cached. Otherwise it collects the cover list through ResourceResponseCollector, which
 * downloads each http URL in four forms and then sets that boolean. It then requests eight SVGA
 * files and 23 PNG URLs built by buildResourceUrl, and each PNG goes through downloadResource.
 */
package com.zy.gamapp.redpackage

import android.annotation.SuppressLint
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dallenix.glide.SVGAImageViewDrawableTarget
import com.zy.gamapp.base.avatarUrl
import com.zy.gamapp.base.baseImageUrl
import com.zy.gamapp.base.messageIconUrl
import com.zy.gamapp.family.Resources
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import app.svga.SvgaRequestManager
import com.zy.gamlib.base.ktx.launchIoCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import storage.KeyValueStore as KvStore
import java.io.File

class ResourceManager {

    /**
     * Glide needs a target for downloadOnly; this one ignores the delivered file, which stays in
     * Glide's cache.
     */
    class FileDownloadTarget : SimpleTarget<File>(){

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // Only the download into Glide's cache is wanted
        }
    }


    /**
     * For every URL starting with "http" it downloads the raw URL plus its baseImageUrl, avatarUrl
     * and messageIconUrl forms; with null data or a null list it downloads nothing but still
     * sleeps and sets the flag.
     */
    class ResourceResponseCollector(private val manager: ResourceManager) :
        FlowCollector<GamResponse<Resources>> {
        override suspend fun emit(value: GamResponse<Resources>) {

            value.data?.urls?.forEach {
                if (it.startsWith("http")) {
                    manager.downloadResource(it)
                    manager.downloadResource(it.baseImageUrl())
                    manager.downloadResource(it.avatarUrl())
                    manager.downloadResource(it.messageIconUrl())
                }
            }
            // Blocks the collecting thread for four seconds before the flag is written; the Glide
            // downloads run asynchronously, so they may not be finished by then.
            Thread.sleep(4000)
            // Once this is true, every later prepareAppResource run returns before any download,
            // the SVGA and PNG ones included.
            KvStore.getInstance().putBoolean("red_package_cover_cache", true)
        }
    }

    fun prepareAppResource() {
        if (prepared) return
        // Set before the coroutine starts, so a second call returns even if the first prefetch
        // fails.
        prepared = true
        launchIoCoroutine {
            if (KvStore.getInstance().getBoolean("red_package_cover_cache", false)) {
                return@launchIoCoroutine
            }
            GlobalGamRepository.getInstance().getRedPackageCoverList()
                .catch {
                    it.printStackTrace()
                }.collect(ResourceResponseCollector(this@ResourceManager))
            for (index in 1 until 9) {
                val baseUrl =
                    "https://media.example/decorate/noble/modal/$index.svga"
                (Glide.with(BaseApplication.context) as SvgaRequestManager).asSvgaResource().load(baseUrl).cacheKey(baseUrl).into(
                    SVGAImageViewDrawableTarget(ImageView(ActivityUtils.getTopActivity()))
                )
            }
            for (id in 1 until 24) {
                // Ids 1 to 4 use picture 1 and ids 5 to 23 use picture 8; for example, id 3 gives
                // right/3/1.png.
                val pic = if (id < 5) 1 else 8

                val url = buildResourceUrl(id, pic)
                LogUtils.e("download resource url:$url")
                downloadResource(url)
            }
            delay(3000)
        }
    }

    /**
     * Listed ids get a per-id folder plus a picture number, and any other id gets a flat file; for
     * example, id 11 with pic 3 gives 1.png, id 18 with pic 8 gives 7.png, and id 20 gives
     * right/20.png.
     */
    fun buildResourceUrl(id: Int, pic: Int): String {
        return when (id) {
            1 -> {
                "https://files.example/decorate/noble/right/1/${pic}.png"
            }
            2 -> {
                "https://files.example/decorate/noble/right/2/${pic}.png"
            }
            3 -> {
                "https://files.example/decorate/noble/right/3/${pic}.png"
            }
            8 -> {
                "https://files.example/decorate/noble/right/8/${pic}.png"
            }
            9 -> {
                "https://files.example/decorate/noble/right/9/${pic}.png"
            }
            11 -> {
                val picNew = if (pic < 5) 1 else pic
                "https://files.example/decorate/noble/right/11/${picNew}.png"
            }
            13 -> {
                "https://files.example/decorate/noble/right/13/${pic}.png"
            }
            15 -> {
                "https://files.example/decorate/noble/right/15/${pic}.png"
            }
            18 -> {
                val picNew = pic - 1
                "https://files.example/decorate/noble/right/18/${picNew}.png"
            }
            else -> {
                "https://files.example/decorate/noble/right/${id}.png"
            }
        }
    }

    @SuppressLint("CheckResult")
    internal fun downloadResource(url:String){
        LogUtils.e("downloadResource:$url")
        // Uses the application context, so the request is not tied to any activity's lifecycle;
        // nothing is returned to the caller.
        Glide.with(BaseApplication.context).load(url).downloadOnly(FileDownloadTarget())
    }

    companion object {
        @JvmStatic
        val instance: ResourceManager = ResourceManager()
    }

    /**
     * Held in memory only, unlike the stored boolean, so a new process starts with it false.
     */
    var prepared = false

}
