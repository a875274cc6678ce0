package com.zy.gamapp.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * The verification-code button's countdown: while it runs the button is disabled and shows the
 * seconds left; at the end onFinish runs. Only one countdown runs at a time, so [cancel] stops it.
 */
object CountdownUtils {
    private var timer: CountDownTimer? = null

    @JvmStatic
    fun countDown(view: TextView, millis: Long, interval: Long, onFinish: () -> Unit): CountDownTimer {
        val t = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) {
                view.isEnabled = false
                view.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                if (timer === this) timer = null
                onFinish()
            }
        }
        timer = t
        return t
    }

    @JvmStatic
    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
