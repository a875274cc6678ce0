/*
 * Keeps decoded bitmaps in one process-wide LruCache so the builder can reuse a file's bitmap and
 * its flipped copy instead of decoding them again.
 */
package app.ninepatch

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap

import androidx.collection.LruCache
import androidx.core.app.ActivityManagerCompat

import com.zy.gamlib.base.BaseApplication

class PatchCache() {

    companion object {
        @JvmStatic
        val instance: PatchCache = PatchCache()
    }

    /**
     * The capacity is fixed at construction; with LruCache's default size of one per entry, it
     * limits the number of bitmaps, not bytes.
     */
    private val memoryCache = LruCache<String, Bitmap>(calculateCacheSize())

    // Entry count: smaller on low-RAM devices
    private fun calculateCacheSize(): Int {
        return try {
            if (ActivityManagerCompat.isLowRamDevice(BaseApplication.instance.getSystemService(
                    Context.ACTIVITY_SERVICE) as ActivityManager)
            ) 20
            else 30
        } catch (e: Throwable) {
            // Any failure while checking the device falls back to 30 entries.
            e.printStackTrace()
            30
        }
    }


    public fun put(key: String, patch: Bitmap): Bitmap? {
        return memoryCache.put(key, patch)
    }

    fun clear() {
        memoryCache.evictAll()
    }

    operator fun get(key: String): Bitmap? {
        return memoryCache.get(key)
    }
}
