/*
 * Queues notification barrage messages in one shared instance and shows them one at a time over
 * the top activity's window. A TimerDispatchHelper timer keyed "notify_looper" calls
 * advanceQueueFor(false), which passes the queue head to showMessage. That method checks screen,
 * gender, target users and excluded users, and on any mismatch drops the head and tries the next.
 * A matching message is inflated into the decor view and handed to NotifyTopEffect, whose onUpdate
 * callback drops the head and moves on. The activity's lifecycle is observed so that its
 * destruction clears the binding and restarts the timer.
 */
package com.zy.gamapp.helper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper
import com.zy.gamapp.databinding.NotifyBarrageDialogBinding
import com.zy.gamapp.family.FamilyDataActivity
import com.zy.gamapp.family.FamilyPlazaActivity
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity
import com.zy.gamapp.ui.chat.chat.GroupChatActivity
import com.zy.gamapp.ui.daily.DailyTaskActivity
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity
import com.zy.gamapp.ui.dynamic.topic.TopicCenterActivity
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity
import com.zy.gamapp.ui.live.dialog.NotifyTopEffect
import com.zy.gamapp.ui.live.dialog.ShareLiveListener
import com.zy.gamapp.ui.noble.NobleActivity
import com.zy.gamapp.ui.voiceroom.TalkLiveRoomActivity
import com.zy.gamlib.base.task.OptimusTaskManager
import java.util.concurrent.CopyOnWriteArrayList

class NotifyBarrageHelper : LifecycleEventObserver {
    companion object {
        private const val TAG = "NotifyBarrageHelper"
        /**
         * Created eagerly when the companion is initialised; its init block registers the timer at
         * once.
         */
        private val sharedInstance = NotifyBarrageHelper()
        fun getInstance(): NotifyBarrageHelper {
            return sharedInstance
        }
    }
    /**
     * showGender codes: 1 shows only to users whose isMan is true, 2 only to users whose isMan is
     * false, and any other value to everyone.
     */
    val maleGender = 1;//男
    val femaleGender = 2;//女
    private var binding: NotifyBarrageDialogBinding? = null
    /**
     * Copy-on-write, so enqueue can append from any thread while the head is being read. Index 0
     * is the message being handled.
     */
    private val pendingMessages: MutableList<NotifyBarrageMessage> =
        CopyOnWriteArrayList<NotifyBarrageMessage>()
    private var taskManager: OptimusTaskManager? = null

    init {
        startLooper()
    }

    fun getTaskManager(): OptimusTaskManager {
        if (taskManager == null) {
            taskManager = OptimusTaskManager(
                "group5",
                true, false
            )
        }
        return taskManager as OptimusTaskManager
    }


    /**
     * Each failing check calls advanceQueueFor(true), which removes index 0, so this method must
     * only receive the current queue head.
     */
    fun showMessage(result: NotifyBarrageMessage) {
        val activity = ActivityUtils.getTopActivity()
        val showPositions = result.showPositions
        // Null or empty showPositions means any screen. Otherwise every listed position must
        // accept the screen; for example, ["live","family"] on HomeActivity fails at "family".
        if (!showPositions.isNullOrEmpty()) {
            for (showPosition in showPositions) {
                if (!canShowAt(showPosition, activity)) {
                    advanceQueueFor(true)
                    return;
                }
            }
        }
        if (!isGenderMatch(result)) {
            advanceQueueFor(true)
            return
        }
        val toUserIds = result.toUserIds
        // An empty or null target list reaches everyone; otherwise the current user must be
        // listed.
        if (toUserIds != null &&
            toUserIds.isNotEmpty()&&!toUserIds.contains(UserInfo.getInstance().userId)
        ) {
            //to_userIds 目标用户
            advanceQueueFor(true)
            return
        }
        val excludeUserIds = result.excludeUserIds
        // A current user found in a non-empty exclusion list causes the message to be skipped.
        if (excludeUserIds != null &&
            excludeUserIds.isNotEmpty()&&excludeUserIds.contains(UserInfo.getInstance().userId)
        ) {
            //exclude_userIds 排除用户
            advanceQueueFor(true)
            return
        }
        if (activity != null) {
            (activity as? AppCompatActivity)?.lifecycle?.addObserver(this)
            showTopEffect(result)
        }
    }


    /**
     * Maps a position string to the screens where a message may appear. Unknown strings give
     * false, so such a message is always skipped. For example, "voice" accepts
     * TalkLiveRoomActivity and HomeActivity.
     */
    fun canShowAt(showPosition: String, activity: Any): Boolean {
        when (showPosition) {
            "live" -> return activity is ShowLiveAnchorActivity || activity is ShowLiveAudienceActivity || activity is HomeActivity  //代表直播间
            "all" -> return activity is ShowLiveAnchorActivity || activity is ShowLiveAudienceActivity || activity is HomeActivity || activity is FamilyPlazaActivity || activity is FamilyDataActivity ||
                    activity is GroupChatActivity || activity is TopicCenterActivity || activity is TopicDetailsActivity || activity is NobleActivity ||
                    activity is DynamicDetailActivity || activity is DynamicVideoDetailsActivity || activity is DailyTaskActivity || activity is ChatSquareActivity || activity is TalkLiveRoomActivity
            "other" -> return activity is HomeActivity || activity is TopicCenterActivity || activity is TopicDetailsActivity ||
                    activity is DynamicDetailActivity || activity is DynamicVideoDetailsActivity || activity is DailyTaskActivity||activity is NobleActivity //代表除了直播间和族群其他地方
            "family" -> return activity is FamilyPlazaActivity || activity is FamilyDataActivity || activity is GroupChatActivity || activity is ChatSquareActivity //代表族群
            "family_chat" -> return activity is GroupChatActivity//代表群聊天
            "family_chat_square" -> return activity is GroupChatActivity || activity is ChatSquareActivity//代表群聊天和聊天广场
            "live_family" -> return activity is ShowLiveAnchorActivity || activity is ShowLiveAudienceActivity || activity is GroupChatActivity//代表直播间和族群
            "voice" -> return activity is TalkLiveRoomActivity || activity is HomeActivity  //本代表语音
            else -> return false
        }

    }

    /**
     * dismiss is true after a message has finished or failed a check, and removes the head first;
     * the timer passes false so the head is only shown again. With an empty queue, the timer is
     * re-registered instead.
     */
    fun advanceQueueFor(dismiss: Boolean) {
        synchronized(pendingMessages) {
            if (!pendingMessages.isNullOrEmpty()) {
                try {
                    if (dismiss) {
                        pendingMessages.removeAt(0)
                    }
                    if (!pendingMessages.isNullOrEmpty()) {
                        // Runs under the same lock. showMessage may call back here with dismiss
                        // true, which the reentrant monitor allows, so a run of skipped messages
                        // is consumed in one pass.
                        showMessage(pendingMessages[0])
                    } else {
                        startLooper()
                    }
                    LogUtils.e("NotifyBarrageHelper执行循环onSuccess" + pendingMessages.size + dismiss)
                } catch (e: Exception) {
                }
            } else {
                startLooper()
            }
        }
    }


    /**
     * 在最上层界面上显示通知弹幕
     */
    private fun showTopEffect(result: NotifyBarrageMessage) {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            val window = activity.window
            val container = window.decorView as ViewGroup
            // The earlier barrage view is removed first; the new binding attaches itself to the
            // decor view because attachToParent is true.
            binding?.root?.apply {
                container.removeView(this)
            }
            binding =
                NotifyBarrageDialogBinding.inflate(
                    LayoutInflater.from(ActivityUtils.getTopActivity()),
                    container,
                    true
                )
            // When NotifyTopEffect calls onUpdate, the head is dropped and the next message is
            // shown.
            val shareLiveListener: ShareLiveListener = object : ShareLiveListener {
                override fun onUpdate() {
                    advanceQueueFor(true)
                }
            }
            val notifyTopEffect = NotifyTopEffect(binding!!, result, shareLiveListener)
            getTaskManager().show(true, notifyTopEffect)
        }
    }

    fun isGenderMatch(result: NotifyBarrageMessage): Boolean {
        var gender = UserInfo.getInstance().isMan;
        when (result.showGender) {
            maleGender -> {
                return gender
            }
            // Messages marked female-only show when isMan is false.
            femaleGender -> return !gender
            else -> return true;
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            // Only ON_DESTROY is handled. The binding's view belonged to the destroyed window, so
            // it is dropped rather than removed later, and the timer is removed and then added
            // again.
            Lifecycle.Event.ON_DESTROY -> {
                LogUtils.e("NotifyBarrageHelper接收界面销毁onDestroy")
                binding = null
                TimerDispatchHelper.getInstance().removeTimer("notify_looper")
                startLooper()
            }
            else -> {
            }
        }
    }

    fun enqueue(data: NotifyBarrageMessage) {
        // Only appends; the message is shown on a later timer tick through advanceQueueFor(false).
        pendingMessages.add(data)
    }

    private fun startLooper() {
        TimerDispatchHelper.getInstance().addTimer(
            "notify_looper",
            10
        ) {
            // Only ticks for this key advance the queue, and passing false keeps the head in
            // place.
            if (it == "notify_looper") {
                advanceQueueFor(false)
            }
        }
    }
}
