/*
 * Shows a dialog congratulating the family on a new level, choosing one of two layouts by the
 * viewer's position level. Callers must call setUp before show, because onCreate reads the four
 * values it stores and the notNull delegates throw if they are unset. onCreate loads the level
 * icon and title. When Family.isMember returns false, it also shows the people-number gain, so
 * number 5 reads as "+5". It then schedules an automatic close after 3.5 seconds. Every dismiss
 * first fades the window out and closes only when the fade ends.
 */
package com.zy.gamapp.family

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogFamilyUpgradeBinding
import com.zy.gamapp.databinding.DialogFamilyUpgradeMemberBinding
import com.zy.gamapp.utils.GlideKtxUtils
import kotlin.properties.Delegates

class FamilyUpgradeDialog (val activity: AppCompatActivity):Dialog(activity, R.style.CommonAppBottomSheetDialogTheme)  {
    lateinit var bindingMember:DialogFamilyUpgradeMemberBinding
    lateinit var binding:DialogFamilyUpgradeBinding
    var level by Delegates.notNull<Int>()
    lateinit var icon :String
    var number by Delegates.notNull<Int>()
    private var myPositionLevel by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Family.isMember(myPositionLevel)) {
            bindingMember = DialogFamilyUpgradeMemberBinding.inflate(layoutInflater)
            setContentView(bindingMember.root)
            GlideKtxUtils.loadImageFromActivity(activity,icon,bindingMember.levelIv)
            bindingMember.title.text = "恭喜您的家族已升级至Lv.${level}"
            bindingMember.managerDataContainer.visibility = View.GONE
        } else {
            binding = DialogFamilyUpgradeBinding.inflate(layoutInflater)
            setContentView(binding.root)
            GlideKtxUtils.loadImageFromActivity(activity,icon,binding.levelIv)
            binding.title.text = "恭喜您的家族已升级至Lv.${level}"
            binding.peopleNumValue.text = "+${number}"
            binding.managerDataContainer.visibility = View.VISIBLE
        }

        Handler(Looper.getMainLooper()).postDelayed({
            // 3.5秒后自动关闭对话框
            if (!activity.isFinishing && !activity.isDestroyed && isShowing) {
                dismiss()
            }
        }, 3500)
    }


    fun setUp(myPositionLevel:Int,level:Int,icon:String,number:Int){
        this.myPositionLevel = myPositionLevel
        this.level = level
        this.icon = icon
        this.number = number
    }

    private var animator: Animator? = null
    private fun startFadeOutAnimation(onEnd: (() -> Unit)? = null) {
        // Cancelling an earlier fade still fires its end listener, so that fade's pending close
        // runs at once.
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(window?.decorView, View.ALPHA, 1f, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    override fun dismiss() {
        // The real close waits for the 300 ms fade to end, so isShowing stays true during the
        // fade.
        startFadeOutAnimation { super.dismiss() }
    }

}
