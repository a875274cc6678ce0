/*
 * Shows a level-up banner as one queued effect task. doTask requires a live top activity and a
 * binding that is still referenced. setup checks the owner, sets the HTML level text with a left
 * padding, and starts loading a background image. loadAnimation then slides the banner in from the
 * left, holds it for 3 s and slides it out. The background load is asynchronous, so the slide can
 * start before the image is applied. unLockBlock runs once on each early exit, and otherwise when
 * the exit animation ends.
 */
package com.tencent.qcloud.tuicore.effect

import task.EffectTask
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectLevelBinding
import com.tencent.qcloud.tuicore.util.NinePatchChunk
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.ref.WeakReference

class LevelUpEffect(
    val lifecycleOwner: LifecycleOwner, val binding: XuntaLayoutEffectLevelBinding,
    val content: String, val bgUrl: String, val paddingLeft: Int
) : EffectTask() {

    private val viewRef = WeakReference(binding)


    /**
     * The view is first placed one screen width to the left, but the animator starts from minus
     * the view's own width, for example from -600 px to 0 over 700 ms for a 600 px wide banner.
     */
    private fun enterFromLeft(view: View) {
        // 设置初始位置在屏幕左侧
        view.translationX = -ScreenUtils.getScreenWidth().toFloat()
        view.visibility = View.VISIBLE

        // 进入动画：从左向右滑入
        val enterAnimator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            -view.width.toFloat(),
            0f
        ).apply {
            duration = 700 // 滑动动作持续时间
            start()
        }

        // 进入动画完成后，等待3秒后开始退出
        enterAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                Handler(Looper.getMainLooper()).postDelayed({
                    exitToRight(view)
                }, 3000) // 停留3秒
            }
        })
    }

    /**
     * Moves from 0 to minus the view's width over 400 ms. translationX is not reset afterwards
     * because enterFromLeft sets the start position again on each run.
     */
    private fun exitToRight(view: View) {
        // 从中心向左滑出
        ObjectAnimator.ofFloat(
            view,
            "translationX",
            0f,
            -view.width.toFloat()
        ).apply {
            duration = 400
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    unLockBlock()
                }
            })
            start()
        }
    }

    private fun loadAnimation() {
        val root = binding.root
        root.visibility = View.VISIBLE
        val animatorLayout = binding.flRoot
        enterFromLeft(animatorLayout)
    }

    /**
     * Calls unLockBlock and returns early when a Fragment owner is not added or is detached, or
     * when any other owner is DESTROYED; ownerGone repeats this test for doTask.
     */
    private fun setup() {
        if (lifecycleOwner is Fragment) {
            if (!lifecycleOwner.isAdded || lifecycleOwner.isDetached) {
                unLockBlock()
                return
            }
        } else {
            val currentState = lifecycleOwner.lifecycle.currentState
            if (currentState == Lifecycle.State.DESTROYED) {
                unLockBlock()
                return
            }
        }

        binding.tvLevel.text = Html.fromHtml(content)
        // paddingLeft is in dp, so 12 becomes 36 px on a density-3 screen; the top, right and
        // bottom padding are set to 0.
        binding.tvLevel.setPadding(ConvertUtils.dp2px(paddingLeft.toFloat()), 0, 0, 0)
        Glide.with(binding.tvLevel)
            .asFile().load(bgUrl).into(object : SimpleTarget<File>() {
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    try {
                        val inputStream = FileInputStream(resource)
                        val decodeStream = inputStream.use { BitmapFactory.decodeStream(it) }
                        // If the file cannot be decoded, the callback returns and the text keeps
                        // its current background.
                        if (decodeStream == null) {
                            return
                        }
                        // A valid chunk becomes a stretchable NinePatchDrawable whose padding
                        // comes from NinePatchChunk.getPaddingRect; any other image is set as a
                        // plain BitmapDrawable.
                        val ninePatchChunk = decodeStream.ninePatchChunk
                        // 检查是否为有效的九宫格图
                        if (ninePatchChunk != null && NinePatch.isNinePatchChunk(ninePatchChunk)) {
                            val ninePatchDrawable = NinePatchDrawable(
                                Utils.getApp().resources,
                                decodeStream,
                                ninePatchChunk,
                                NinePatchChunk.getPaddingRect(ninePatchChunk),
                                null
                            )
                            // 为目标View设置九宫格背景
                            binding.tvLevel.background = ninePatchDrawable
                        } else {
                            val bitmapDrawable =
                                BitmapDrawable(Utils.getApp().resources, decodeStream)
                            binding.tvLevel.background = bitmapDrawable
                        }
                    } catch (e: FileNotFoundException) {
                        // Only FileNotFoundException is caught here; it is printed and the
                        // background stays unchanged.
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun ownerGone(): Boolean =
        if (lifecycleOwner is Fragment) !lifecycleOwner.isAdded || lifecycleOwner.isDetached
        else lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED

    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)

        // The top-activity checks run first, before the weak binding and the owner state are
        // examined.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            unLockBlock()
            return
        }
        if (topActivity.isFinishing || topActivity.isDestroyed) {
            unLockBlock()
            return
        }
        // As with the entrance banner, setup has already unlocked when the owner is gone.
        val it = viewRef.get()
        if (it != null) {
            setup()
            if (!ownerGone()) loadAnimation()
        } else {
            LogUtils.e("view already release", this.getSequence())
            unLockBlock()
        }
    }

    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("finishTask-> ${this.getSequence()}")
    }

}
