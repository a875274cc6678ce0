/*
 * Click handler that ignores the clicked view and opens the notification settings through
 * PermissionUtils2.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.view.View
import com.zy.gamapp.utils.PermissionUtils2
import kotlin.jvm.functions.Function1

internal object BaseRoomLiveFragmentSetUpNotifyLayoutClosure : Function1<View, Unit> {
	override fun invoke(view: View) {
		PermissionUtils2.openNotificationSettings()
	}
}
