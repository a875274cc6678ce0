/*
 * A Glide target that puts a loaded bitmap into a plaza header binding's background image.
 */
package com.zy.gamapp.family

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zy.gamapp.databinding.RecyclerviewPlazaHeaderItemBinding

class MyPlazaFragmentV2BindMyFamilyClosure4(private val plaza: RecyclerviewPlazaHeaderItemBinding) :
    SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Only the ready callback is handled here, and the bitmap is set unchanged.
        plaza.headerBg.setImageBitmap(resource)
    }
}
