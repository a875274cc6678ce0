/*
 * Decodes a bitmap from a source of type T, shrunk toward a requested width and height.
 * Implementers supply getImageType and onDecode, which runs BitmapFactory with given options.
 * decodeBitmapFrom makes a bounds-only pass to read the source size. It then sets a power-of-two
 * sample size and a density ratio on the same Options object and, where possible, takes a pooled
 * bitmap as inBitmap before the real decode. Each step reads fields written by earlier ones, so
 * their order matters.
 */
package com.dallenix.glide.bitmap

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.opensource.svgaplayer.utils.log.LogUtils
import com.dallenix.glide.SVGAGlideEx
import java.io.IOException
import kotlin.math.ceil

private const val TAG = "ISVGABitmapDecoderDelegate"

interface ISVGABitmapDecoderDelegate<T> {

    @Throws(IOException::class)
    fun getImageType(data: T): ImageHeaderParser.ImageType

    /**
     * Called once for bounds and again for pixels, or only once when no target size is given.
     */
    fun onDecode(data: T, ops: BitmapFactory.Options): Bitmap?

    @Throws(IOException::class)
    fun decodeBitmapFrom(data: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        val bounds = BitmapFactory.Options()

        // Bounds-only mode is used only when both sizes are positive; otherwise the first decode
        // is the full-size result and is returned at once.
        bounds.inJustDecodeBounds = (reqWidth > 0 && reqHeight > 0)
        bounds.inPreferredConfig = Bitmap.Config.RGB_565

        val bmp = onDecode(data, bounds)

        // If we're not supposed to load the real size we can return now.
        if (!bounds.inJustDecodeBounds) {
            return bmp
        }

        val originalWidth = bounds.outWidth
        val originalHeight = bounds.outHeight

        // Attach sample size first
        bounds.inSampleSize = attachSampleSize(bounds, reqWidth, reqHeight)
        // Must be cleared, or the second decode would again return no pixels.
        bounds.inJustDecodeBounds = false

        val imageType = getImageType(data)

        // Do we want to use a recycled bitmap pool?
        var expectedWidth = 0
        var expectedHeight = 0
        // shouldUsePool returns true for every type, so this branch always runs. Example: a
        // 4000x3000 source asked for 1000x1000 gets sample size 2 and scale factor max(0.25,
        // 0.333), so the expected size is 2000x1500 times about 0.333, roughly 667x500.
        val cannotReuseInBitmap = if (shouldUsePool(imageType)) {
            // Calculate the scaling density for pooled mode
            val targetWidth = if (reqWidth == Int.MIN_VALUE || reqWidth == 0) originalWidth else reqWidth
            val targetHeight = if (reqHeight == Int.MIN_VALUE || reqHeight == 0) originalHeight else reqHeight
            val destinationScaling = getScaleFactor(originalWidth, originalHeight, targetWidth, targetHeight)
            // attach density data
            bounds.inTargetDensity = adjustTargetDensityForError(destinationScaling)
            bounds.inDensity = getDensityMultiplier(destinationScaling)

            if (isScaling(bounds)) {
                bounds.inScaled = true
            } else {
                bounds.inTargetDensity = 0
                bounds.inDensity = 0
            }
            // Expected size of the decoded bitmap after sampling and density scaling
            val widthScale = if (isScaling(bounds)) bounds.inTargetDensity * 1.0f / bounds.inDensity else 1.0f
            val sampleSize = bounds.inSampleSize.toFloat()
            val downsampledWidth = ceil(originalWidth / sampleSize)
            val downsampledHeight = ceil(originalHeight / sampleSize)
            expectedWidth = Math.round(downsampledWidth * widthScale)
            expectedHeight = Math.round(downsampledHeight * widthScale)
            // if possible, we can reuse a bitmap
            expectedWidth > 0 && expectedHeight > 0 && setInBitmap(bounds, expectedWidth, expectedHeight)
        } else {
            // cannot reuse
            false
        }

        // True only when a pooled bitmap was set as inBitmap; that decode runs under Glide's
        // bitmap drawable lock, released in finally even if the retry fails.
        val downsampled: Bitmap? = if (cannotReuseInBitmap) {
            TransformationUtils.getBitmapDrawableLock().lock()
            try {
                LogUtils.debug(TAG, "onDecode use inBitmap expectedWidth:$expectedWidth expectedHeight:$expectedHeight")
                onDecode(data, bounds)
            } catch (e: IllegalArgumentException) {
                // BitmapFactory can throw this when inBitmap cannot hold the result; the unused
                // bitmap goes back to the pool before one retry.
                if (bounds.inBitmap != null) {
                    // Return the pooled bitmap and retry without it
                    try {
                        SVGAGlideEx.bitmapPool.put(bounds.inBitmap)
                        bounds.inBitmap = null
                        LogUtils.debug(TAG, "onDecode not use inBitmap")
                        onDecode(data, bounds)
                    } catch (e: IOException) {
                        LogUtils.error(TAG, "onDecode error", e)
                        null
                    }
                } else {
                    null
                }
            } finally {
                TransformationUtils.getBitmapDrawableLock().unlock()
            }
        } else {
            LogUtils.debug(TAG, "onDecode common")
            onDecode(data, bounds)
        }

        return downsampled
    }

    /**
     * Doubles the sample size while both halved sides still reach the request. Example: 4000x3000
     * for 500x500 gives halves 2000x1500; 1 becomes 2, then 4, and stops because 1500/4 = 375 is
     * below 500.
     */
    private fun attachSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var sampleSize = 1
        val (imageHeight, imageWidth) = options.outHeight to options.outWidth

        if (reqHeight > 0 && reqWidth > 0 && (imageHeight > reqHeight || imageWidth > reqWidth)) {

            val halfHeight = imageHeight / 2
            val halfWidth = imageWidth / 2

            // Calculate the largest sampleSize that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) >= reqHeight && (halfWidth / sampleSize) >= reqWidth) {
                sampleSize *= 2
            }
        }
        return sampleSize
    }

    @TargetApi(26)
    private fun setInBitmap(
        options: BitmapFactory.Options,
        width: Int,
        height: Int
    ): Boolean {
        // If the shared pool has not been set yet, decoding goes on without inBitmap.
        val pool = try {
            SVGAGlideEx.bitmapPool
        } catch (e: UninitializedPropertyAccessException) {
            return false
        }
        // On API 26 and up the config read by the bounds pass is used, falling back to
        // inPreferredConfig when it is null.
        val expectedConfig: Bitmap.Config? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (options.inPreferredConfig == Bitmap.Config.HARDWARE) {
                return false
            }
            options.outConfig
        } else {
            null
        }
        // A pooled bitmap's pixels are not cleared, which is fine because the decode overwrites
        // them.
        val inBitmap = pool.getDirty(width, height, expectedConfig ?: options.inPreferredConfig)
        options.inBitmap = inBitmap
        return true
    }

    private fun adjustTargetDensityForError(adjustedScaleFactor: Float): Int {
        val densityMultiplier = getDensityMultiplier(adjustedScaleFactor).toFloat()
        val targetDensity = round(densityMultiplier * adjustedScaleFactor).toFloat()
        val scaleFactorWithError = targetDensity / densityMultiplier
        return round(adjustedScaleFactor / scaleFactorWithError * targetDensity)
    }

    /**
     * Always yields a value at most 1 (the reciprocal above 1), scaled up to a large integer so
     * the density ratio keeps precision.
     */
    private fun getDensityMultiplier(adjustedScaleFactor: Float): Int {
        val densityMultiplier =
            if (adjustedScaleFactor <= 1) adjustedScaleFactor else 1 / adjustedScaleFactor
        return Math.round(Int.MAX_VALUE * densityMultiplier)
    }

    /**
     * Returns the larger of the two ratios, so the result still covers both requested sides, or
     * 1.0 if either side is already small enough.
     */
    private fun getScaleFactor(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): Float {
        // Never scale up
        val widthPercentage = requestedWidth / sourceWidth.toFloat()
        val heightPercentage = requestedHeight / sourceHeight.toFloat()
        return if (widthPercentage >= 1.0f || heightPercentage >= 1.0f) {
            1.0f
        } else Math.max(widthPercentage, heightPercentage)
    }

    private fun isScaling(options: BitmapFactory.Options): Boolean {
        return (options.inTargetDensity > 0 && options.inDensity > 0
                && options.inTargetDensity != options.inDensity)
    }

    /**
     * Rounds half up for non-negative values by adding 0.5 and truncating.
     */
    private fun round(value: Float): Int {
        return (value + 0.5).toInt()
    }

    private fun shouldUsePool(imageType: ImageHeaderParser.ImageType): Boolean {
        return true
    }
}
