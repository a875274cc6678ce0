/*
 * Video player variant that creates its MyTXCloudVideoView only when playback starts and destroys
 * it on stop. playVideo adds the view before delegating to the parent, while stop delegates first
 * and then removes the view. The added flag keeps a second view from being created and is reset on
 * removal, so a later playVideo builds a fresh view.
 */
package com.zy.gamapp.ui.dynamic.dynamic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.MyTXCloudVideoView

class DynamicEmptyControlTxVideo(context: Context, attrs: AttributeSet?) : EmptyControlTxVideo(context, attrs) {
    var added = false
    /**
     * Left empty so that no listeners are attached before a video view exists; addVideoView calls
     * the parent's setupListeners once the view is in place.
     */
    override fun setupListeners() {

    }

    override fun playVideo(url: String?) {
        addVideoView()
        super.playVideo(url)
    }

    override fun inflateVideoView() {

    }

    fun addVideoView(){
        if(added)return
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val v = MyTXCloudVideoView(context)
        txVideoView = v
        binding.surfaceContainer.addView(v,0,params)

        super.setupListeners()
        setMute(true)
        added = true
    }

    override fun stop() {
        super.stop()
        removeVideoView()
    }

    fun removeVideoView(){
        if(txVideoView!=null){
            txVideoView?.onDestroy()
            txVideoView?.removeAllViews()
            binding.surfaceContainer.removeView(txVideoView)
            txVideoView = null
            added = false
            LogUtils.e("removeTxCloudVideoView0")
        }
    }

}
