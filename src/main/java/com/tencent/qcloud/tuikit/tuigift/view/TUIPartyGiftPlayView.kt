package com.tencent.qcloud.tuikit.tuigift.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.model.TUIGiftModel
import com.tencent.qcloud.tuikit.tuigift.R
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener
import com.tencent.qcloud.tuikit.tuigift.presenter.TUIPartyGiftPresenter

/**
 * Where a party room plays the gifts sent in it; the effects it shows are its children, with the sender's combo button.
 * Its presenter hears the room group's gifts and likes; a gift shows as a bubble of the bullet view.
 */
class TUIPartyGiftPlayView(context: Context, val roomId: String) : FrameLayout(context) {
    private val bulletView = VoicePartyBulletView(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    private val presenter = TUIPartyGiftPresenter(roomId).also {
        it.initIMService()
        it.initGiftPlayView(this)
    }

    /** The combo button of the gift the user just sent: each tap sends it again */
    private val comboView = ComboClickView(context).also {
        it.visibility = GONE
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** Who sends the combo's gifts and hears its end */
    var comboListener: OnComboClickListener? = null

    /** Offers the combo on the gift just sent */
    fun showCombo(model: TUIGiftModel) {
        comboView.setLikeClickCallback(comboListener)
        comboView.visibility = VISIBLE
        comboView.setGiftModel(model)
    }

    /** Ends the combo: its button hides and stops counting */
    fun removeComboLoop() {
        comboView.visibility = GONE
        comboView.removeLoop()
    }

    /** A gift sent in the room: its bubble (the user's own go before the others') */
    fun receiveGift(model: TUIGiftModel) {
        if (model.userId == TUILogin.getUserId()) bulletView.addGiftBySelf(model) else bulletView.addGift(model)
    }

    /** Likes sent in the room: a heart rises and fades for each */
    fun receiveLike(number: Int) {
        repeat(number) { i ->
            val heart = ImageView(context).apply { setImageResource(R.drawable.ic_chat_liked) }
            addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
            heart.animate().setStartDelay(i * 150L).translationY(-height / 2f).alpha(0f).setDuration(1000)
                .withEndAction { removeView(heart) }.start()
        }
    }

    /** Clears the effects on screen when the room closes */
    fun destroy() {
        comboView.removeLoop()
        presenter.destroyPresenter()
        removeAllViews()
    }
}
