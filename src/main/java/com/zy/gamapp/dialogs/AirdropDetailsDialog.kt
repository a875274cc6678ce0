/*
 * Bottom popup showing one airdrop gift bag: the sender's avatar and nickname, the list of claim
 * records and a claimed summary. The caller sets airdropDetails before onCreate runs, because
 * onCreate reads it only once. If it is still null, the header and list are bound with nulls and
 * the summary text is left unset. Tapping a record passes that record's userId to clickCallBack,
 * if one is set.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.DialogAirdropDetailsBinding
import com.zy.gamapp.R
import com.zy.gamapp.utils.ImageLoader2

/**
 * 空投详情
 */
class AirdropDetailsDialog(context: Context) :
    BaseBottomPopWindow<DialogAirdropDetailsBinding, String>(context) {
    var airdropDetails: AirdropDetails? = null;
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_airdrop_details
    }

    override fun onCreate() {
        super.onCreate()
        var giftBag = airdropDetails?.giftBag
        ImageLoader2.loadCircle(context, dataBinding.ivHead, giftBag?.userBase?.headImgUrl)
        dataBinding.tvNickName.text = giftBag?.userBase?.nickName
        dataBinding.ivBack.setOnClickListener {
            dismiss();
        }
        dataBinding.rcvAirdrop.layoutManager = LinearLayoutManager(context);
        var rcvAirdrop = dataBinding.rcvAirdrop;
        var adapter = AirdropDetailsPicAdapter();
        adapter.setList(airdropDetails?.records)
        adapter.setOnItemClickListener { _, _, position ->
            clickCallBack?.onSelected(adapter.data[position].userId)
        }
        rcvAirdrop.adapter = adapter

        if (giftBag != null) {
            // For example, giftCount 10 and giftBalanceCount 3 give 7 claimed, shown as 7/10. The
            // diamonds part is worked out the same way from price and balance.
            var receiveNum = giftBag.giftCount - giftBag.giftBalanceCount
            var receiveUse = giftBag.originalPrice - giftBag.balance
            dataBinding.tvDes.text =
                "已领取${receiveNum}/${giftBag.giftCount}，共${receiveUse}/${giftBag.originalPrice}钻石"
        }
    }
}
