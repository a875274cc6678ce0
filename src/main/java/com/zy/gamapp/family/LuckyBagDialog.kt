/*
 * Lucky bag result dialog: onCreate inflates the layout, loads a remote background image and
 * copies bagName and awardTxt from luckyBagEvent into the views. show fades the content in over
 * 800 ms, and dismiss starts an 800 ms fade-out and closes the window 500 ms later. The confirm
 * button goes through that same animated dismiss.
 */
package com.zy.gamapp.family

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.DialogLuckyBagStateBinding
import com.zy.gamapp.utils.ImageLoader2

class LuckyBagDialog(val activity: AppCompatActivity) :
    AppCompatDialog(activity, R.style.FadeInFadeOutDialogTheme) {
    lateinit var binding: DialogLuckyBagStateBinding
    /**
     * Set on the first dismiss and never cleared, so later dismiss calls return at once.
     */
    private var isDismiss = false
    lateinit var luckyBagEvent:LuckyBagEvent

    override fun dismiss() {
        if (isDismiss){
            return
        }
        isDismiss = true
        val diss = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f)
        diss.interpolator = AccelerateInterpolator()
        diss.duration = 800
        diss.start()
        // The real dismissal waits 500 ms on the main looper so the fade-out can run first.
        Handler(Looper.getMainLooper()).postDelayed({ super.dismiss()}, 500)
    }
    override fun show() {
        // On first display super.show() runs onCreate, which assigns binding before the fade-in
        // reads it.
        super.show()
        val diss = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f)
        diss.interpolator = AccelerateInterpolator()
        diss.duration = 800
        diss.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置Dialog布局
        binding = DialogLuckyBagStateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 加载背景图
        ImageLoader2.loadImage(
            context,
            binding.globalBg,
            "https://file-cos.cdn.example/resource/mipmap-xxhdpi/zentetec_ic_v_luckybag_bg.webp"
        )
        // luckyBagEvent is lateinit, so it must be assigned before show or this read throws.
        binding.smallTitle.text = luckyBagEvent.bagName
        binding.content.text = luckyBagEvent.awardTxt
        binding.gotConfirm.setOnSingleClickListener {
            dismiss()
        }
    }
}
