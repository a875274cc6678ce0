/*
 * Downloads, verifies and caches a native engine library for the running process's ABI, then
 * reports the outcome to registered listeners. loadSo picks an ABI and looks up its expected MD5.
 * It reuses a cached file in the app's files directory, named after that checksum, when the file's
 * hash matches. Otherwise it downloads a zip, unzips it beside itself, moves the extracted library
 * onto the checksum-named file and checks the hash again. isLoaded, isLoading and
 * downloadListeners are shared across calls so concurrent requests wait on one download, and clear
 * deletes the files and resets both flags so the next loadSo starts over.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import android.net.Uri
import android.os.Build
import android.os.Process
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.download.library.Extra
import com.zentetec.trtc.talk.room.api.Logger
import com.zy.gamlib.base.BaseApplication
import java.io.File
import com.download.library.DownloadListenerAdapter
import com.download.library.DownloadImpl
import com.download.library.DownloadingListener

object ZegoSoLoader {
    const val TAG = "ZegoSoLoader"
    /**
     * Once true, loadSo answers at once and zegoSoPath holds the verified file.
     */
    var isLoaded = false
    /**
     * True only from the start of a download until its onResult finishes; callers arriving in
     * between are queued instead of starting a second download.
     */
    var isLoading = false
    private const val soUrl = "https://file-cos.example/android-so/express-private-3.21.0.46015/jni"

    // expected MD5 of the extracted library per ABI
    private val zegoSoMap = mapOf(
        "arm64-v8a" to "5a76b71c91cabd19f7c68aee8c6807c5",
        "armeabi-v7a" to "e248e78dbb3fe3b6f88660ad9ab5cc71",
        "x86_64" to "0c4a69a8a38113214f09c94831224085"
    )

    /**
     * Set only after an MD5 check passes; clear does not reset it.
     */
    var zegoSoPath : File? = null

    interface SoDownloadListener {
        fun onDownloadStart()
        fun soDownloading(progress: Int)
        fun soLoadCompleted()
        fun soLoadFailure()
    }

    /**
     * Listeners waiting on the current load; each terminal outcome notifies all of them and then
     * empties the list.
     */
    val downloadListeners: MutableList<SoDownloadListener> = ArrayList()


    /**
     * A 64-bit process gets x86_64 only when the device lists x86_64 but not arm64-v8a, otherwise
     * arm64-v8a. A 32-bit process gets armeabi-v7a unless the device lists x86 without
     * armeabi-v7a; then no ABI is chosen, zegoSoMap has no checksum for it, and loadSo reports
     * failure. A thrown exception also leaves no ABI chosen.
     */
    private fun getCurrentProcessAbi(): String {
        var myAbi = ""
        try {
            val is64Bit = isCurrentProcess64Bit()
            if (is64Bit) {
                myAbi =
                    if (!Build.SUPPORTED_ABIS.contains("arm64-v8a") && Build.SUPPORTED_ABIS.contains(
                            "x86_64"
                        )
                    ) "x86_64" else "arm64-v8a"
            } else {
                myAbi =
                    if (!Build.SUPPORTED_ABIS.contains("armeabi-v7a") && Build.SUPPORTED_ABIS.contains(
                            "x86"
                        )
                    ) "" else "armeabi-v7a"
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return myAbi
    }

    /**
     * Below API 23 this returns false without checking; the supported 64-bit ABI list is consulted
     * only when Process.is64Bit throws.
     */
    private fun isCurrentProcess64Bit(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                return Process.is64Bit()
            }
        } catch (e: Throwable) {
            return Build.SUPPORTED_64_BIT_ABIS.size != 0
        }
        return false
    }


    /**
     * Removes the checksum-named library, any leftover zip and the extracted library so that a
     * later loadSo downloads afresh.
     */
    fun clear(){
        val md5 = zegoSoMap[getCurrentProcessAbi()]
        val file = File(BaseApplication.application.filesDir.path + "/zego/" + md5)
        if (file.exists()) {
            file.delete()
        }
        val zipFile = File(BaseApplication.application.filesDir.path+"/zego/libZegoExpressEngine.zip")
        if(zipFile.exists()) {
            zipFile.delete()
        }
        val soFile = File(BaseApplication.application.filesDir.path+"/zego/libZegoExpressEngine.so")
        if(soFile.exists()) {
            soFile.delete()
        }
        isLoaded = false
        isLoading = false
    }

    /**
     * A caller that finds isLoaded set is answered at once and never added to the list. Otherwise
     * it joins downloadListeners, and if a download is already running it only gets
     * onDownloadStart and then waits for that download's result.
     */
    fun loadSo(downloadListener: SoDownloadListener) {
        if (isLoaded) {
            downloadListener.soLoadCompleted()
            return
        }
        downloadListeners.add(downloadListener)
        if (isLoading) {
            downloadListener.onDownloadStart()
            return
        }
        val md5 = zegoSoMap[getCurrentProcessAbi()]
        // No checksum means the ABI is unsupported: every queued listener is failed and the list
        // emptied.
        if (md5.isNullOrBlank()) {
            downloadListeners.forEach {
                it.soLoadFailure()
            }
            downloadListeners.clear()
            Logger.d(TAG, "cpu abi not support")
            return
        }
        val url = "$soUrl/${getCurrentProcessAbi()}/libZegoExpressEngine.zip"
        Logger.d(TAG, "download:$url")
        // The cache file is named after the expected MD5, so a file cached for another ABI is
        // looked up under a different name; on a hash mismatch it is deleted and the code falls
        // through to a download.
        val file = File(BaseApplication.application.filesDir.path + "/zego/" + md5)
        if (file.exists()) {
            val fileMD5ToString = FileUtils.getFileMD5ToString(file)
            if (fileMD5ToString.equals(md5, true)) {
                // The false argument grants read and execute to all users, not just the owner.
                file.setReadable(true, false)
                file.setExecutable(true, false)
                zegoSoPath = file
                isLoaded = true
                downloadListeners.forEach {
                    it.soLoadCompleted()
                }
                downloadListeners.clear()
                return
            } else {
                file.delete()
            }
        }
        // Only the calling listener receives onDownloadStart here; isLoading is set before the
        // asynchronous download begins so later callers queue instead.
        downloadListener.onDownloadStart()
        isLoading = true
        val zipFile = File(BaseApplication.application.filesDir.path+"/zego/libZegoExpressEngine.zip")



        DownloadImpl.with(BaseApplication.application)
            .url(url)
            .file(zipFile)
            .forceDownload(true)
            .enableBreakpoint(false)
            .listener(object : DownloadListenerAdapter(){
                @DownloadingListener.MainThread
                override fun onProgress(
                    url: String?,
                    downloaded: Long,
                    total: Long,
                    speed: Long
                ) {
                    // For example 512 of 2048 bytes gives 25; a zero or unknown total reports 0.
                    val progress = if (total > 0) (downloaded.toFloat()/total*100).toInt() else 0
                    downloadListeners.forEach {
                        it.soDownloading(progress)
                    }
                }

                override fun onResult(
                    throwable: Throwable?,
                    path: Uri?,
                    url: String?,
                    extra: Extra?
                ): Boolean {
                    try {
                        if(throwable == null) {
                            // Unzips into the zego directory itself, so the archive must hold
                            // libZegoExpressEngine.so at its root for the move below to find it.
                            ZipUtils.unzipFile(zipFile, zipFile.parentFile)
                            val f = File(zipFile.parentFile, "libZegoExpressEngine.so")
                            // Moving the library onto the checksum-named file makes the next
                            // loadSo a cache hit once the hash is verified.
                            FileUtils.move(f, file)
                            val fileMD5ToString = FileUtils.getFileMD5ToString(file)
                            if (fileMD5ToString.equals(md5, true)) {
                                file.setReadable(true, false)
                                file.setExecutable(true, false)
                                zegoSoPath = file
                                isLoaded = true
                                downloadListeners.forEach {
                                    it.soLoadCompleted()
                                }
                                if(zipFile.exists()){
                                    zipFile.delete()
                                }
                            } else {
                                // On a mismatch both the zip and the moved library are deleted so
                                // no unverified file stays in the cache.
                                if(zipFile.exists()){
                                    zipFile.delete()
                                }
                                if(file.exists()) {
                                    file.delete()
                                }
                                downloadListeners.forEach {
                                    it.soLoadFailure()
                                }
                            }
                        }else{
                            downloadListeners.forEach {
                                it.soLoadFailure()
                            }
                        }

                    }catch (e : Throwable){
                        // Any exception while unzipping, moving or hashing is handled like a bad
                        // download: files are removed and all listeners fail.
                        e.printStackTrace()
                        if(zipFile.exists()){
                            zipFile.delete()
                        }
                        if(file.exists()) {
                            file.delete()
                        }
                        downloadListeners.forEach {
                            it.soLoadFailure()
                        }
                    }
                    // Runs after every outcome, so the next loadSo either hits the cache or starts
                    // a new download.
                    downloadListeners.clear()
                    isLoading = false
                    return true
                }
            })

    }
}
