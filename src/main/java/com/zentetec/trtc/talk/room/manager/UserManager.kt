/*
 * Tracks the local user and the other room members for a voice room, writing into the shared
 * VoiceRoomState that the UI watches through LiveData. Construction seeds the self user's id, name
 * and avatar from RoomEngine, and the service callbacks later fill in role and full details. Enter
 * and leave events, volume reports and paged user-list fetches update the member collections.
 * audienceList calls itself once per page, uses audienceListCleared so the list is cleared once
 * per run, and sends a local broadcast when the last page arrives.
 */
package com.zentetec.trtc.talk.room.manager

import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zentetec.trtc.talk.room.api.IVoiceRoom
import com.zentetec.trtc.talk.room.api.LiveStreamLog
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.PartyMeta
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zentetec.trtc.talk.room.state.UserState
import com.zentetec.trtc.talk.room.state.VoiceRoomState
import com.zentetec.trtc.talk.room.zego.roomengine.RoomEngine
import com.zy.gamlib.base.BaseApplication

class UserManager(state: VoiceRoomState, service: IVoiceRoom) : BaseManager(state, service) {


    val service: IVoiceRoom = service

    /**
     * 用户自己后台信息
     */
    var selfUserInfo: RoomDefine.UserInfo? = null

    /**
     * This init block runs before the property initializers declared below it, so initSelfUserData
     * must not touch userPartyValue or audienceListCleared.
     */
    init {
        initSelfUserData()
    }

    private val userPartyValue = HashMap<String, PartyMeta>()

    /**
     * Shared across the recursive audienceList calls of one paging run; it is reset when the run
     * ends or fails, so the next run clears the list again.
     */
    private var audienceListCleared = false

    private fun initSelfUserData() {
        val selfInfo = RoomEngine.sharedInstance().getSelfInfo()
        mUserState.selfInfo.userId = selfInfo.userId
        mUserState.selfInfo.name.value= selfInfo.userName
        mUserState.selfInfo.avatarUrl.value = selfInfo.avatarUrl
    }

    /**
     * False when the role LiveData is still null, and false for any role other than ROOM_OWNER or
     * MANAGER.
     */
    val isAdministrator: Boolean
        get() = mUserState.selfInfo.role.value == RoomDefine.Role.ROOM_OWNER ||
                mUserState.selfInfo.role.value == RoomDefine.Role.MANAGER


    fun onRemoteUserEnterRoom(roomId: String?, userInfo: RoomDefine.UserInfo) {
        // The owner is never added to the member collection from this event; owner details live in
        // mRoomState.ownerInfo instead.
        if (userInfo.userId == mRoomState.ownerInfo.userId) {
            return
        }
        mUserState.addUser(userInfo)
    }

    fun onRemoteUserLeaveRoom(roomId: String?, userInfo: RoomDefine.UserInfo?) {
        mUserState.removeUser(userInfo)
    }

    /**
     * The same set instance is cleared and refilled in place on every volume report instead of
     * being replaced.
     */
    var speakingUserList: MutableLiveData<HashSet<String>> = MutableLiveData(LinkedHashSet())


    /**
     * Only volumes strictly above VOLUME_CAN_HEARD_MIN_LIMIT count as speaking. With a limit of
     * 25, a report of {a=25, b=40} leaves only b in the set.
     */
    fun onUserVoiceVolumeChanged(volumeMap: Map<String, Int>) {
        speakingUserList.value!!.clear()
        for ((key, value) in volumeMap) {
            if (value > VOLUME_CAN_HEARD_MIN_LIMIT) {
                speakingUserList.value!!.add(key)
            }
        }
        // Setting the LiveData to its own value notifies observers after the in-place changes.
        // setValue has to be called on the main thread.
        speakingUserList.value = speakingUserList.value
    }


    /**
     * On success this updates the observable self state, the cached selfUserInfo and the userMap
     * entry for that id, in that order. Errors are localized before being passed on, and the
     * callback may be null.
     */
    fun selfUserInfo(callback: RoomDefine.GetUserInfoCallback?) {
        Logger.d(FILE, "selfUserInfo")
        mLiveService.getUserInfo(mUserState.selfInfo.userId, object : RoomDefine.GetUserInfoCallback {
            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(FILE, "getSelfUserInfo,error:$error,message:$message")
                ErrorLocalized.onError(error, message)
                if (null != callback) {
                    callback.onError(error, message)
                }
            }

            override fun onSuccess(userInfo: RoomDefine.UserInfo) {
                Logger.d(FILE, "selfUserInfo onSuccess role: " + userInfo.userRole)
                mUserState.selfInfo.updateState(userInfo)
                selfUserInfo = userInfo
                mUserState.userMap[userInfo.userId] = UserState.UserInfo(userInfo)
                if (null != callback) {
                    callback.onSuccess(userInfo)
                }
            }
        })
    }

    fun updateOwnerUserInfo() {
        val userId = mRoomState.ownerInfo.userId
        if (TextUtils.isEmpty(userId)) {
            return
        }
        // The owner role is set locally before the network call, so isAdministrator is already
        // true while the request is pending.
        if (userId == mUserState.selfInfo.userId) {
            mUserState.selfInfo.role.value = RoomDefine.Role.ROOM_OWNER
        }
        mLiveService.getUserInfo(userId, object : RoomDefine.GetUserInfoCallback {
            override fun onError(error: CommonDefine.Error, message: String) {
                LiveStreamLog.error("UserManager getUserInfo failed:error:" + error + ",errorCode:" + error.value + "message:" + message)
                ErrorLocalized.onError(error, message)
            }

            override fun onSuccess(userInfo: RoomDefine.UserInfo) {
                mRoomState.ownerInfo.updateState(userInfo)
            }
        })
    }

    /**
     * Pass the starting sequence. A nextSequence of 0 ends the run. For example, a page of 3 users
     * with next 5 and then a page of 2 with next 0 clears the list once, leaves 5 users and sends
     * one broadcast.
     */
    fun audienceList(sequence: Long) {
        mLiveService.getUserList(sequence, object : RoomDefine.GetUserListCallback {
            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(FILE, "getUserList,error:$error,message:$message")
                // A failed page sends no completion broadcast.
                audienceListCleared = false
                ErrorLocalized.onError(error, message)
            }

            override fun onSuccess(userListResult: RoomDefine.UserListResult) {
                // An empty page leaves the current list untouched; the first nonempty page of a
                // paging run clears it first, and later pages add to it.
                if (userListResult.userInfoList.isNotEmpty()) {
                    if (!audienceListCleared) {
                        mUserState.userList.value!!.clear()
                        audienceListCleared = true
                    }
                    val set: MutableSet<UserState.UserInfo> = LinkedHashSet()
                    for (userInfo in userListResult.userInfoList) {
                        set.add(UserState.UserInfo(userInfo))
                    }
                    mUserState.addUserList(set)
                }
                val nextSequence = userListResult.nextSequence
                if (nextSequence != 0L) {
                    audienceList(nextSequence)
                } else {
                    audienceListCleared = false
                    LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_LOAD_AUDIENCE_COMPLETE"))
                }
            }
        })
    }

    override fun destroy() {
        Logger.info(FILE, " destroy")
    }


    /**
     * Like selfUserInfo(callback), but it neither writes userMap nor shows a localized error.
     */
    fun getSelfInfo(
        onSuccess: (RoomDefine.UserInfo) -> Unit,
        onError: (CommonDefine.Error, String) -> Unit
    ) {
        mLiveService.getUserInfo(mUserState.selfInfo.userId, object : RoomDefine.GetUserInfoCallback {
            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(FILE, "getSelfUserInfo,error:$error,message:$message")
                onError.invoke(error, message)
            }

            override fun onSuccess(userInfo: RoomDefine.UserInfo) {
                mUserState.selfInfo.updateState(userInfo)
                selfUserInfo = userInfo
                onSuccess.invoke(userInfo)
            }
        })
    }


    /**
     * On success the user is added to the member collection before the caller's callback runs. The
     * info may be null and is passed through as is.
     */
    fun getUserInfo(userId: String, callback: RoomDefine.GetUserInfoCallback?) {
        service.getUserInfo(userId, object : RoomDefine.GetUserInfoCallback {
            override fun onSuccess(info: RoomDefine.UserInfo?) {
                mUserState.addUser(info)
                callback?.onSuccess(info)
            }

            override fun onError(error: CommonDefine.Error?, message: String?) {
                callback?.onError(error, message)
            }
        })
    }


    /**
     * Returns null for any user that has no value stored with putUserParty.
     */
    fun getUserPartyValue(userId: String): PartyMeta? {
        return userPartyValue[userId]
    }


    /**
     * Replaces any earlier value stored for the same user.
     */
    fun putUserParty(userId: String, value: PartyMeta) {
        userPartyValue[userId] = value
    }

    /**
     * Returns the self user's current role, which is null until a role has been set.
     */
    fun isAdmin(): RoomDefine.Role? {
        return mUserState.selfInfo.role.value
    }

    fun muteAllRemoteAudio(mute: Boolean) {
        mLiveService.muteAllRemoteAudio(mute)
    }

    companion object {
        private const val FILE = "UserManager"
        private const val VOLUME_CAN_HEARD_MIN_LIMIT = 25
    }
}
