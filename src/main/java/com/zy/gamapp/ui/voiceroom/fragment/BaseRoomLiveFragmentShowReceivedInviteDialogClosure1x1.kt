/*
 * Accepts a seat invitation. It dismisses the dialog and, if the fragment still holds its own seat
 * request, cancels that request first. It then calls agreeRequest with the id built by
 * concatRequestId.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.ui.voiceroom.dialog.ReceivedInviteTakeSeatDialog
import kotlin.jvm.functions.Function0

internal class BaseRoomLiveFragmentShowReceivedInviteDialogClosure1x1(private val dialog: ReceivedInviteTakeSeatDialog, private val fragment: BaseRoomLiveFragment, private val request: RoomDefine.Request) : Function0<Unit> {
	override fun invoke() {
		dialog.dismiss()
		if (fragment.requestTakeSeat != null) {
			// Cancel the own pending seat request first, then accept the invitation either way
			fragment.voiceRoomManager.voiceRoom.also { voiceRoom ->
				voiceRoom.cancelRequest(fragment.requestTakeSeat!!.requestId, object: RoomDefine.ActionCallback {
					override fun onSuccess() {
						// Accepting inside the callback makes it follow the cancel result rather
						// than run alongside it.
						fragment.agreeRequest(fragment.concatRequestId(request), request)
					}
					// A failed cancel still leads to accepting, so the pending request never
					// blocks the invitation.
					override fun onError(error: CommonDefine.Error?, message: String?) {
						fragment.agreeRequest(fragment.concatRequestId(request), request)
					}
				})
			}
		} else {
			fragment.agreeRequest(fragment.concatRequestId(request), request)
		}
	}
}
