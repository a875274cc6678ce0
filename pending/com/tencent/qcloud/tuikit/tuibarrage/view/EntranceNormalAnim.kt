/*
 * Shows a user's entrance banner as a queued effect: it fills a view binding from the model's
 * extInfo map, slides the banner in from the right, holds it, then slides it out to the left.
 * doTask drives the order: it checks the weak binding reference, calls setup to fill the views,
 * and starts the slide only while the lifecycle owner is still alive. The early returns in doTask
 * and setup, and the end of the exit slide, call unLockBlock to release the task. Glide loads the
 * fan border and medal images asynchronously and applies them only if the activity is not
 * finishing or destroyed.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import task.EffectTask
import util.dp2px
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tencent.qcloud.tuicore.util.TUIImageLoader
import com.tencent.qcloud.tuicore.util.TextViewUtils
import com.tencent.qcloud.tuikit.tuibarrage.databinding.TuibarrageUserNormalEnterBinding
import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView
import com.zy.gamlib.base.BaseApplication
import java.lang.ref.WeakReference

/**
 * The binding holds the banner views, level feeds the rich-level badge, and mode supplies the
 * extInfo strings read in setup.
 */
class EntranceNormalAnim(
    val lifecycleOwner: LifecycleOwner,
    val binding: TuibarrageUserNormalEnterBinding,
    val level: Int,
    val mode: TUIBarrageModel
) : EffectTask() {

    /**
     * doTask checks this reference before touching any view.
     */
    private val viewRef: WeakReference<TuibarrageUserNormalEnterBinding> = WeakReference(binding)

    /**
     * The 0.5f added before callers truncate with toInt() rounds to the nearest pixel; at density
     * 2, 30.3dp gives 60.6 + 0.5 = 61.1, so 61px.
     */
    private fun dipToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.getInstance().resources.displayMetrics
        ) + 0.5f
    }

    /**
     * The view is moved one screen width to the right before it is shown, so it never appears at
     * its layout position first. It then slides to 0 over 700 ms, and exitToLeft runs 3000 ms
     * after the slide ends.
     */
    private fun enterFromRight(view: View) {
        view.translationX = ScreenUtils.getScreenWidth().toFloat()
        view.visibility = View.VISIBLE
        val slideIn = ObjectAnimator.ofFloat(view, "translationX", ScreenUtils.getScreenWidth().toFloat(), 0f)
        slideIn.duration = 700
        slideIn.start()
        slideIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后延迟后执行退出动画
                Handler(Looper.getMainLooper()).postDelayed({
                    exitToLeft(view)
                }, 3000)
            }
        })
    }

    private fun exitToLeft(view: View) {
        // The slide ends at minus the view's own width, moving it just past the left edge of its
        // laid-out position, over 400 ms.
        val slideOut = ObjectAnimator.ofFloat(view, "translationX", 0f, -view.width.toFloat())
        slideOut.duration = 400
        slideOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The task is released only after the banner has fully left.
                unLockBlock()
                // Moves the banner back off-screen to the right, so it stays hidden until the next
                // enterFromRight.
                view.translationX = ScreenUtils.getScreenWidth().toFloat()
            }
        })
        slideOut.start()
    }

    private fun loadAnimation() {
        // The root is made visible, but only enterAnimatorLayout moves.
        binding.root.visibility = View.VISIBLE
        val enterAnimatorLayout = binding.enterAnimatorLayout

        enterFromRight(enterAnimatorLayout)

    }

    /**
     * The image loads at its original size, so the intrinsic width and height are the source
     * pixels. Height is divided by 3 and treated as dp. For a 600x180 image at density 2, the
     * height is 60dp, giving 120px, and the parent width is 200dp, giving 400px. The target's
     * width is set to the raw 600.
     */
    private fun loadImage(target: View, parent: ImageView, url: String) {
        val context = target.context
        if (context is Activity) {
            if (!context.isFinishing && !context.isDestroyed) {
                Glide.with(context).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The activity can finish while the image is still loading, so the check
                        // runs again here.
                        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                            val w = resource.intrinsicWidth
                            val h = resource.intrinsicHeight

                            // These casts require target to sit in a FrameLayout and parent in a
                            // ConstraintLayout. Any other parent throws ClassCastException.
                            val lp = target.layoutParams as FrameLayout.LayoutParams
                            lp.height = dipToPx(h / 3f).toInt()
                            lp.width = w
                            target.layoutParams = lp
                            target.requestLayout()

                            val parentLp = parent.layoutParams as ConstraintLayout.LayoutParams
                            parentLp.width = dipToPx(w / 3f).toInt()
                            parentLp.height = dipToPx(h / 3f).toInt()
                            parent.layoutParams = parentLp
                            // The border is applied as a background, so it stretches to the size
                            // computed just above.
                            parent.setBackground(resource)
                        }
                    }

                    // Nothing is undone here, so the border stays set after the load is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }

    private fun loadMedalImage(target: DrawableTextView, url: String) {
        val context = target.context
        if (context is Activity) {
            if (!context.isFinishing && !context.isDestroyed) {
                // This request is tied to the medal view itself, unlike loadImage, which ties its
                // request to the activity.
                Glide.with(target).load(url).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                            target.setLeftDrawable(resource)
                            target.refreshUI()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a malformed colour string.
     */
    private fun setFansLevel(
        view: DrawableTextView,
        fansStyleJson: FansStyleJson
    ) {
        view.setBackgroundColor(
            Color.parseColor(fansStyleJson.medalStartColor),
            Color.parseColor(fansStyleJson.medalEndColor)
        )
    }

    /**
     * The owner check is the same one ownerGone performs: a Fragment must be added and not
     * detached, and any other owner must not be DESTROYED.
     */
    private fun setup() {
        when (lifecycleOwner) {
            is Fragment -> {
                if (!lifecycleOwner.isAdded || lifecycleOwner.isDetached) {
                    unLockBlock()
                    return
                }
            }
            else -> {
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    unLockBlock()
                    return
                }
            }
        }

        val fansStyle = mode.extInfo["fansStyle"]
        val fansStatus = mode.extInfo["fansStatus"]
        val fansLevel = mode.extInfo["fansLevel"]
        val fansName = mode.extInfo["fansName"]
        val userName = mode.extInfo["userName"]
        // parseBoolean is true only for "true" (any case); a missing key gives false.
        val isAnchor = java.lang.Boolean.parseBoolean(mode.extInfo["hideMyself"])
        val userAvatar = mode.extInfo["userAvatar"]

        // When the hideMyself flag is set, a fixed placeholder name replaces the real user name.
        binding.nameTv.text = if (isAnchor) "神秘人" else userName
        TextViewUtils.getRichLevel(binding.levelTv, level, dp2px(10f).toInt())
        binding.bgView.alpha = 0.7f
        TextViewUtils.getRichLevel(level)
        binding.bgView.setStartColor(Color.parseColor("#66040200"))
        binding.bgView.setEndColor(Color.parseColor("#5C565656"))
        val json = GsonUtils.fromJson(fansStyle, FansStyleJson::class.java)
        // The fan layout is used only when fansStatus is exactly "1", the style JSON parsed, and
        // it has a non-empty border URL. A null fansStatus compares false. Every other case shows
        // the plain level badge over a gradient background.
        if (fansStatus.equals("1") && json != null && !TextUtils.isEmpty(json.enterBorderUrl)) {
            binding.levelTv.visibility = View.GONE
            binding.bgView.visibility = View.GONE
            binding.ivHead.visibility = View.VISIBLE
            binding.tvFansLevel.visibility = View.VISIBLE
            binding.tvFansLevel.setLeftText(fansLevel)
            binding.tvFansLevel.text = fansName
            // The avatar is loaded with the application context, not the activity.
            TUIImageLoader.loadCircleImg(
                BaseApplication.getInstance(),
                userAvatar, binding.ivHead
            )
            loadImage(binding.enterAnimatorLayout, binding.ivBorder, json.enterBorderUrl.toString())
            setFansLevel(binding.tvFansLevel, json)
            loadMedalImage(binding.tvFansLevel, json.fansMedalUrl.toString())
        } else {
            binding.levelTv.visibility = View.VISIBLE
            binding.bgView.visibility = View.VISIBLE
            binding.ivHead.visibility = View.GONE
            binding.ivBorder.visibility = View.GONE
            binding.tvFansLevel.visibility = View.GONE
        }
    }

    /**
     * This mirrors the check in setup, so doTask can tell whether setup returned early.
     */
    private fun ownerGone(): Boolean =
        if (lifecycleOwner is Fragment) !lifecycleOwner.isAdded || lifecycleOwner.isDetached
        else lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED

    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        // If the binding has been released, the task logs its sequence, unlocks, and does no view
        // work.
        if (viewRef.get() == null) {
            LogUtils.e("view already release", sequence)
            unLockBlock()
            return
        }

        // setup runs first, so the texts and visibilities are set before the banner slides into
        // view.
        setup()
        // setup has already unlocked when the owner is gone.
        if (!ownerGone()) loadAnimation()
    }

    /**
     * Apart from the base behaviour, this only logs the sequence; the views are left as the exit
     * slide left them.
     */
    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("finishTask-> $sequence")
    }

}
