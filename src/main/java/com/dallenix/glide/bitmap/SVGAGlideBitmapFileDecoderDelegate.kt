/*
 * Implements the decoder for a file path, getting the image type from Glide's registered header
 * parsers and decoding with BitmapFactory.decodeFile.
 */
package com.dallenix.glide.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.dallenix.glide.SVGAGlideEx
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object SVGAGlideBitmapFileDecoderDelegate : ISVGABitmapDecoderDelegate<String> {

    @Throws(IOException::class)
    override fun getImageType(data: String): ImageHeaderParser.ImageType {
        // The stream borrows buffers from the shared array pool and is closed by use after
        // parsing.
        return RecyclableBufferedInputStream(FileInputStream(File(data)), SVGAGlideEx.arrayPool).use { ins ->
            ImageHeaderParserUtils.getType(SVGAGlideEx.parsers, ins, SVGAGlideEx.arrayPool)
        }
    }

    /**
     * decodeFile returns null in bounds-only mode, filling only the size fields in options.
     */
    override fun onDecode(data: String, options: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, options)
    }
}
