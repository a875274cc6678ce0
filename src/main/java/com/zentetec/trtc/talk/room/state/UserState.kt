/*
 * Holds the room's users in two views kept in step: userMap finds a user by id and userList is the
 * ordered set the screens observe. addUser reuses the existing UserInfo for a known id and
 * refreshes it in place, so observers bound to its name, avatar or role keep working; removeUser
 * drops a user from both. UserInfo equality rests on userId alone, which is what lets the set
 * replace and remove entries by id.
 */
package com.zentetec.trtc.talk.room.state

import androidx.lifecycle.MutableLiveData
import com.zentetec.trtc.talk.room.common.RoomDefine

/** The room's users as the screens observe them: the local user, the audience list and a lookup by id */
class UserState {
    @JvmField
    val selfInfo = UserInfo()

    @JvmField
    val userList = MutableLiveData<LinkedHashSet<UserInfo>>(LinkedHashSet())

    @JvmField
    val userMap = HashMap<String, UserInfo>()

    /** Adds (or refreshes) one user from the room engine */
    fun addUser(info: RoomDefine.UserInfo?) {
        if (info == null) return
        val user = userMap[info.userId]?.apply { updateState(info) } ?: UserInfo(info)
        userMap[user.userId] = user
        addUserList(setOf(user))
    }

    fun addUserList(users: Set<UserInfo>) {
        val list = userList.value ?: LinkedHashSet()
        for (user in users) {
            userMap[user.userId] = user
            // Removing first moves a known user to the end: with A, B, C, adding A again gives B,
            // C, A.
            list.remove(user)
            list.add(user)
        }
        // The same set is set back so observers are told of the change; setValue has to run on the
        // main thread.
        userList.value = list
    }

    fun removeUser(info: RoomDefine.UserInfo?) {
        if (info == null) return
        val user = userMap.remove(info.userId) ?: return
        val list = userList.value ?: return
        list.remove(user)
        userList.value = list
    }

    /** One user, keyed by userId (equal ids are the same user) */
    class UserInfo() {
        @JvmField
        var userId: String = ""

        @JvmField
        val name = MutableLiveData<String>()

        @JvmField
        val avatarUrl = MutableLiveData<String>()

        @JvmField
        val role = MutableLiveData(RoomDefine.Role.GENERAL_USER)

        @JvmField
        var hasAudioStream = false

        constructor(info: RoomDefine.UserInfo) : this() {
            userId = info.userId ?: ""
            updateState(info)
        }

        fun updateState(info: RoomDefine.UserInfo) {
            name.value = info.userName
            avatarUrl.value = info.avatarUrl
            role.value = info.userRole ?: RoomDefine.Role.GENERAL_USER
            hasAudioStream = info.hasAudioStream
        }

        override fun equals(other: Any?): Boolean = other is UserInfo && other.userId == userId

        override fun hashCode(): Int = userId.hashCode()
    }
}
