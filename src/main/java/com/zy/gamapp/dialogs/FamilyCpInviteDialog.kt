/*
 * Centred popup showing a couple-relationship invite: both members' avatars and names, plus the
 * gift whose config id matches the relation record. Callers must set inviteData before the popup
 * is created, because onCreate reads it once to fill the binding. Reject calls cancel on the base
 * class's clickCallBack, and accept calls onSure with the relation record id; both then dismiss.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import com.zy.gamapp.R
import com.zy.gamapp.databinding.FamilyCpInviteDialogBinding
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse
import com.zy.gamapp.utils.ImageLoader2

class FamilyCpInviteDialog(context: Context) : BaseCenterPopWindow<FamilyCpInviteDialogBinding, String>(context) {

    var inviteData: CpInviteDetailsResponse? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_cp_invite
    }

    override fun onCreate() {
        super.onCreate()

        dataBinding.apply {

            // Members are taken by position, so a non-null memberList needs at least two entries
            // or get throws.
            val user1 = inviteData?.memberList?.get(0)
            val user2 = inviteData?.memberList?.get(1)
            val giftId = inviteData?.relationRecord?.configId

            ImageLoader2.loadCircle(context, ivUserHead1, user1?.headImgUrl)
            ImageLoader2.loadCircle(context, ivUserHead2, user2?.headImgUrl)

            tvUserName1.text = user1?.nickName
            tvUserName2.text = user2?.nickName

            inviteData?.configList?.forEach {
                // Without a config id no gift is shown; if several configs share that id, the last
                // match's fields remain.
                if (giftId != null) {
                    if (it.id == giftId) {

                        ImageLoader2.loadThumbnailWithTransform(context, ivGif, it.staticImgUrl)

                        tvGiftPrice.text = it.quartz.toString()
                        tvGiftName.text = it.title
                    }
                }
            }

            ivUnit.setImageResource(R.mipmap.zentetec_ic_task_crystal)
        }

        dataBinding.ivReject.setOnClickListener {
            //拒绝情侣关系
            clickCallBack?.cancel()
            dismiss()
        }

        dataBinding.ivSuc.setOnClickListener {
            //接受情侣关系
            clickCallBack?.onSure(inviteData?.relationRecord?.id)
            dismiss()
        }

        dataBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
