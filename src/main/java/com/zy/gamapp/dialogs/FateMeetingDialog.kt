/*
 * Shows a top-anchored dialog that presents a FateMeeting's user: an animated SVGA background
 * loaded through Glide, the avatar, the nickname, an info line built from gender, age, city and
 * distance, and a declaration. The caller must assign fateMeeting before the dialog is created, or
 * onCreate dismisses it at once. Three buttons open the profile, open a one-to-one chat, or just
 * close, and each then calls dismiss. Dismiss does nothing while dismissLocked is true.
 */
package com.zy.gamapp.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback2
import com.dallenix.glide.SVGAImageViewDrawableTarget
import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogFateMeetingBinding
import com.zy.gamapp.family.Router
import app.svga.SvgaRequestManager
import com.zy.gamlib.base.ktx.setDebouncedClickListener

/**
 * 缘分相遇
 */
class FateMeetingDialog(val activity: AppCompatActivity):Dialog(activity, R.style.CommonAppBottomSheetDialogTheme) {
    lateinit var fateMeeting:FateMeeting
    lateinit var binding:DialogFateMeetingBinding
    /**
     * While true, every dismiss call, including those from onCreate and the buttons, returns
     * without closing.
     */
    var dismissLocked = false

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        if(dismissLocked){
            return
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isInitialized check stops a crash when the dialog is shown before fateMeeting is
        // assigned. Without userBase there is nothing to render.
        if(!this::fateMeeting.isInitialized || fateMeeting.userBase == null){
            dismiss()
            return
        }
        window?.setGravity(Gravity.TOP)
        window?.setWindowAnimations(R.style.TopDialogAnimation)
        binding = DialogFateMeetingBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // The background animation skips the memory cache, so it is not kept in memory between
        // showings.
        println("startPlay:https://file-cos.fateapp.example/effect/fate_dialog_bg.svga")
        (Glide.with(activity) as SvgaRequestManager).asSvgaResource()
            .load("https://file-cos.fateapp.example/effect/fate_dialog_bg.svga")
            .cacheKey("https://file-cos.fateapp.example/effect/fate_dialog_bg.svga")
            .skipMemoryCache(true)
            .into(SVGAImageViewDrawableTarget(binding.bgSvagImageView,callback=SvgaPlayCallback("https://file-cos.fateapp.example/effect/fate_dialog_bg.svga")))
        Glide.with(activity).load(fateMeeting.userBase.headImgUrl ?: "")
            .placeholder(R.drawable.bg_placeholder_f1f1f1)
            .placeholder(R.drawable.bg_placeholder_f1f1f1).into(binding.avatar)
        binding.title.text = fateMeeting.userBase.nickName ?: ""
        val userInfo = fateMeeting.userBase
        // Only gender 1 gets the male icon. Every other value, including 0, gets the female icon.
        if (userInfo.gender == 1) {
            binding.baseInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.zentetec_icon_gender_male, 0, 0, 0)
        } else {
            binding.baseInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.zentetec_icon_gender_female,
                0,
                0,
                0)
        }
        // For example, age 25, city "A" and distance "1km" give "25·A·1km". With age 0 the text is
        // still blank, so no leading separator is added and the result is "A·1km".
        if (userInfo.age > 0) {
            binding.baseInfo.append(userInfo.age.toString())
        }
        if (!userInfo.city.isNullOrBlank()) {
            appendSeparator()
            binding.baseInfo.append(userInfo.city)
        }
        if (!userInfo.distance.isNullOrBlank()) {
            appendSeparator()
            binding.baseInfo.append(userInfo.distance)
        }
        // A null or empty declaration falls back to the default text.
        binding.content.text = (fateMeeting.userBase.declaration ?: "").ifEmpty { "你们距离很近哦~" }
        binding.rightText.setDebouncedClickListener {
            Router.jumpToUserProfile(userInfo.userId.toString())
            dismiss()
        }
        binding.positiveBtn.setDebouncedClickListener {
            Router.routeToC2CChatting(userInfo.userId.toString())
            dismiss()
        }
        binding.navBtn.setDebouncedClickListener {
            dismiss()
        }
    }

    /**
     * Only logs when playback starts. The other callback methods keep their default behaviour.
     */
    class SvgaPlayCallback(val url:String) : SVGACallback2 {
        override fun onStart() {
            super.onStart()
            println("startPlay:$url onStart")
        }

    }

    // Appends a "·" separator to the base info unless it is blank or already ends with one
    fun appendSeparator(){
        if(!binding.baseInfo.text.isNullOrBlank()){
            if(binding.baseInfo.text.last() != '·'){
                binding.baseInfo.append("·")
            }
        }
    }
}
