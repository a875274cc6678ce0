/*
 * Handles the server reply after a LiveWishGiftDialog sends its wish list. On success, an empty
 * shared wishList gives a toast chosen by the dialog's wishRecordList and calls
 * onAnchorChanged(true). Otherwise it confirms the publish, may warn about the daily limit, and
 * passes false. Only success dismisses the dialog.
 */
package com.zy.gamapp.ui.live.dialog

import android.util.ArrayMap
import app.live.LiveLauncher
import com.blankj.utilcode.util.JsonUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import java.util.concurrent.atomic.AtomicReference

class PublishWishCallback(
    val wishList: AtomicReference<MutableList<ArrayMap<String, Any?>>?>, val dialog: LiveWishGiftDialog
) : ResultCallback<BaseResponse<*>?>() {
    override fun onFailure(code: Int, error: String) {
        when (code) {
            // Code 1011 opens an info popup in the dialog. Every other code, 1012 included, shows
            // the error as a long toast.
            1011 -> dialog.showInfoPopup(error, "礼物已失效")
            1012 -> ToastUtil.toastLongMessage((error))
            else -> ToastUtil.toastLongMessage((error))
        }
    }

    override fun onSuccess(response: BaseResponse<*>?) {
        // An empty list means every wish was closed
        if (wishList.get()!!.isEmpty()) {
            val wishRecordList = dialog!!.wishRecordList
            if (wishRecordList == null || wishRecordList!!.isEmpty()) {
                ToastUtil.toastLongMessage("未发布心愿")
            } else {
                ToastUtil.toastLongMessage("已关闭所有心愿")
            }
            if (dialog!!.callBack != null) {
                dialog!!.callBack!!.onAnchorChanged(true)
            }
        } else {
            // "numTip" is set once today's publish limit is reached
            if (JsonUtils.getBoolean(response?.data, "numTip")) {
                dialog!!.showInfoPopup("发布次数已达上限，今日心愿将被锁定", "发布心愿")
                LiveLauncher.postFloating(true)
            }
            ToastUtil.toastLongMessage("已发布心愿")
            if (dialog!!.callBack != null) {
                dialog!!.callBack!!.onAnchorChanged(false)
            }
        }
        dialog!!.dismiss()
    }

}
