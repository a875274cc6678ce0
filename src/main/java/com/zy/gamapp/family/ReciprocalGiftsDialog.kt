/*
 * Shows a bottom-sheet dialog that offers a gift back, filling in the gift image, title, discount
 * text, price and an avatar, then recording a show event. Callers must set giftEvent, and
 * optionally avatar and block, before the dialog is created, since onCreate reads them only there.
 * The confirm button runs block and does not dismiss the dialog itself.
 */
package com.zy.gamapp.family

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.DialogReciprocalGiftsBinding
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamapp.utils.PointReporter

class ReciprocalGiftsDialog(val activity: AppCompatActivity) : Dialog(activity, R.style.CommonAppBottomSheetDialogTheme) {

    lateinit var giftEvent:GiftEvent

    var avatar = ""

    var block: (()->Unit)? = null

    lateinit var binding: DialogReciprocalGiftsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isInitialized check avoids the exception a lateinit read throws when giftEvent was
        // never set.
        if (!::giftEvent.isInitialized || giftEvent.gift == null) {
            LogUtils.e("ReciprocalGiftsDialog", "giftEvent is not initialized or gift is null")
            dismiss()
            return
        }

        // Any exception while inflating or binding closes the dialog instead of crashing.
        try {
            binding = DialogReciprocalGiftsBinding.inflate(layoutInflater)
            setContentView(binding.root)
            ImageLoader2.loadImage(context, binding.giftIv, giftEvent.gift.staticImgUrl)
            binding.tvGiftName.text = giftEvent.gift.title
            // discountDesc is parsed as HTML so that its markup shows as styled text.
            binding.tvDesc.text = Html.fromHtml(giftEvent.discountDesc)
            binding.diamondText.text = giftEvent.srcPrice
            binding.positiveBtn.setOnSingleClickListener {
                block?.invoke()
            }

            ImageLoader2.loadImage(context, binding.avatar, avatar)
            PointReporter.recordSimpleEvent("reciprocal_gift_alert_show")

        } catch (e: Exception) {
            e.printStackTrace()
            dismiss()
        }
    }
}
