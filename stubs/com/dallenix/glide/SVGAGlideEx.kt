// Stand-in for the SVGA Glide plugin (com.dallenix.glide): installs an InputStream -> SVGAResource decoder (the
// SVGAPlayer stand-in's parser) into a Glide registry, and keeps that Glide's pools for the plugin's bitmap decoders.
package com.dallenix.glide

import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.SimpleResource
import com.opensource.svgaplayer.SVGAParser
import java.io.InputStream

object SVGAGlideEx {
    lateinit var bitmapPool: BitmapPool
    lateinit var arrayPool: ArrayPool
    lateinit var parsers: List<ImageHeaderParser>

    /** The tag set by SVGAExtensions.setSVGATag; as an option it is part of the cache key. */
    @JvmField
    val SVGA_TAG: Option<String> = Option.memory("com.dallenix.glide.SVGA_TAG", "")

    private var installedIn: Glide? = null

    @JvmStatic
    @Synchronized
    fun install(glide: Glide) {
        if (installedIn === glide) return
        bitmapPool = glide.bitmapPool
        arrayPool = glide.arrayPool
        parsers = glide.registry.imageHeaderParsers
        glide.registry.prepend(InputStream::class.java, SVGAResource::class.java, StreamDecoder)
        installedIn = glide
    }

    private object StreamDecoder : ResourceDecoder<InputStream, SVGAResource> {
        override fun handles(source: InputStream, options: Options): Boolean = true

        override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVGAResource> {
            val parser = SVGAParser(null)
            if (width > 0 && height > 0) parser.setFrameSize(width, height)
            val item = parser.decodeBytes(source.readBytes())
            return SimpleResource(SVGAResource(item, options.get(SVGA_TAG)))
        }
    }
}
