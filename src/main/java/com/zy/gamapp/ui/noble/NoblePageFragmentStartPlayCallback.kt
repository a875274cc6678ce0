/*
 * Logs the start and failure of an SVGA playback for one url, and makes the fragment's banner1
 * visible when onStart is called.
 */
package com.zy.gamapp.ui.noble

import android.view.View
import com.opensource.svgaplayer.SVGACallback2

class NoblePageFragmentStartPlayCallback(private val url: String, private val fragment: NoblePageFragment) :
	SVGACallback2 {
	override fun onFailure() {
		super.onFailure()
		println("startPlay:${url} onFailure")
	}

	override fun onStart() {
		super.onStart()
		println("startPlay:${url} onStart")
		fragment.binding.banner1.visibility = View.VISIBLE
	}
}
