/*
 * Plays one user's entrance banner as an EffectTask: doTask fills the binding with the nickname
 * and level styling, then slides enterAnimatorLayout in from the right edge in 700 ms, holds it
 * for 3 s and slides it out to the left in 400 ms. Every path through doTask ends in unLockBlock.
 * It is called at once when the binding reference is empty or the lifecycle owner is gone, and
 * otherwise when the exit animation ends, about 4.1 s after the start.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view

import task.EffectTask
import util.dp2px

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tencent.qcloud.tuicore.util.TextViewUtils
import com.tencent.qcloud.tuikit.tuibarrage.databinding.TuibarrageUserNormalEnterBinding
import com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView
import com.zy.gamlib.base.BaseApplication

import java.lang.ref.WeakReference

/**
 * The owner is only checked for being gone; nickName and level are applied once, in setup.
 */
class EntranceNormalAnimTask(val lifecycleOwner: LifecycleOwner,val binding : TuibarrageUserNormalEnterBinding,
                             val level:Int,val nickName:String) : EffectTask() {

    /**
     * doTask reads this reference to decide whether the banner can still be shown.
     */
    private val viewRef = WeakReference(binding)

    /**
     * The 0.5 added before callers truncate with toInt rounds to the nearest pixel; at density
     * 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    private fun dipToPx(dip: Float): Float {
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip,
            BaseApplication.instance.resources.displayMetrics
        ) + 0.5f)
    }

    /**
     * 从右侧进入，3s后向左侧退出
     */
    private fun enterFromRight(view: View) {
        // The view is placed off-screen before it is made visible, so it never appears at its
        // resting spot before the first animation frame.
        view.translationX = ScreenUtils.getScreenWidth().toFloat()
        view.visibility = View.VISIBLE
        // 从右侧进入
        val enterAnimator = ObjectAnimator.ofFloat(view, "translationX",
            ScreenUtils.getScreenWidth().toFloat(), 0f)
        enterAnimator.duration = 700
        enterAnimator.start()

        // The listener is attached after start(), but onAnimationEnd still fires because the
        // animation only ends 700 ms later.
        enterAnimator.addListener(object :AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 3s后向左侧退出
                Handler(Looper.getMainLooper()).postDelayed({
                    // The 3000 ms delay counts from the end of the enter animation, not from the
                    // start of the task.
                    exitToLeft(view)
                }, 3000)
            }
        })
    }

    /**
     * 从左侧退出
     */
    private fun exitToLeft(view: View) {
        // 向左侧退出
        val exitAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -view.width.toFloat())
        // view.width is read when the animator is built, so the view slides exactly its own width
        // past the left edge.
        exitAnimator.duration = 400
        exitAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Ending the exit animation is the normal point where this task calls unLockBlock.
                unLockBlock()
                // This parks the view off-screen on the right, the same start position
                // enterFromRight sets, so a reused layout starts hidden.
                view.translationX = ScreenUtils.getScreenWidth().toFloat()
            }
        })
        exitAnimator.start()
    }

    private fun loadAnimation(){
        with(binding){
            // The root must be visible, because enterFromRight only changes the visibility of the
            // inner layout.
            root.visibility = View.VISIBLE
            enterFromRight(enterAnimatorLayout)
        }
    }

    private fun loadImage(rootView:View, iv:ImageView,url:String){
        Glide.with(iv)
            .load(url)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    val intrinsicWidth = resource.intrinsicWidth
                    val intrinsicHeight = resource.intrinsicHeight

                    // 根据图片的实际宽高动态设置根布局和图片的尺寸
                    val layoutParams: ViewGroup.LayoutParams = rootView.layoutParams
                    val lp = layoutParams as LinearLayout.LayoutParams
                    lp.height = dipToPx(intrinsicHeight/3f).toInt()
                    lp.width = intrinsicWidth
                    rootView.layoutParams = lp
                    rootView.requestLayout()

                    val ivLayoutParams: ViewGroup.LayoutParams = iv.layoutParams
                    val ivLp = ivLayoutParams as ConstraintLayout.LayoutParams
                    ivLp.width = dipToPx(intrinsicWidth/3f).toInt()
                    ivLp.height = dipToPx(intrinsicHeight/3f).toInt()
                    iv.layoutParams = ivLp
                    iv.setBackground(resource)
                }
            })
    }

    private fun loadMedalImage(tv: DrawableTextView,url:String){
        Glide.with(tv)
            .load(url)
            .into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    tv.setLeftDrawable(resource)
                    tv.refreshUI()
                }
            })
    }

    private fun setup(){
        if (lifecycleOwner is Fragment) {
            if (!lifecycleOwner.isAdded || lifecycleOwner.isDetached) {
                unLockBlock()
                return
            }
        } else if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            unLockBlock()
            return
        }

        // This runs only after the owner checks pass, so the views are filled only for a live
        // owner.
        binding.nameTv.text = nickName
        TextViewUtils.getRichLevel(binding.levelTv,level, dp2px(10f).toInt())
        binding.bgView.alpha = 0.7f
        // The first two colours from getRichLevel(level) become the background's start and end
        // colours.
        TextViewUtils.getRichLevel(level).also {
            binding.bgView.setStartColor(it[0])
            binding.bgView.setEndColor(it[1])
        }
    }

    /**
     * This repeats setup's owner test, so doTask knows whether setup returned early.
     */
    private fun ownerGone(): Boolean =
        if (lifecycleOwner is Fragment) !lifecycleOwner.isAdded || lifecycleOwner.isDetached
        else lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED

    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        // When the reference is empty, no view is touched and the task calls unLockBlock straight
        // away.
        if(viewRef.get()!=null){
            setup()
            // setup has already released the queue when the owner is gone.
            if (!ownerGone()) loadAnimation()
        }else{
            LogUtils.e("view already release",sequence)
            unLockBlock()
        }
    }

    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("finishTask-> $sequence")
    }
}
