/*
 * Shows one scrolling message banner as a queued effect task. doTask checks the view reference and
 * calls setup. setup styles the banner by level, fills in the avatar, nick name and message, then
 * waits 150 ms before sizing a shimmer strip and starting the slide. enterFromRight moves the
 * banner across the screen over four seconds; when the animator ends, it stops both shimmers and
 * calls unLockBlock. unLockBlock is also called when a Fragment host is no longer added or the
 * reference is empty, so every path shown ends with it.
 */
package com.tencent.qcloud.tuicore.effect

import task.EffectTask
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.R
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding
import java.lang.ref.WeakReference

/**
 * level picks both the decorative resources and which of the two containers is used; the binding
 * is kept strongly as well as through viewRef.
 */
class DanmuViewAnim(
    val fragment:LifecycleOwner,
    val binding: XuntaLayoutDanmuMessageBinding,
    private val avatarUrl: String,
    private val nickName: String,
    val content: CharSequence,
    val level: Int,
) : EffectTask() {

    private val viewRef: WeakReference<XuntaLayoutDanmuMessageBinding> =
        WeakReference(binding)

    private fun setup() {
        // Only a Fragment host is checked. If it is not added or is detached, nothing is drawn and
        // the task ends at once through unLockBlock.
        if (fragment is Fragment && (!fragment.isAdded || fragment.isDetached)) {
            unLockBlock()
            return
        }
        val avatar = binding.avatar
        val title = binding.title

        val avatarFrame = binding.avatarFrame

        // Levels 0 to 4 leave the title background and avatar frame as they are, and 5, 6 and 7
        // each set their own pair. Every other value, e.g. 9 or -1, takes the else pair.
        when (level) {
            0 -> {
            }

            1, 2, 3, 4 -> {
                //普通用户
            }

            5 -> {
                //侯爵
                title.setBackgroundResource(R.mipmap.zentetec_noble_icon_bg_danmu_marquis)
                avatarFrame.setImageResource(R.mipmap.zentetec_noble_icon_avatar_frame_marquis)
            }

            6 -> {
                //公爵
                title.setBackgroundResource(R.mipmap.zentetec_noble_icon_bg_danmu_duke)
                avatarFrame.setImageResource(R.mipmap.zentetec_noble_icon_avatar_frame_duke)
            }

            7 -> {
                //国王
                title.setBackgroundResource(R.mipmap.zentetec_noble_icon_bg_danmu_king)
                avatarFrame.setImageResource(R.mipmap.zentetec_noble_icon_avatar_frame_king)
            }

            else -> {
                //皇帝
                title.setBackgroundResource(R.mipmap.zentetec_noble_icon_bg_danmu_emperor)
                avatarFrame.setImageResource(R.mipmap.zentetec_noble_icon_avatar_frame_emperor)
            }
        }

        // The top activity, not the host, is the Glide context; the default head shows while
        // loading and on failure.
        Glide.with(ActivityUtils.getTopActivity()).load(avatarUrl)
            .error(R.mipmap.zentetec_default_head)
            .placeholder(R.mipmap.zentetec_default_head).into(avatar)

        binding.nickName.text = nickName

        // Same threshold as above. Level 3 shows the low-level container with the message in
        // title1 and clears title. Level 5 shows the high-level container with the message in
        // title and clears title1, so only one text view is ever filled.
        if (level <= 4) {
            binding.lowLevelContainer.visibility = View.VISIBLE
            binding.hightLevelContainer.visibility = View.GONE
            Glide.with(ActivityUtils.getTopActivity()).load(avatarUrl)
                .error(R.mipmap.zentetec_default_head)
                .placeholder(R.mipmap.zentetec_default_head).into(binding.avatarInner)

            binding.title.text = ""
            binding.title1.text = content

            binding.shimmerView.visibility = View.GONE
            binding.shimmerView1.visibility = View.VISIBLE

            // The 150 ms delay gives the new text a chance to be laid out before measuredWidth is
            // read. The shimmer is made 70 dp wider than the text, e.g. 200 px + 210 px at density
            // 3 = 410 px. Its lighting animation and the slide then start together.
            Handler(Looper.getMainLooper()).postDelayed({
                val params = binding.shimmerView1.getLayoutParams()
                val width = binding.title1.measuredWidth + SizeUtils.dp2px(70F)
                params.width = width
                binding.shimmerView1.setLayoutParams(params)
                binding.shimmerView1.startLightingAnimation(width, 1200)
                loadAnimation()
            }, 150)

        } else {
            binding.lowLevelContainer.visibility = View.GONE
            binding.hightLevelContainer.visibility = View.VISIBLE
            binding.title.text = content
            binding.title1.text = ""

            binding.shimmerView1.visibility = View.GONE
            binding.shimmerView.visibility = View.VISIBLE
            // Same as the low-level branch but with a 30 dp margin, e.g. 200 px of text at density
            // 3 gives 290 px.
            Handler(Looper.getMainLooper()).postDelayed({

                val params = binding.shimmerView.getLayoutParams()
                val width = binding.title.measuredWidth + SizeUtils.dp2px(30F)
                params.width = width
                binding.shimmerView.setLayoutParams(params)

                binding.shimmerView.startLightingAnimation(width, 1200)
                loadAnimation()
            }, 150)
        }
    }

    /**
     * super.doTask runs first; setup is reached only while the weak reference still returns the
     * binding, otherwise the task is logged and released.
     */
    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        if (viewRef.get() != null) {
            setup()
        } else {
            LogUtils.e("view already release", sequence)
            unLockBlock()
        }
    }

    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("finishTask-> $sequence")
    }

    private fun loadAnimation() {
        enterFromRight(binding.animatorLayout)
    }

    private fun enterFromRight(
        view: View
    ) {
        // The banner is placed just past the right edge before it is made visible, so it does not
        // appear at its layout position first.
        view.translationX = ScreenUtils.getScreenWidth().toFloat()
        view.visibility = View.VISIBLE

        // Linear slide from the screen width to minus the view's own width, so the banner fully
        // leaves on the left. With a 1080 px screen and a 600 px banner, it covers 1680 px in 4000
        // ms, 420 px per second.
        val objectAnimator = ObjectAnimator.ofFloat(
            view, "translationX",
            ScreenUtils.getScreenWidth().toFloat(),
            -view.width.toFloat(),
        ).apply {
            val interpolator = LinearInterpolator()
            setInterpolator(interpolator)
            addListener(object : AnimatorListenerAdapter() {
                // Runs on end or cancel alike. Both shimmers are stopped before unLockBlock, and
                // the view is moved back off the right edge for the next use of the same binding.
                override fun onAnimationEnd(animation: Animator) {
                    binding.shimmerView1.stopAnimation()
                    binding.shimmerView.stopAnimation()

                    unLockBlock()
                    view.translationX = ScreenUtils.getScreenWidth().toFloat()
                }
            })
            duration = 4000L
            start()

        }
    }

}
