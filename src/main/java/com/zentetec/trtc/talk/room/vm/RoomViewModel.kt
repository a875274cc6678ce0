/*
 * Wraps room-management requests (seat applications, blacklisting, role changes, muting, seat user
 * info, kicks and ghost-mic reports) behind calls that take a success callback and an error
 * callback. Each method starts a coroutine, either with viewModelScope and Dispatchers.IO or
 * through launchIoCoroutine, collects the Flow returned by RoomRepo, and passes every emitted
 * response to the success callback. A failure raised by the repository flow becomes an Int code:
 * an HttpError passes its own code, a NetworkException gives 604, and anything else gives 603.
 * addToBlackList is the exception and calls its error callback with no code. The only state is the
 * RoomRepo instance that all methods share.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zentetec.trtc.talk.room.bean.Seats
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchIoCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Keeps no result state of its own: data leaves only through the callbacks passed to each call, so
 * a caller that needs a result later must store it itself.
 */
class RoomViewModel : ViewModel() {

    /**
     * Created once per ViewModel and shared by every method; nothing serializes the requests, so
     * calls from several methods can be in flight on it at the same time.
     */
    private val roomRepo: RoomRepo = RoomRepo()
    fun loadApplyTakeSeatList(
        toMutableList: List<String>,
        partyId: Long,
        onSuccess: (GamResponse<ApplyEntity>) -> Unit,
        onError: (Int) -> Unit
    ) {
        // Joins the ids with commas for the repository, so listOf("12", "34") becomes "12,34".
        val userIds = toMutableList.joinToString(",")
        // onError runs on the IO dispatcher; onSuccess is handed to the main thread, where the
        // callers touch views. The job belongs to viewModelScope and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // The catch operator only handles exceptions from the repository flow. An exception
            // thrown while collecting is not routed to onError.
            roomRepo.loadApplyTakeSeatList(userIds, partyId)
                .catch {
                    // When the flow fails before it emits, catch ends it without an emission, so
                    // only onError runs for that request.
                    val errorCode = when (it) {
                        is HttpError -> {
                            it.code
                        }
                        is NetworkException ->{
                            604
                        }
                        else -> {
                            603
                        }
                    }
                    onError(errorCode)
                }
                .collect(RoomViewModelLoadApplyTakeSeatListClosure1x2(this@RoomViewModel, onSuccess))
        }
    }

    fun addToBlackList(
        userId: String,
        onSuccess: (GamResponse<Empty>) -> Unit,
        onError: () -> Unit
    ) {
        launchIoCoroutine {
            // Unlike every other method here, a failure calls onError with no argument, so the
            // caller cannot tell an HTTP error from a network error.
            roomRepo.addToBlackList(userId, 1)
                .catch {
                    onError()
                }
                .collect {
                    onSuccess(it)
                }
        }
    }

    fun changeUserRole(
        userId: String,
        partyId: Long,
        ownerId: String,
        type: Int,
        success: (GamResponse<Empty>) -> Unit,
        error: (Int) -> Unit
    ) {
        // Sends the same request as changeUserRole0. The two differ only in how the coroutine is
        // started; this one uses viewModelScope.launch with Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            roomRepo.changeUserRole(userId, partyId, ownerId, type)
                .catch {
                    val errorCode = when (it) {
                        is HttpError -> {
                            it.code
                        }
                        is NetworkException -> {
                            604
                        }
                        else -> {
                            603
                        }
                    }
                    error(errorCode)
                }
                .collect {
                    success(it)
                }
        }
    }

    fun changeUserRole0(
        userId: String,
        partyId: Long,
        ownerId: String,
        type: Int,
        success: (GamResponse<Empty>) -> Unit,
        error: (Int) -> Unit
    ) {
        // Started through launchIoCoroutine rather than viewModelScope.launch(Dispatchers.IO). The
        // repository call and the error mapping are the same as in changeUserRole.
        launchIoCoroutine {
            roomRepo.changeUserRole(userId, partyId, ownerId, type)
                .catch {
                    val errorCode = when (it) {
                        is HttpError -> {
                            it.code
                        }
                        is NetworkException -> {
                            604
                        }
                        else -> {
                            603
                        }
                    }
                    error(errorCode)
                }
                .collect {
                    success(it)
                }
        }
    }

    fun disableSendingMessageByAdmin(
        roomId: String,
        partyId: Long,
        ownerId: String,
        userId: String,
        seconds: Int,
        success: (GamResponse<Empty>) -> Unit,
        error: (Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The last argument is derived from seconds: 600 gives 1, while 0 or any negative
            // value gives 0. So the flag is set only for a positive duration, and seconds itself
            // is passed unchanged.
            roomRepo.disableSendingMessageByAdmin(
                roomId,
                partyId,
                ownerId,
                userId,
                seconds,
                if (seconds > 0) 1 else 0
            )
                .catch {
                    // NetworkException is tested before HttpError here, the reverse of the methods
                    // above. The order changes the result only for a throwable that is an instance
                    // of both types.
                    val errorCode: Int = when (it) {
                        is NetworkException -> 604
                        is HttpError -> {
                            it.code
                        }
                        else -> {
                            603
                        }
                    }
                    error(errorCode)
                }
                .collect {
                    success(it)
                }
        }
    }

    fun getSeatUserInfo(
        userId: String,
        onSuccess: (GamResponse<Seats>) -> Unit,
        onError: (Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The whole GamResponse<Seats> goes to onSuccess as it arrives; its contents are not
            // checked here.
            roomRepo.getSeatUserInfo(userId)
                .catch {
                    var errorCode: Int = when (it) {
                        is NetworkException -> 604
                        is HttpError -> {
                            it.code
                        }
                        else -> {
                            603
                        }
                    }
                    onError(errorCode)
                }
                .collect {
                    onSuccess(it)
                }
        }
    }

    fun kickOutOfRoomEventV3(
        userId: String,
        partyId: Long,
        onSuccess: (GamResponse<Empty>) -> Unit,
        onError: (Int) -> Unit
    ) {
        // Started through launchIoCoroutine, while kickOutOfRoomV2 below uses viewModelScope with
        // Dispatchers.IO. Both map failures to the same codes.
        launchIoCoroutine {
            roomRepo.kickOutOfRoomEventV3(userId, partyId)
                .catch {
                    val errorCode: Int = when (it) {
                        is NetworkException -> 604
                        is HttpError -> {
                            it.code
                        }
                        else -> {
                            603
                        }
                    }
                    onError(errorCode)
                }
                .collect { onSuccess(it) }
        }
    }

    fun kickOutOfRoomV2(
        userId: String,
        partyId: Long,
        onSuccess: (GamResponse<Empty>) -> Unit,
        onError: (Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the repository call differs from kickOutOfRoomEventV3. The parameters,
            // callbacks and error codes are the same.
            roomRepo.kickOutOfRoomV2(userId, partyId)
                .catch {
                    val errorCode: Int = when (it) {
                        is NetworkException -> 604
                        is HttpError -> {
                            it.code
                        }
                        else -> {
                            603
                        }
                    }
                    onError(errorCode)
                }
                .collect {
                    onSuccess(it)
                }
        }
    }

    //举报幽灵麦
    fun reportGhostMic(
        userId: String,
        partyId: Long,
        onSuccess: (GamResponse<Empty>) -> Unit,
        onError: (Int) -> Unit
    ) {
        launchIoCoroutine {
            // Every emitted response reaches onSuccess whatever it contains, so the caller must
            // inspect the GamResponse to learn whether the server accepted the report.
            roomRepo.reportGhostMic(userId, partyId)
                .catch {
                    val errorCode: Int = when (it) {
                        is NetworkException -> 604
                        is HttpError -> {
                            it.code
                        }
                        else -> {
                            603
                        }
                    }
                    onError(errorCode)
                }
                .collect {
                    onSuccess(it)
                }
        }
    }
}
