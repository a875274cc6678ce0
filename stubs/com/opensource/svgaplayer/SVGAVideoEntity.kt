// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a decoded SVGA file: its movie parameters and images; the
// still image shown is the largest one. No sprite/frame data (no animation renderer).
package com.opensource.svgaplayer

import android.graphics.Bitmap
import com.opensource.svgaplayer.proto.MovieEntity

class SVGAVideoEntity(val movieItem: MovieEntity?, val imageMap: Map<String, Bitmap>) {
    var FPS: Int = movieItem?.fps?.takeIf { it > 0 } ?: 20
    var frames: Int = movieItem?.frames ?: 0
    val videoWidth: Double get() = (movieItem?.viewBoxWidth ?: 0f).toDouble()
    val videoHeight: Double get() = (movieItem?.viewBoxHeight ?: 0f).toDouble()

    /** The image shown while "playing": the largest image of the file. */
    val stillImage: Bitmap? = imageMap.values.maxByOrNull { it.width.toLong() * it.height }

    /** Length of one loop in milliseconds (frames / fps). */
    val durationMillis: Long get() = if (frames <= 0) 0L else frames * 1000L / FPS
}
