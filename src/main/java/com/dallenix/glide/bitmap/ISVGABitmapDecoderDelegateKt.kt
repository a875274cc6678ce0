/*
 * Holds a read-only set of the JPEG, PNG_A and PNG image types, wrapped as an unmodifiable view.
 */
package com.dallenix.glide.bitmap

import com.bumptech.glide.load.ImageHeaderParser
import java.util.Collections
import java.util.EnumSet

private val TYPES_THAT_USE_POOL_PRE_KITKAT = Collections.unmodifiableSet(EnumSet.of(ImageHeaderParser.ImageType.JPEG, ImageHeaderParser.ImageType.PNG_A, ImageHeaderParser.ImageType.PNG))
