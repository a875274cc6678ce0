/*
 * Builds a NinePatchDrawable at runtime from a plain bitmap plus stretch regions and padding given
 * as fractions of the image size. A caller first loads the image with a load method or setBitmap,
 * which records the bitmap, its size and the Resources. Regions and padding are then added through
 * chained calls, and toNinePatchDrawable turns the fractions into pixel offsets in a chunk and a
 * padding Rect. An optional horizontal mirror flips the bitmap and mirrors the horizontal regions
 * and padding to match. Decoded files and their flipped copies are shared through PatchCache,
 * keyed by file path.
 */
package app.ninepatch

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.util.DisplayMetrics

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class NinePatchBuilder(
    var bitmap: Bitmap? = null,
    var width: Int = 0,
    var height: Int = 0,
    var resources: Resources? = null,
    var horizontalMirror: Boolean = false,
    var paddingLeft: Float = 0f,
    var paddingRight: Float = 0f,
    var paddingTop: Float = 0f,
    var paddingBottom: Float = 0f,
    var patchRegionHorizontal: MutableList<PatchRegionBean> = ArrayList<PatchRegionBean>(),
    var patchRegionVertical: MutableList<PatchRegionBean> = ArrayList<PatchRegionBean>()
) {
    fun setBitmap(
        bitmap: Bitmap?,
        resources: Resources,
        horizontalMirror: Boolean = false
    ): NinePatchBuilder {
        this.bitmap = bitmap
        // The density is set on the bitmap object itself, so a bitmap shared from PatchCache
        // carries it for every builder that uses it.
        bitmap?.setDensity(DisplayMetrics.DENSITY_XXHIGH)
        // A null bitmap leaves width and height at 0, so every offset computed later is 0.
        this.width = bitmap?.width ?: 0
        this.height = bitmap?.height ?: 0
        this.resources = resources
        this.horizontalMirror = horizontalMirror
        return this
    }

    fun loadAsset(
        resources: Resources,
        assetFilePath: String,
        horizontalMirror: Boolean = false
    ): NinePatchBuilder {
        var bitmap: Bitmap? = null
        try {
            val inputStream = resources.assets.open(assetFilePath)
            // The stream is closed by use even if decodeStream throws.
            inputStream.use { bitmap = BitmapFactory.decodeStream(it) }
        } catch (e: Throwable) {
            // A failed open or decode is only printed; the builder carries on with a null bitmap.
            e.printStackTrace()
        }

        return setBitmap(bitmap, resources, horizontalMirror)
    }

    fun loadResource(
        resources: Resources,
        resId: Int,
        horizontalMirror: Boolean = false
    ): NinePatchBuilder {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeResource(resources, resId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        this.bitmap = bitmap
        return setBitmap(bitmap, resources, horizontalMirror)
    }

    internal var path = ""
    fun loadFile(
        resources: Resources,
        file: File,
        horizontalMirror: Boolean = false
    ): NinePatchBuilder {
        // path is recorded before the cache lookup so getMirroredBitmap can find this file's
        // cached flipped copy.
        path = file.absolutePath
        val findCache = PatchCache.instance[path]
        if (findCache != null) {
            return setBitmap(findCache, resources, horizontalMirror)
        }
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        this.bitmap = bitmap
        // Only a decoded bitmap is cached, so a failed decode is tried again on the next call.
        if (bitmap != null) {
            PatchCache.instance.put(path, bitmap)
        }
        return setBitmap(this.bitmap, resources, horizontalMirror)
    }


    fun addPatchRegionHorizontal(vararg patchRegion: PatchRegionBean): NinePatchBuilder {
        // Regions are appended, not replaced, so repeated calls on one builder accumulate.
        for (region in patchRegion) {
            patchRegionHorizontal.add(region)
        }
        return this
    }

    fun addPatchRegionVertical(vararg patchRegion: PatchRegionBean): NinePatchBuilder {
        for (region in patchRegion) {
            patchRegionVertical.add(region)
        }
        return this
    }

    fun setPadding(
        paddingLeft: Float,
        paddingRight: Float,
        paddingTop: Float,
        paddingBottom: Float
    ): NinePatchBuilder {
        this.paddingLeft = paddingLeft
        this.paddingRight = paddingRight
        this.paddingTop = paddingTop
        this.paddingBottom = paddingBottom
        return this
    }

    /**
     * Fractions become pixels by truncation, and mirroring swaps left and right: paddingLeft 0.1,
     * paddingRight 0.2 and width 100 give left 20, right 10.
     */
    fun createPaddingRect(): Rect {
        val rect = Rect()
        if (horizontalMirror) {
            rect.left = (paddingRight * width).toInt()
            rect.right = (paddingLeft * width).toInt()
        } else {
            rect.left = (paddingLeft * width).toInt()
            rect.right = (paddingRight * width).toInt()
        }
        rect.top = (paddingTop * height).toInt()
        rect.bottom = (paddingBottom * height).toInt()
        return rect
    }

    // Serialized nine-patch chunk: header, seven reserved ints, x/y divs, then the colors
    fun toNinePatchChunk(): ByteArray {
        val xDivs = patchRegionHorizontal.size * 2
        val yDivs = patchRegionVertical.size * 2
        val cou = xDivs + yDivs
        val colorNum = 9
        // Capacity counts 4-byte slots: the 4 header bytes plus 7 zero ints fill 8 slots, then one
        // slot per div and per color, so 1 horizontal and 1 vertical region give (8+4+9)*4 = 84
        // bytes.
        val byteBuffer = ByteBuffer.allocate((8 + cou + colorNum) * 4).order(ByteOrder.nativeOrder())
        byteBuffer.put(1)
        byteBuffer.put(xDivs.toByte())//xDivs
        byteBuffer.put(yDivs.toByte())//yDivs
        byteBuffer.put(colorNum.toByte())

        byteBuffer.putInt(0) // skip
        byteBuffer.putInt(0) // skip

        byteBuffer.putInt(0) // skip
        byteBuffer.putInt(0) // skip

        byteBuffer.putInt(0) // skip
        byteBuffer.putInt(0) // skip

        byteBuffer.putInt(0) //skip
        // Mirrored divs walk the regions backward and map x to width*(1-x), swapping start and end
        // so offsets stay ascending: width 100 with regions 0.25..0.5 and 0.75..1.0 gives 0,25
        // then 50,75.
        if (horizontalMirror) {
            for (region in patchRegionHorizontal.asReversed()) {
                byteBuffer.putInt((width * (1 - region.end)).toInt())
                byteBuffer.putInt((width * (1 - region.start)).toInt())
            }
        } else {
            for (region in patchRegionHorizontal) {
                byteBuffer.putInt((width * region.start).toInt())
                byteBuffer.putInt((width * region.end).toInt())
            }
        }
        // Vertical divs are never mirrored.
        for (region in patchRegionVertical) {
            byteBuffer.putInt((height * region.start).toInt())
            byteBuffer.putInt((height * region.end).toInt())
        }
        for (i in 0 until colorNum) {
            byteBuffer.putInt(1)
        }
        return byteBuffer.array()

    }

    private fun getMirroredBitmap(): Bitmap? {
        return if (horizontalMirror) {
            val bitmap1 = bitmap ?: return null
            val instance = PatchCache.instance
            // The flipped copy has its own key so it can sit next to the unflipped bitmap in the
            // cache. Only a bitmap that is the cached one for path is looked up or stored there.
            val key = path + "_left"
            val cached = path.isNotEmpty() && instance[path] === bitmap1
            val findCache = if (cached) instance[key] else null
            if (findCache != null) {
                return findCache
            }
            val m = Matrix()
            // 实现图片水平镜像代码
            m.setScale(-1f, 1f)
            // A scale of -1 on x builds a copy flipped left to right, with filtering on.
            val bm1 =
                Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.width, bitmap1.height, m, true)
            if (cached) instance.put(key, bm1)
            bm1
        } else {
            bitmap
        }
    }


    fun toNinePatchDrawable(): NinePatchDrawable {
        val chunk = toNinePatchChunk()
        val rect = createPaddingRect()

        // resources is set only by setBitmap and the load methods, so calling this before one of
        // them throws; with mirroring on, the flipped bitmap is drawn.
        return NinePatchDrawable(resources!!, getMirroredBitmap(), chunk, rect, null)
    }

    /**
     * start and end are fractions of the width for horizontal regions or of the height for
     * vertical ones, written to the chunk as start then end.
     */
    data class PatchRegionBean(
        val start: Float,
        val end: Float
    )


}
