/*
 * Finishes an agree or reject action on one seat application. Both outcomes return early once the
 * fragment is detached or not added. Otherwise they remove that request's row and show the empty
 * state when no rows remain. On success an agree also shows a toast.
 */
package com.zentetec.trtc.talk.room.dialog

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentetec.trtc.talk.room.bean.ApplyItem
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import java.util.concurrent.atomic.AtomicReference

/**
 * 执行动作回调
 */
class ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure5x1(
    private val fragment: ApplyTakeSeatBottomSheetDialogFragment,
    private val isAgree: AtomicReference<Boolean?>,
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int,
    private val request: RoomDefine.Request,
): RoomDefine.ActionCallback {

    override fun onError(error: CommonDefine.Error, message: String) {
        // Returning here keeps binding and adapter untouched after the fragment has left its host.
        if (fragment.isDetached || !fragment.isAdded) {
            return
        }

        // An error value of -1 on an agree is not reported but falls back to inviting the user; on
        // a reject or a null isAgree it is dropped silently.
        if (error.value == -1) {
            if (isAgree.get() == true) {
                fragment.inviteUserTakeSeat(request)
            }
        }else {
            ErrorLocalized.onError(error, message)
        }
        // The row is removed after any error too, so a failed action never leaves the application
        // in the list.
        removeRow()
        if (adapter.data.isEmpty()) {
            fragment.binding.commonPager.stateLayout.showEmpty()
        }
    }

    override fun onSuccess() {
        if (fragment.isDetached || !fragment.isAdded) {
            return
        }
        // isAgree holds null or false for a reject, and neither shows a toast.
        if (isAgree.get() == true) {
            ToastUtils.showShort("已同意申请")
        }
        removeRow()
        if (adapter.data.isEmpty()) {
            fragment.binding.commonPager.stateLayout.showEmpty()
        }
    }

    /** The row is looked up by its request id, since rows may have moved after the action started. */
    private fun removeRow() {
        val index = adapter.data.indexOfFirst { (it as? ApplyItem)?.request?.requestId == request.requestId }
        if (index >= 0) {
            adapter.removeAt(index)
        }
    }
}
