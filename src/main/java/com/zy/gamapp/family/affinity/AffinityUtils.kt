package com.zy.gamapp.family.affinity

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.tencent.qcloud.tim.uikit.modules.bean.AffinityRelationRecord
import com.zy.gamapp.R

/**
 * Names, label backgrounds and invite handling of the affinity relations, by relation subType:
 * 1 闺蜜, 2 兄弟, 3 知己, 4 玩伴.
 */
object AffinityUtils {

    fun getAffinityText(type: Int): String = when (type) {
        1 -> "闺蜜"
        2 -> "兄弟"
        3 -> "知己"
        4 -> "玩伴"
        else -> "亲密关系"
    }

    fun getAffinityTextBg(type: Int): Int = when (type) {
        1 -> R.drawable.zentetec_bg_affinity_tag_1
        2 -> R.drawable.zentetec_bg_affinity_tag_2
        3 -> R.drawable.zentetec_bg_affinity_tag_3
        else -> R.drawable.zentetec_bg_affinity_tag_4
    }

    /** Remaining time of an invite, e.g. 3725 seconds -> "01:02:05" */
    fun formatTime(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /**
     * An affinity invite arrived in a chat: opens the invite records, where it is accepted or
     * refused. Expired invites open nothing.
     */
    fun dealAffinityDialog(activity: Activity, record: AffinityRelationRecord?) {
        if (record == null || activity !is FragmentActivity || activity.isFinishing) return
        if (record.inviteExpireTime in 1 until System.currentTimeMillis()) return
        AffinityApplyRecordDialogFragment.newInstance()
            .show(activity.supportFragmentManager, "AffinityApplyRecordDialogFragment")
    }
}
