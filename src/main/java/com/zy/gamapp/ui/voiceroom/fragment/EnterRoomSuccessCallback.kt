/*
 * LifecycleResponseObserver for an Empty response, bound to the fragment, adding no behaviour of
 * its own.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty

class EnterRoomSuccessCallback(fragment: BaseRoomLiveFragment) : LifecycleResponseObserver<Empty>(fragment)
