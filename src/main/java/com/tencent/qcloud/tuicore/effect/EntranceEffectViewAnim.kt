/*
 * Shows a welcome entrance banner as one queued effect task. doTask checks the view and its owner,
 * then setup fills in the background, avatar, avatar frame and title. loadAnimation then slides
 * the banner in from the right, holds it, and slides it out to the left. Any path that does not
 * animate calls unLockBlock at once; the animated path calls it only when the exit slide ends, so
 * the next task waits about 700 + 3000 + 400 ms. doTask reads the binding from a WeakReference so
 * it can skip the work once the view is gone.
 */
package com.tencent.qcloud.tuicore.effect

import task.EffectTask
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.R
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectEntranceWelcomeBinding
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.recycleImageView
import com.zy.gamlib.base.ktx.setVisible
import com.zy.gamlib.base.utils.SvgaUtils
import java.lang.ref.WeakReference

class EntranceEffectViewAnim(
    val lifecycleOwner: LifecycleOwner,
    val binding: XuntaLayoutEffectEntranceWelcomeBinding,
    private val avatarUrl: String,
    val content: CharSequence,
    val level: Int,
    private val resourceUrl: String,
    private val avatarFrameUrl: String
) : EffectTask() {

    /**
     * Read only by doTask; when the reference has been cleared, the task just logs and unlocks.
     */
    private val viewRef = WeakReference(binding)

    /**
     * The view starts one full screen width to the right (for example 1080 px) and slides to 0
     * over 700 ms; the hold timer starts only after that slide ends.
     */
    private fun enterFromRight(view: View) {
        // 设置初始位置在屏幕右侧
        view.translationX = ScreenUtils.getScreenWidth().toFloat()
        view.visibility = View.VISIBLE

        // 进入动画：从右向左滑入
        val enterAnimator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            ScreenUtils.getScreenWidth().toFloat(),
            0f
        ).apply {
            duration = 700 // 滑动动作持续时间
            start()
        }

        // 进入动画完成后，等待3秒后开始退出
        enterAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The delay is posted to the main looper, so exitToLeft and its animator start on
                // the UI thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    exitToLeft(view)
                }, 3000) // 停留3秒
            }
        })
    }

    /**
     * Slides by the view's own width, so it ends just past the left edge; unlocking here is what
     * lets the next queued effect run.
     */
    private fun exitToLeft(view: View) {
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
                    // 动画结束后可以重置view状态以便再次使用
                    unLockBlock()
                    // Puts the view back at the right edge, the same start point that
                    // enterFromRight sets.
                    view.translationX = ScreenUtils.getScreenWidth().toFloat()
                }
            })
            start()
        }
    }

    private fun loadAnimation() {
        val root = binding.root
        root.visibility = View.VISIBLE
        val animatorLayout = binding.animatorLayout
        enterFromRight(animatorLayout)
    }

    /**
     * Calls unLockBlock and returns early when a Fragment owner is not added or is detached, or
     * when any other owner is DESTROYED; ownerGone repeats the same test so doTask knows not to
     * animate.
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

        val bg = binding.nobleItemBg
        val avatar = binding.avatar
        val avatarFrame = binding.avatarFrame

        val basEff = BaseApplication

        Glide.with(basEff.context).load(resourceUrl.trim()).into(bg)

        if (avatarFrameUrl.isNotBlank()) {
            avatarFrame.setVisible()
            // Only a URL ending in svga goes to SvgaUtils; every other non-blank frame URL goes
            // through Glide, and a blank URL recycles the frame view instead.
            if (avatarFrameUrl.endsWith("svga")) {
                SvgaUtils.loadSvgaIntoImageView(avatarFrameUrl, avatarFrame)
            } else {
                Glide.with(basEff.context).load(avatarFrameUrl).into(avatarFrame)
            }
        } else {
            recycleImageView(avatarFrame)
        }

        Glide.with(basEff.context).load(avatarUrl).error(R.mipmap.zentetec_default_head)
            .placeholder(R.mipmap.zentetec_default_head).into(avatar)

        binding.title.text = content
        binding.shimmerView.startLightingAnimation(ConvertUtils.dp2px(215f), 1000)
    }

    private fun ownerGone(): Boolean =
        if (lifecycleOwner is Fragment) !lifecycleOwner.isAdded || lifecycleOwner.isDetached
        else lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED

    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        val it = viewRef.get()
        if (it != null) {
            setup()
            // setup has already unlocked when the owner is gone.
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
