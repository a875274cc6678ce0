// Stand-in for the SVGA Glide plugin (com.dallenix.glide): what an SVGA Glide load delivers: the decoded SVGA item.
package com.dallenix.glide

import com.opensource.svgaplayer.SVGAVideoEntity

class SVGAResource @JvmOverloads constructor(val videoItem: SVGAVideoEntity?, val tag: String? = null)
