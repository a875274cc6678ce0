/*
 * Binds user records into invite rows showing an avatar, nickname, gender-styled age, a
 * description line, an online marker and an invite button. setList replaces the data for a fresh
 * load, addList appends a page, and onBindViewHolder reads items by position. listType and
 * isFamily choose the description text and what the invite button does: either open the
 * relation-building dialog or pass the user to onInviteClick. Rows for users already marked
 * invited, or for the logged-in user, get a greyscale, disabled invite button.
 */
package com.zy.gamapp.family.affinity

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel
import com.zy.gamapp.R
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.model.responseBean.UserBasesBean
import com.zy.gamapp.ui.home.details.NewUserDetailActivity

class AffinityInviteListAdapter(
    val fragmentManager: FragmentManager,
    val listType: Int,
    val isFamily: Boolean,
    val onInviteClick: (UserBasesBean) -> Unit
) :
    RecyclerView.Adapter<AffinityInviteListAdapter.AffinityInviteItemViewHolder>() {
    /**
     * Public and mutable; changes made to it directly are not reported to RecyclerView unless the
     * caller also notifies.
     */
    val items = mutableListOf<UserBasesBean>()

    fun addList(list: List<UserBasesBean>) {
        items.addAll(list)
        // The inserted range starts at the old size: with 10 items and a page of 5, items.size is
        // 15, so positions 10 to 14 are announced. An empty page announces a zero-length range.
        notifyItemRangeInserted(items.size - list.size, list.size)
    }

    fun setList(list: List<UserBasesBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class AffinityInviteItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val apHead = itemView.findViewById<AvatarPanel>(R.id.ap_head)
        val tvNickname = itemView.findViewById<TextView>(R.id.tv_nickname)
        val tvAge = itemView.findViewById<TextView>(R.id.tv_age)
        val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)
        val ivInvite = itemView.findViewById<ImageView>(R.id.iv_invite)
        val ivOnline = itemView.findViewById<ImageView>(R.id.ivOnline)
    }

    override fun onBindViewHolder(holder: AffinityInviteItemViewHolder, i: Int) {
        val item = items[i]

        holder.apHead.loadAvatar(item?.headImgUrl ?: "")
        holder.tvNickname.text = item?.nickName ?: ""
        holder.tvAge.text = item?.age ?: ""

        // Any gender other than 1, including null, gets the female icon and colour.
        if (item?.gender == 1) {
            holder.tvAge.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.zentetec_icon_gender_male,
                0, 0, 0)
            holder.tvAge.setTextColor(Color.parseColor("#4485D7"))
        } else {
            holder.tvAge.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.zentetec_icon_gender_female,
                0, 0, 0)
            holder.tvAge.setTextColor(Color.parseColor("#FD7DA3"))
        }

        // listType 0 shows a relation figure: days since joining the family when isFamily is set,
        // otherwise closeNum with the close-relation icon. Any other listType shows the user's
        // declaration with no icon.
        if (listType == 0) {
            if (isFamily) {
                holder.tvDesc.text = "加入家族${item?.joinFamilyDays ?: ""}天"
                // The left drawable is cleared explicitly because a recycled holder may still
                // carry the close-relation icon from another row.
                holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0, 0, 0
                )
            } else {
                holder.tvDesc.text = "亲密度${item?.closeNum}°C"
                holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.zentetec_ic_close_relation,
                    0, 0, 0)
            }
        } else {
            holder.tvDesc.text = item?.declaration ?: ""
            holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0, 0, 0
            )
        }

        if (item?.online == 1) {
            holder.ivOnline.setVisible()
        } else {
            holder.ivOnline.setGone()
        }

        // Already invited users and the current user get a greyed-out, disabled invite button
        if (item?.invited == true || item?.userId.toString() == UserInfo.getInstance().userId) {
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            holder.ivInvite.colorFilter = ColorMatrixColorFilter(colorMatrix)
            holder.ivInvite.isEnabled = false
            // Writes the flag back to the model, so the logged-in user's row is also stored as
            // invited and binds the same way later.
            item?.invited = true
        } else {
            // Both branches set the filter and the enabled state because recycled holders keep the
            // previous row's look.
            holder.ivInvite.clearColorFilter()
            holder.ivInvite.isEnabled = true
        }

        holder.ivInvite.setOnSingleClickListener {
            // listType 0 opens the relation dialog for this user, passing 0L as the last argument.
            // Other types hand the whole item to onInviteClick.
            if (listType == 0) {
                AffinityBuildRelationDialogFragment.newInstance(
                    item?.userId, item?.nickName, item?.headImgUrl, 0L
                ).show(fragmentManager, "AffinityBuildRelationDialogFragment")
            } else {
                item?.let { it1 ->
                    onInviteClick.invoke(it1)
                }
            }
        }

        holder.apHead.setOnSingleClickListener {
            // The ids are compared as strings against UserInfo's userId, so tapping your own
            // avatar does nothing.
            item?.userId?.let { userId ->
                if (userId.toString() != UserInfo.getInstance().userId) {
                    NewUserDetailActivity.launch(holder.itemView.context, userId)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AffinityInviteItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_affinity_invite, parent, false)
        return AffinityInviteItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
