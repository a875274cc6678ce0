/*
 * Handles the server reply to a sent party message. A nonzero result code is shown as a short
 * toast. A successful reply with data copies the sender's levels, fan and display details into the
 * barrage model, then hands the model to the callback. On error, or when data is null, the
 * callback is not called.
 */
package com.zy.gamapp.ui.voiceroom

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarrageCallBack
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.live.bean.LiveSendMsgResponse
import com.zy.gamlib.base.constant.currentUserExt

import kotlinx.coroutines.flow.FlowCollector

class SendPartyMessageCollector(val isAnchor: Boolean, val model: TUIBarrageModel, val callback: TUIBarrageCallBack.ActionCallback): FlowCollector<GamResponse<LiveSendMsgResponse>> {

    override suspend fun emit(value: GamResponse<LiveSendMsgResponse>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<LiveSendMsgResponse>){
        // Any code other than 0 counts as failure, and resultInfo is shown to the user as the
        // toast text.
        if (response.resultCode != 0){
            ToastUtil.toastShortMessage(response.resultInfo)
        }else{
            val data = response.data
            // A success reply with null data does nothing, so the message is neither shown through
            // the callback nor reported as failed.
            if (data != null){
                // The anchorValue key is written only for the anchor; other senders get no
                // anchorValue entry from this method.
                if (isAnchor) {
                    model.extInfo.put("anchorValue", data.anchorLevel)
                }
                model.extInfo.put("richValue", data.richLevel)
                model.extInfo.put("role", data.role)
                model.extInfo.put("guard", data.wishRuler)
                model.extInfo.put("fansLevel", data.fansLevel)
                model.extInfo.put("fansName", data.fansName)
                model.extInfo.put("fansStatus", data.fansStatus)
                model.extInfo.put("fansStyle", data.fansStyle)
                // These two values come from currentUserExt rather than the response and are
                // stored as strings.
                model.extInfo.put("cardNobleLevel", currentUserExt.maxCardLevel.toString() + "")
                model.extInfo.put("hideMyself", currentUserExt.hideMyself.toString() + "")
                model.htmlContent = data.htmlContent
                model.dress = data.decorateResources
                // Passes code 0 with the filled model; this is the only place the callback is
                // invoked.
                callback.onCallback(0, model)
            }
        }

    }
}
