// Stand-in for Downloader (its entry point com.download.library.DownloadImpl and its task DownloadTask): downloads a URL
// to a file with OkHttp on a worker thread, reporting start, progress and result on the main thread. The builder
// carries each name its callers use for the same option (url/load, savePath/setFilePath/file, md5/setMd5,
// setForce/forceDownload, ...); listener(...) and enqueue(...) start the task, as start() does. No
// notification indicator is shown (setEnableIndicator is accepted and has nothing to switch).
package com.download.library

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.Executors

object DownloadImpl {
    internal val http by lazy { OkHttpClient() }
    internal val worker = Executors.newFixedThreadPool(3) { r -> Thread(r, "Downloader").apply { isDaemon = true } }
    internal val main by lazy { Handler(Looper.getMainLooper()) }
    /** URLs whose download is queued or running. */
    internal val running: MutableSet<String> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun with(context: Context): DownloadTask = DownloadTask(context.applicationContext ?: context)
}

class DownloadTask internal constructor(private val context: Context) : Extra() {
    private var overwrite = true
    private var separator = ""
    private var listener: DownloadListener? = null

    fun url(url: String) = apply { this.url = url }
    fun load(url: String) = url(url)
    fun create() = this
    fun build() = this
    fun options() = this
    /**
     * The flag is only recorded here: this stub always fetches the whole body again into a fresh
     * temporary file, with no Range request, whereas Downloader can resume a partly downloaded
     * file.
     */
    fun setResumable(resumable: Boolean) = apply { isResumable = resumable }
    fun enableBreakpoint(resumable: Boolean) = setResumable(resumable)
    fun file(file: File) = apply { this.file = file }
    fun savePath(path: String) = file(File(path))
    fun setFilePath(path: String) = file(File(path))
    fun md5(md5: String?) = apply { this.md5 = md5 }
    fun setMd5(md5: String?) = md5(md5)
    fun setForce(force: Boolean) = apply { isForceDownload = force }
    fun forceDownload(force: Boolean) = setForce(force)
    fun setOverwrite(overwrite: Boolean) = apply { this.overwrite = overwrite }
    fun setSeparator(separator: String) = apply { this.separator = separator }
    fun setTargetPath(path: String) = file(File(path))
    fun applyDefaults() = this
    fun setEnableIndicator(enable: Boolean) = this
    fun setDownloadListener(listener: DownloadListener) = apply { this.listener = listener }

    /** Whether a download of this URL is already queued or running. */
    fun isCached(url: String): Boolean = DownloadImpl.running.contains(url)

    fun listener(listener: DownloadListener) = apply { this.listener = listener; start() }
    fun enqueue(listener: DownloadListener) = listener(listener)
    fun enqueue() = apply { start() }

    fun start() {
        val url = url ?: throw IllegalStateException("no url")
        val target = file ?: File(File(context.cacheDir, "download"), url.substringAfterLast('/').substringBefore('?')
            .ifEmpty { url.hashCode().toString() }).also { file = it }
        DownloadImpl.running.add(url)
        DownloadImpl.worker.execute {
            val error = try {
                download(url, target)
                null
            } catch (e: DownloadException) {
                e
            } catch (e: IOException) {
                DownloadException(DownloadException.ERROR_NETWORK, "download $url failed: ${e.message}", e)
            }
            DownloadImpl.running.remove(url)
            DownloadImpl.main.post { listener?.onResult(error, if (error == null) Uri.fromFile(target) else null, url, this) }
        }
    }

    private fun download(url: String, target: File) {
        val keep = target.exists() && target.length() > 0 && (!isForceDownload || !overwrite) &&
            (md5.isNullOrEmpty() || md5.equals(md5Of(target), true))
        if (keep) return
        val request = Request.Builder().url(url).build()
        DownloadImpl.http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw DownloadException(DownloadException.ERROR_HTTP, "HTTP ${response.code} for $url")
            val body = response.body ?: throw DownloadException(DownloadException.ERROR_HTTP, "empty body for $url")
            val total = body.contentLength()
            contentLength = total
            val type = body.contentType()?.toString()
            val disposition = response.header("Content-Disposition")
            DownloadImpl.main.post { listener?.onStart(url, request.header("User-Agent"), disposition, type, total, this) }
            target.parentFile?.mkdirs()
            val temp = File(target.path + ".tmp")
            val started = System.currentTimeMillis()
            var done = 0L
            var lastReport = 0L
            try {
                body.byteStream().use { input ->
                    temp.outputStream().use { out ->
                        val buffer = ByteArray(16 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            val now = System.currentTimeMillis()
                            if (now - lastReport >= 200 || done == total) {
                                lastReport = now
                                val speed = done * 1000 / (now - started).coerceAtLeast(1)
                                val downloaded = done
                                (listener as? DownloadingListener)?.let { l ->
                                    DownloadImpl.main.post { l.onProgress(url, downloaded, total, speed) }
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                temp.delete()
                throw e
            }
            if (!md5.isNullOrEmpty() && !md5.equals(md5Of(temp), true)) {
                temp.delete()
                throw DownloadException(DownloadException.ERROR_MD5, "md5 mismatch for $url")
            }
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) throw DownloadException(DownloadException.ERROR_STORAGE, "cannot write $target")
        }
    }

    private fun md5Of(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
