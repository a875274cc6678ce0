/*
 * Shows a list of pending relation invitations, each with its gift, the other person's profile and
 * a live count of remaining validity. setList replaces the backing list and restarts a one-second
 * CountDownTimer. Each tick recomputes remainingSeconds on every record from inviteExpireTime and
 * rebinds all rows. Binding checks whether the logged-in user is the recipient: if so it shows the
 * sender with accept and refuse buttons, otherwise the recipient with a waiting label. Taps go to
 * onItemClick with an accept flag, and destroy stops the ticking.
 */
package com.zy.gamapp.family.affinity

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel
import com.zy.gamapp.R
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.model.responseBean.FamilyRelationRecord
import com.zy.gamapp.ui.home.details.NewUserDetailActivity
import com.zy.gamapp.utils.ImageLoader2

import kotlin.math.max

class AffinityApplyRecordAdapter(
    private val onItemClick: (record: FamilyRelationRecord, accept: Boolean) -> Unit,
    private val checkEmpty: () -> Unit,
) : RecyclerView.Adapter<AffinityApplyRecordAdapter.AffinityApplyRecordItemViewHolder>() {

    /**
     * Nullable so that destroy can drop it; once it is null, later setList calls no longer start
     * any ticking.
     */
    private var timer: CountDownTimer? = null

    init {
        // Ticks once per second to refresh the remaining validity of every invitation
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val current = System.currentTimeMillis()
                items.forEach {
                    if (it == null) return@forEach
                    // The result is whole seconds, rounded down and clamped at zero. For example,
                    // an expiry 90,500 ms after now gives 90. A null expiry becomes 0 minus the
                    // current time, which is negative and clamps to 0.
                    it.remainingSeconds = max(0L, ((it.inviteExpireTime ?: 0L) - current) / 1000)
                }
                // Rebinds every row each second, so onBindViewHolder rewrites the countdown and
                // all other fields of each visible row.
                notifyDataSetChanged()
            }

            override fun onFinish() {


            }
        }
    }

    fun destroy() {
        timer?.cancel()
        timer = null
    }

    /**
     * This list is read both by binding and by each timer tick, and setList is the only method
     * here that changes it.
     */
    val items = mutableListOf<FamilyRelationRecord>()
    fun setList(list: List<FamilyRelationRecord>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        // Cancelling before starting restarts the countdown. Without it, a second start would
        // leave two tick sequences running. The timer does not run until the first setList call.
        timer?.cancel()
        timer?.start()
    }

    override fun onBindViewHolder(holder: AffinityApplyRecordItemViewHolder, position: Int) {

        val data = items[position]
        holder.tvRemainTime.text = "有效期" + AffinityUtils.formatTime(data?.remainingSeconds ?: 0L)

        ImageLoader2.loadOriginal(holder.itemView, holder.ivGiftIcon, data?.gift?.staticImgUrl ?: "")
        holder.tvGiftName.text = data?.gift?.title ?: ""
        holder.tvGiftAmount.text = "${data?.gift?.diamond}钻石"
        // Listeners are set again on every bind because rows are recycled. Each one captures the
        // record at this position, so taps report the row currently shown.
        holder.ivAccept.setOnSingleClickListener {
            data?.let {
                onItemClick.invoke(data, true)
            }
        }
        holder.ivRefuse.setOnSingleClickListener {
            data?.let {
                onItemClick.invoke(data, false)
            }
        }
        // Compares the ids as strings against the logged-in user's id. A match means this user
        // received the invitation and may answer it.
        val isToMe = data?.toUserId?.toString() == UserInfo.getInstance().userId
        val subType = data?.relationConfig?.subType ?: 0
        if (isToMe) {
            holder.ivAccept.setVisible()
            holder.ivRefuse.setVisible()
            holder.tvWait.setGone()
            holder.headLeft.loadAvatar(data?.fromUserBase?.headImgUrl ?: "")
            holder.tvNickname.text = data?.fromUserBase?.nickName ?: ""
            // A gender of 1 selects the male colour and icon. Any other value, including null,
            // falls through to the female styling.
            if (data?.fromUserBase?.gender == 1) {
                holder.tvAge.setTextColor(Color.parseColor("#4485D7"))
                holder.tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_icon_gender_male, 0, 0, 0)
            } else {
                holder.tvAge.setTextColor(Color.parseColor("#FD7DA3"))
                holder.tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_icon_gender_female, 0, 0, 0)
            }
            holder.tvAge.text = data?.fromUserBase?.age ?: ""
            holder.headLeft.setOnSingleClickListener {
                data?.fromUserId?.let { id ->
                    NewUserDetailActivity.launch(holder.itemView.context, id.toLong())
                }
            }
            holder.tvTips.text = "邀请你建立“${AffinityUtils.getAffinityText(subType)}”关系,\n送你信物“${data?.gift?.title ?: ""}”"

        } else {
            holder.ivAccept.setGone()
            holder.ivRefuse.setGone()
            holder.tvWait.setVisible()
            holder.headLeft.loadAvatar(data?.toUserBase?.headImgUrl ?: "")
            holder.tvNickname.text = data?.toUserBase?.nickName ?: ""
            if (data?.toUserBase?.gender == 1) {
                holder.tvAge.setTextColor(Color.parseColor("#4485D7"))
                holder.tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_icon_gender_male, 0, 0, 0)
                // The pronoun in the tip follows the recipient's gender, using the same 1-or-else
                // split as the styling.
                holder.tvTips.text = "邀请他建立“${AffinityUtils.getAffinityText(subType)}”关系,\n送你信物“${data?.gift?.title ?: ""}”"
            } else {
                holder.tvAge.setTextColor(Color.parseColor("#FD7DA3"))
                holder.tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_icon_gender_female, 0, 0, 0)
                holder.tvTips.text = "邀请她建立“${AffinityUtils.getAffinityText(subType)}”关系,\n送你信物“${data?.gift?.title ?: ""}”"
            }
            holder.tvAge.text = data?.toUserBase?.age ?: ""
            holder.headLeft.setOnSingleClickListener {
                data?.toUserId?.let { id ->
                    NewUserDetailActivity.launch(holder.itemView.context, id)
                }
            }
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AffinityApplyRecordItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_affinity_apply_record, parent, false)
        return AffinityApplyRecordItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks each child view up once per inflated row, so rebinding on every tick does not repeat
     * findViewById. Note that ivRefuse is a TextView bound to tv_refuse.
     */
    class AffinityApplyRecordItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvRemainTime: TextView = itemView.findViewById(R.id.tv_remain_time)
        val headLeft: AvatarPanel = itemView.findViewById(R.id.head_left)
        val tvNickname: TextView = itemView.findViewById(R.id.tv_nickname)
        val tvAge: TextView = itemView.findViewById(R.id.tv_age)
        val tvTips: TextView = itemView.findViewById(R.id.tv_tips)
        val ivGiftIcon: ImageView = itemView.findViewById(R.id.iv_gift_icon)
        val tvGiftName: TextView = itemView.findViewById(R.id.tv_gift_name)
        val tvGiftAmount: TextView = itemView.findViewById(R.id.tv_gift_amount)
        val ivAccept: ImageView = itemView.findViewById(R.id.iv_accept)
        val ivRefuse: TextView = itemView.findViewById(R.id.tv_refuse)
        val tvWait: TextView = itemView.findViewById(R.id.tv_wait)

    }


}
