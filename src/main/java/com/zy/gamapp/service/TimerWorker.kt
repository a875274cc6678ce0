package com.zy.gamapp.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zy.gamapp.AppState
import com.zy.gamapp.m.GlobalGamRepository
import java.util.Timer
import java.util.TimerTask

/**
 * Worker that starts a repeating in-process timer and then reports success right away, without
 * waiting for the timer.
 */
class TimerWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    private var startTime: Long = 0
    private var roomId: String? = null

    override fun doWork(): Result {
        return try {
            val input = inputData
            roomId = input.getString("roomId")
            startTime = input.getLong("startTime", 0)
            startTimer()
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }

    /**
     * A new Timer is created on every call, with a first run after 1000 ms and then one every 1000
     * ms. Ticks are skipped while the app is not in the foreground, and each upload passes 60 for the room.
     */
    private fun startTimer() {
        timer?.cancel()
        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                if (!AppState.isInForeground) {
                    return
                }

                roomId?.let { GlobalGamRepository.getInstance().uploadPartyOnlineTime(it, 60) }
            }
        }, 1000, 1000)
    }

    companion object {
        private var timer: Timer? = null
    }
}
