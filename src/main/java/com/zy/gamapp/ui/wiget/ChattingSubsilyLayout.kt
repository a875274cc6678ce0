package com.zy.gamapp.ui.wiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.pvp.ChatViewModel
import com.zy.gamapp.utils.DensityUtils

/**
 * The subsidy card over a chat: how many messages of the subsidy's limit the chat has counted and
 * the reward tips. It stays hidden until the chat's subsidy record arrives.
 */
class ChattingSubsilyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val countText = TextView(context)
    private val tipsText = TextView(context)
    private var msgLimit = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = DensityUtils.dpToPx(10f)
        setPadding(padding, padding / 2, padding, padding / 2)
        setBackgroundColor(Color.parseColor("#CC3A2A66"))
        countText.setTextColor(Color.parseColor("#FCFEC0"))
        countText.textSize = 14f
        tipsText.setTextColor(Color.WHITE)
        tipsText.textSize = 12f
        addView(countText)
        addView(tipsText)
        visibility = GONE
    }

    /** Loads the subsidy record of the chat with [toUser]; [onShown] runs when the card shows. */
    fun init(fragment: Fragment, toUser: String, onShown: () -> Unit) {
        val viewModel = ViewModelProvider(fragment)[ChatViewModel::class.java]
        viewModel.getFemaleUserSubsily(toUser, object : LifecycleResponseObserver<UserSubsidyRecord>(fragment) {
            override fun onSuccessful(response: GamResponse<UserSubsidyRecord>) {
                super.onSuccessful(response)
                val data = response.data
                if (response.resultCode != 0 || data == null) return
                msgLimit = data.subsidyRecord.msgLimit
                showRewardTips(data.subsidyRecord.mgsCount, data.rewardTips)
                visibility = VISIBLE
                onShown()
            }
        })
    }

    /** The messages counted so far against the limit, and the tips of what they earn. */
    fun showRewardTips(count: Int, tips: List<String>) {
        countText.text = "$count/$msgLimit"
        tipsText.text = tips.joinToString("\n")
        tipsText.visibility = if (tips.isEmpty()) GONE else VISIBLE
    }
}
