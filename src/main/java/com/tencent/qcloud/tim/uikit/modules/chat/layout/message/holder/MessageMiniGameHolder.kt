/*
 * Renders a chat bubble for a mini-game invitation from the message's cloud custom data. While
 * neither winner nor loser is set it shows the game icon, name and description; otherwise it shows
 * the two players' round avatars. The background image and title are set in both cases, and then
 * the numeric state picks the status text and background of tvSeconds. Only state 0 registers a
 * timed callback with TimedCallbackRegistry, keyed by the invite expiry, which keeps rewriting the
 * countdown. Every state branch calls recycle first, so a reused holder drops the callback of the
 * message it showed before.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.zy.gamlib.base.ktx.setGone
import com.zy.gamlib.base.ktx.setVisible
import com.zy.gamlib.base.utils.TimedCallbackRegistry

/**
 * 游戏邀请
 */
class MessageMiniGameHolder(itemView: View) : MessageContentHolder(itemView) {


    lateinit var tvContent: TextView
    lateinit var tvSeconds: TextView
    lateinit var ivGameIcon: ImageView
    lateinit var ivGameBackground: ImageView
    lateinit var tvGameName: TextView
    lateinit var tvGameDescription: TextView

    lateinit var ivWinner: ImageView
    lateinit var ivLoser: ImageView
    lateinit var ivWin: ImageView
    lateinit var ivLoss: ImageView
    lateinit var ivVs: ImageView
    lateinit var groupGaming: Group
    lateinit var groupResult: Group


    /**
     * Registry key of the callback this holder last registered. recycle uses it to unregister, and
     * the callback compares against it to tell whether an update still belongs to the current
     * binding.
     */
    private var endTime: Long? = null

    override fun initVariableViews() {
        tvContent = rootView.findViewById(R.id.tvContent)
        tvSeconds = rootView.findViewById(R.id.tvSeconds)
        ivGameIcon = rootView.findViewById(R.id.ivGameIcon)
        ivGameBackground = rootView.findViewById(R.id.ivGameBackground)
        tvGameName = rootView.findViewById(R.id.tvGameName)
        tvGameDescription = rootView.findViewById(R.id.tvGameDescription)

        ivWinner =  rootView.findViewById(R.id.ivWinner)
        ivLoser =  rootView.findViewById(R.id.ivLoser)
        ivWin=rootView.findViewById(R.id.ivWin)
        ivLoss=rootView.findViewById(R.id.ivLoss)
        ivVs=rootView.findViewById(R.id.ivVs)
        groupGaming = rootView.findViewById(R.id.groupGaming)
        groupResult=rootView.findViewById(R.id.groupResult)

    }

    override fun getVariableLayout(): Int {
        return R.layout.message_mini_game
    }

    /**
     * When the message carries no miniGame data, nothing here runs and the views keep whatever an
     * earlier binding set.
     */
    override fun layoutVariableViews(info: MessageInfo?, position: Int) {
        val isSelf = info?.isSelf == true
        val miniGameInviteMsg =
            MessageInfoUtil.getCloudCustomData(info?.timMessage)?.miniGame
        if (miniGameInviteMsg != null) {
            // Both names empty means there is no result yet, so the game card is shown. Any
            // non-empty winner or loser switches to the result group and loads those two values as
            // circular images.
            if (miniGameInviteMsg.winner.isNullOrEmpty() && miniGameInviteMsg.loser.isNullOrEmpty()){
                groupGaming.setVisible()
                groupResult.setGone()
                GlideEngine.loadImage(ivGameIcon, miniGameInviteMsg.gameIconUrl)
                tvGameName.text = miniGameInviteMsg.name
                tvGameDescription.text = miniGameInviteMsg.description
            }else{
                groupGaming.setGone()
                groupResult.setVisible()
                GlideEngine.loadCircleImage(ivWinner, miniGameInviteMsg.winner)
                GlideEngine.loadCircleImage(ivLoser, miniGameInviteMsg.loser)
            }
            GlideEngine.loadImage(ivGameBackground, miniGameInviteMsg.bgUrl)
            tvContent.text = miniGameInviteMsg.title
            Log.d("fkTestState", "state:${miniGameInviteMsg.state}")
            when (miniGameInviteMsg.state) {
                0 -> {
                    //等待中
                    recycle()
                     // A missing expiry falls back to 0, and the same value becomes the registry
                     // key.
                     endTime = miniGameInviteMsg.inviteExpireTime ?: 0
                    TimedCallbackRegistry.addCallback(endTime ?: 0) { key, value ->
                        if (endTime.toString() == key) {
                            // Integer division to whole seconds: for example, 5500 gives 5 and
                            // shows a 5s countdown, while anything under 1000 gives 0 and switches
                            // the badge to the expired text with the state2 background.
                            val difference = value / 1000
                            if (difference > 0) {
                                // The sender sees the waiting label and the receiver sees the
                                // accept label.
                                tvSeconds.text = "${if (isSelf) "等待中(" else "接受("}${difference}s)"
                                tvSeconds.setBackgroundResource(R.drawable.shape_main_100)
                            } else {
                                tvSeconds.text = "已失效"
                                tvSeconds.setBackgroundResource(R.drawable.shape_mini_game_state2)
                            }
                        }
                    }
                }

                1 -> {
                    //游戏中
                    recycle()
                    tvSeconds.text = "游戏中"
                    tvSeconds.setBackgroundResource(R.drawable.shape_mini_game_state1)
                }

                2 -> {
                    //已结束
                    recycle()
                    tvSeconds.text = "已结束"
                    tvSeconds.setBackgroundResource(R.drawable.shape_mini_game_state2)

                }

                3 -> {
                    //已失效
                    recycle()
                    tvSeconds.text = "已失效"
                    tvSeconds.setBackgroundResource(R.drawable.shape_mini_game_state2)
                }

                else -> {
                    // Unknown states are shown like state 2, with the ended text and background.
                    recycle()
                    tvSeconds.text = "已结束"
                    tvSeconds.setBackgroundResource(R.drawable.shape_mini_game_state2)
                }
            }
        }
    }


    /**
     * Unregisters the callback stored under endTime, if there is one. It runs before state 0 adds
     * a new callback, so at most one stays active for this holder.
     */
    fun recycle() {
        endTime?.let { TimedCallbackRegistry.removeCallback(it) }
    }
}
