// Stand-in for the SVGA Glide plugin (com.dallenix.glide): the Glide extension methods (asSVGAResource, setSVGATag)
// that the app's request manager and builder call.
package com.dallenix.glide

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions

object SVGAExtensions {
    /** Makes the request decode SVGA files: installs the decoder into the app's Glide on first use. */
    @JvmStatic
    fun asSVGAResource(requestBuilder: RequestBuilder<SVGAResource>): RequestBuilder<SVGAResource> {
        SVGAGlideEx.install(Glide.get(Utils.getApp()))
        return requestBuilder
    }

    @JvmStatic
    fun setSVGATag(options: BaseRequestOptions<*>, tag: String): BaseRequestOptions<*> =
        options.set(SVGAGlideEx.SVGA_TAG, tag)
}
