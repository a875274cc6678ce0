// Stand-in for SVGAPlayer (com.opensource.svgaplayer): decodes SVGA files (2.x zlib protobuf, 1.x zip) from a URL
// (through OkHttp) or the assets on a worker thread, and reports to ParseCompletion on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.opensource.svgaplayer.proto.MovieEntity
import com.opensource.svgaplayer.utils.log.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors
import java.util.zip.InflaterInputStream
import java.util.zip.ZipInputStream

class SVGAParser(context: Context?) {
    private val context: Context? = context?.applicationContext
    private var frameWidth = 0
    private var frameHeight = 0

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    /** Images are decoded no larger than this size (0 = full size). */
    fun setFrameSize(frameWidth: Int, frameHeight: Int) {
        this.frameWidth = frameWidth
        this.frameHeight = frameHeight
    }

    @JvmOverloads
    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        // Downloads again on every call with no disk cache, and playCallback is never called,
        // unlike the library, which caches downloads and passes the file's audio files to onPlay.
        decodeAsync(url.toString(), callback) {
            val request = Request.Builder().url(url).build()
            http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                response.body?.bytes() ?: throw IOException("empty body for $url")
            }
        }
    }

    @JvmOverloads
    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        decodeAsync(name, callback) {
            // A parser built without a context falls back to the app from Utils.getApp(), where
            // the library logs an error and returns without calling either callback.
            val ctx = context ?: Utils.getApp()
            ctx.assets.open(name).use { it.readBytes() }
        }
    }

    /** Decodes on the calling thread; throws on data that is not an SVGA file. */
    @Throws(IOException::class)
    fun decodeBytes(bytes: ByteArray): SVGAVideoEntity {
        var movie: MovieEntity? = null
        val images = LinkedHashMap<String, Bitmap>()
        if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val name = entry.name.substringAfterLast('/')
                    val data = zip.readBytes()
                    when {
                        name == "movie.binary" -> movie = MovieEntity.decode(data)
                        name == "movie.spec" && movie == null -> movie = fromSpec(String(data))
                        name.endsWith(".png") -> bitmap(data)?.let { images[name.removeSuffix(".png")] = it }
                    }
                }
            }
        } else {
            movie = MovieEntity.decode(InflaterInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() })
        }
        val m = movie ?: throw IOException("no movie in SVGA data")
        for ((key, data) in m.images) {
            if (!images.containsKey(key)) bitmap(data)?.let { images[key] = it }
        }
        return SVGAVideoEntity(m, images)
    }

    private fun fromSpec(spec: String): MovieEntity {
        val movie = MovieEntity()
        val json = JSONObject(spec).optJSONObject("movie") ?: return movie
        json.optJSONObject("viewBox")?.let {
            movie.viewBoxWidth = it.optDouble("width", 0.0).toFloat()
            movie.viewBoxHeight = it.optDouble("height", 0.0).toFloat()
        }
        movie.fps = json.optInt("fps", 20)
        movie.frames = json.optInt("frames", 0)
        return movie
    }

    private fun bitmap(data: ByteArray): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
        var sample = 1
        if (frameWidth > 0 && frameHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= frameWidth && bounds.outHeight / (sample * 2) >= frameHeight) sample *= 2
        }
        return BitmapFactory.decodeByteArray(data, 0, data.size, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun decodeAsync(source: String, callback: ParseCompletion?, read: () -> ByteArray) {
        worker.execute {
            val entity = try {
                decodeBytes(read())
            } catch (e: Exception) {
                LogUtils.error(TAG, "decode $source failed", e)
                null
            }
            mainHandler.post { if (entity != null) callback?.onComplete(entity) else callback?.onError() }
        }
    }

    companion object {
        private const val TAG = "SVGAParser"
        private val http by lazy { OkHttpClient() }
        private val worker = Executors.newFixedThreadPool(2) { r -> Thread(r, "SVGAParser").apply { isDaemon = true } }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private val shared by lazy { SVGAParser(null) }

        fun shareParser(): SVGAParser = shared
    }
}
