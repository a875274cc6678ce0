/*
 * Plays one SVGA entrance animation as a queued effect task, with the user's nick name and message
 * drawn into it and the avatar swapped in. doTask checks the weak view reference. loadAnimation
 * fetches and decodes the file from url, and onComplete builds a dynamic entity, attaches it to
 * the view and plays one loop. unLockBlock is called when that loop finishes, on a decode error,
 * on a malformed URL or when the view is gone. finishTask reports "onFinished" through onclick
 * when one is given.
 */
package com.tencent.qcloud.tuicore.effect

import task.EffectTask
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL

class EntranceEffect(
    var url: String,
    view: SVGAImageView,
    val nickName: String,
    val avatar: String,
    val age: Int,
    val content: String,
    var fontColor:String,
    val onclick:((String)->Unit)?
) : EffectTask() {

    /**
     * Only a weak reference is held, so the view can be collected while the download runs; both
     * doTask and onComplete check it.
     */
    private val viewRef: WeakReference<SVGAImageView> =
        WeakReference(view)

    /**
     * The string is parsed into java.net.URL first. A value without a known protocol, e.g. "abc",
     * throws MalformedURLException and goes to the catch below.
     */
    private fun loadAnimation(url :String, extra: String = "", extraInt: Int = 0) {
        try {
            val svgaParser = SVGAParser.shareParser()
            // The frame size is set to the full screen in pixels on the shared parser before
            // decoding.
            svgaParser.setFrameSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            val url = URL(url)
            svgaParser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogUtils.i("onComplete->videoItem ", sequence)
                    val svgaImageView = viewRef.get()
                    if (svgaImageView != null) {
                        svgaImageView.visibility = View.VISIBLE
                    }

                    val dynamicEntity = SVGADynamicEntity()
                    val paint = TextPaint()
                    // fontColor must be in a form Color.parseColor accepts, e.g. "#FFCC00"; the
                    // same value colours both the paint and the nick name span.
                    paint.color = Color.parseColor(fontColor)
                    paint.textSize = 26f
                    // The nick name in fontColor at size 26, followed by the message in white,
                    // forms one spannable. It is drawn through a StaticLayout into the animation's
                    // "01" text key.
                    val style = SpanUtils.with(null)
                        .append(nickName).setForegroundColor(Color.parseColor(fontColor)).setFontSize(26)
                        .append(content).setForegroundColor(Color.WHITE)
                        .create()
                    dynamicEntity.setDynamicText(
                        StaticLayout(
                            style,
                            0, style.length, paint, 0,
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false
                        ), "01"
                    )
                    // The avatar is set under key "03" only when it is non-empty; otherwise the
                    // animation's own image stays.
                    if (!TextUtils.isEmpty(avatar)) {
                        dynamicEntity.setDynamicImage(avatar, "03")
                    }

                    val drawable = SVGADrawable(videoItem, dynamicEntity)

                    // The view was read once at the top of onComplete. If it has been collected
                    // since, nothing plays and the task is released.
                    if (svgaImageView != null) {

                        svgaImageView.setVideoItem(videoItem)
                        svgaImageView.loops = 1 // 设置循环次数
                        svgaImageView.setImageDrawable(drawable)
                        // Clear drops the last frame after the single loop. onFinished below is
                        // the only place a successful play calls unLockBlock.
                        svgaImageView.fillMode=
                            SVGAImageView.FillMode.Clear       // 设置不保留最后一帧
                        svgaImageView.callback = object : SVGACallback {
                            override fun onPause() {
                            }

                            override fun onFinished() {
                                this@EntranceEffect.unLockBlock()
                            }

                            override fun onRepeat() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                            }
                        }
                        svgaImageView.startAnimation()
                    } else {
                        LogUtils.e("view already release", sequence)
                        unLockBlock()
                    }

                }

                // A failed download or decode releases the task the same way.
                override fun onError() {
                    LogUtils.i("onComplete-> onError", sequence)
                    unLockBlock()
                }
            })
        } catch (e: MalformedURLException) {
            // A bad URL is logged and the block is released.
            LogUtils.i("MalformedURLException-> onError", sequence)
            e.printStackTrace()
            unLockBlock()
        }
    }

    /**
     * super.doTask runs before the view check, and the animation is only requested while the view
     * is still reachable.
     */
    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        LogUtils.i("doTask-> $url$sequence")
        if (viewRef.get() != null) {

            loadAnimation(
                url, "", 0
            )
        } else {
            LogUtils.e("view already release", sequence)
            unLockBlock()
        }
    }

    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("finishTask-> $sequence")
        // onclick is optional; when present, it receives the fixed string "onFinished" after the
        // log line.
        onclick?.invoke("onFinished")
    }
}
