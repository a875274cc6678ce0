/*
 * Plays a full-screen-width celebration popup for a CloseLevelUp value, which must be set before
 * creation; with null data nothing loads or animates. onCreate loads the button image, starts the
 * cached effect animation, and slides three images into place while fading them in. It also spins
 * the background without end. The animators are kept in fields so that dismiss can cancel them
 * before closing. Tapping the button opens redirectUrl in a translucent web page and closes the
 * popup.
 */
package com.zy.gamapp.dialogs

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.message.CloseLevelUp
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLoverOpenBinding
import com.zy.gamapp.helper.GiftEffectCache
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity

class LoverOpenDialog(context: Context) : BaseCenterPopWindow<DialogLoverOpenBinding, String>(context) {
    var data: CloseLevelUp? = null
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()
    private var topAnimator: ObjectAnimator? = null
    private var bottomAnimator: ObjectAnimator? = null
    private var btnAnimator: ObjectAnimator? = null
    private var rotateAnimator: ObjectAnimator? = null

    override fun onCreate() {
        super.onCreate()
        data?.let { data ->
            GlideEngine.loadImage(dataBinding.ivBtn, data.btnUrl)
            dataBinding.ivBtn.setOnClickListener {
                TranslucentWebActivity.startSimple(context, data.redirectUrl, "")
                dismiss()
            }
            dataBinding.animView.setLoop(100)
            GiftEffectCache.getInstance().playAnimation(dataBinding.animView, data.md5Key, data.mainUrl)
            // ivTop moves 100dp down from its layout position while fading from transparent to
            // opaque over 1.5 s.
            val topAnimY =
                PropertyValuesHolder.ofFloat("translationY", 0f, ConvertUtils.dp2px(100f).toFloat())
            val alpha =
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            topAnimator = ObjectAnimator.ofPropertyValuesHolder(dataBinding.ivTop, topAnimY, alpha)
            topAnimator?.duration = 1500
            topAnimator?.start()

            // ivBottom moves the other way, 118dp up, on the same 1.5 s timing.
            val bottomAnimY =
                PropertyValuesHolder.ofFloat("translationY", 0f, -ConvertUtils.dp2px(118f).toFloat())
            val bottomAlpha =
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            bottomAnimator =
                ObjectAnimator.ofPropertyValuesHolder(dataBinding.ivBottom, bottomAnimY, bottomAlpha)
            bottomAnimator?.duration = 1500
            bottomAnimator?.start()

            // The button rises 66dp over 1.6 s, so it finishes 100 ms after the top and bottom
            // images.
            val btnAnimY =
                PropertyValuesHolder.ofFloat("translationY", 0f, -ConvertUtils.dp2px(66f).toFloat())
            val btnAlpha =
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            btnAnimator = ObjectAnimator.ofPropertyValuesHolder(dataBinding.ivBtn, btnAnimY, btnAlpha)
            btnAnimator?.duration = 1600
            btnAnimator?.start()

            // One full turn every 10 s, jumping back to 0° and repeating until cancelled.
            val rotation = PropertyValuesHolder.ofFloat("rotation", 0f, 360f)
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(dataBinding.ivBg, rotation)
            rotateAnimator?.duration = 10000L
            rotateAnimator?.repeatCount = ObjectAnimator.INFINITE
            rotateAnimator?.repeatMode = ObjectAnimator.RESTART
            rotateAnimator?.start()
            dataBinding.ivBtn.setOnClickListener {
                TranslucentWebActivity.startSimple(context, data.redirectUrl, "")
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_lover_open
    }

    override fun dismiss() {
        // The infinite rotation would otherwise keep running against the detached view. Clearing
        // the fields makes a second dismiss skip the animators.
        rotateAnimator?.cancel()
        rotateAnimator = null
        bottomAnimator?.cancel()
        bottomAnimator = null
        btnAnimator?.cancel()
        btnAnimator = null
        topAnimator?.cancel()
        topAnimator = null
        super.dismiss()
    }
}
