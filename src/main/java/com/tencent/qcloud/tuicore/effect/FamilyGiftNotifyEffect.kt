/*
 * Plays a family gift notice as one queued effect task. It runs only while the top activity's
 * class name contains GroupChatActivity, that activity is neither finishing nor destroyed, and the
 * bound view is still attached. The notice fades in over 800 ms, the title scrolls for showTime,
 * then the notice fades out over 800 ms and unLockBlock runs 50 ms later. Every early exit in
 * doTask unlocks at once.
 */
package com.tencent.qcloud.tuicore.effect

import task.EffectTask
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.text.Html
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.databinding.XuntaEffectFamilyGiftNotifyItemBinding
import java.lang.ref.WeakReference

class FamilyGiftNotifyEffect(
    private val effectFamilyGiftNotifyItemBinding: XuntaEffectFamilyGiftNotifyItemBinding,
    val content: String, val showTime: Long, val bgUrl: String, val block: () -> Unit
) : EffectTask() {

    private val viewRef = WeakReference(effectFamilyGiftNotifyItemBinding)

    // 淡入动画
    private fun fadeIn() {
        ObjectAnimator.ofFloat(effectFamilyGiftNotifyItemBinding.root, "alpha", 0f, 1f).apply {
            duration = 800
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The scroll's completion callback is the only trigger for fadeOut, so the
                    // task stays locked until the scrolling finishes.
                    effectFamilyGiftNotifyItemBinding.textTitle.startScroll(showTime) {
                        fadeOut()
                    }
                }
            })
            start()
        }
    }

    // 淡出动画
    private fun fadeOut() {
        ObjectAnimator.ofFloat(effectFamilyGiftNotifyItemBinding.root, "alpha", 1f, 0f).apply {
            duration = 800
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后可以重置view状态以便再次使用
                    effectFamilyGiftNotifyItemBinding.textTitle.text = ""
                    // Clearing the text and scrolling back to the start leaves the reused view
                    // ready for the next notice.
                    effectFamilyGiftNotifyItemBinding.textTitle.scrollToStart()
                    Handler(Looper.getMainLooper()).postDelayed({
                        unLockBlock()
                    }, 50)
                }
            })
            start()
        }
    }

    private fun setup() {
        // content is parsed as HTML, so its tags style the title; the background is loaded with
        // Glide bound to the top activity.
        effectFamilyGiftNotifyItemBinding.textTitle.text = Html.fromHtml(content)
        Glide.with(ActivityUtils.getTopActivity()).load(bgUrl)
            .into(effectFamilyGiftNotifyItemBinding.ivBg)


    }

    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)

        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            unLockBlock()
            return
        }

        val activityName = topActivity.javaClass.name
        if (!activityName.contains("GroupChatActivity")) {
            unLockBlock()
            return
        }

        if (topActivity.isFinishing || topActivity.isDestroyed) {
            unLockBlock()
            return
        }
        val binding = viewRef.get()
        if (binding != null) {
            // A detached root would animate nothing on screen, so the task unlocks instead of
            // starting the animation chain.
            if (!binding.root.isAttachedToWindow) {
                unLockBlock()
                return
            }
            setup()
            fadeIn()
        } else {
            LogUtils.e("view already release", this.getSequence())
            unLockBlock()
        }
    }
}
