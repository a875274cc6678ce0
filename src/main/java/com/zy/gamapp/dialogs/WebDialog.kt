/*
 * Non-cancelable dialog that shows a web page with an accept button which unlocks after a delay.
 * One second after onCreate, a five-second CountDownTimer starts counting down on the button
 * label, and onFinish enables the button. Accepting runs positiveBtnClickListener and then
 * dismisses. Both dismiss and cancel stop the timer.
 */
package com.zy.gamapp.dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.DialogWebBinding
import com.zy.gamapp.network.WebUrls

class WebDialog(
    val activity: AppCompatActivity,
) : Dialog(activity, R.style.CommonAppBottomSheetDialogTheme) {
    var url = ""
    var positiveBtnClickListener: (() -> Unit)? = null
    lateinit var binding: DialogWebBinding
    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val webUrl  = WebUrls.buildCommonUrl(WebUrls.protocolFamilyUserUrl)
        println("webUrl:${webUrl}")
        binding.webview.loadUrl(webUrl)
        countDownTimer =
            object : CountDownTimer(5000, 100) {
                override fun onTick(seconds: Long) {
                    // The parameter holds the milliseconds left, so 4300 shows 4s. Because of
                    // integer division, the label reads 0s during the last second.
                    binding.positiveBtn.text = "接受(${seconds / 1000}s)"
                }

                override fun onFinish() {
                    binding.positiveBtn.text = "接受"
                    binding.positiveBtn.setBackgroundResource(R.drawable.zentetec_shape_go_to_family_btn)
                    binding.positiveBtn.isEnabled = true
                }
            }
        binding.webview.overScrollMode = View.OVER_SCROLL_NEVER

        // The countdown starts one second after creation, so unlocking takes about six seconds in
        // all.
        binding.positiveBtn.postDelayed(
            {
                countDownTimer.start()
            },
            1000,
        )
        binding.positiveBtn.setOnSingleClickListener {
            positiveBtnClickListener?.invoke()
            this.dismiss()
        }
        binding.close.setOnSingleClickListener {
            this.dismiss()
        }
        // Back presses cannot close the dialog, which leaves the accept and close buttons.
        this.setCancelable(false)
    }

    override fun cancel() {
        super.cancel()
        countDownTimer.cancel()
    }

    override fun dismiss() {
        super.dismiss()
        countDownTimer.cancel()
    }
}
