/*
 * Each public method launches a coroutine on the IO dispatcher and collects a flow from
 * RedPacketRepository. Failures go to a catch handler and emissions to a collector, and both are
 * built around the caller's GamResponseObserver. That observer is the only path by which results
 * reach the caller. The repository is the only state the methods share. viewModelScope cancels any
 * job still running when the view model is cleared.
 */
package com.zy.gamapp.redpackage

import android.os.SystemClock

import androidx.lifecycle.viewModelScope

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.Available
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.family.RedpackDetail
import com.zy.gamapp.network.model.Empty
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class RedPacketViewModel : BaseViewModel() {
    /**
     * One repository instance per view model, used by every request method below.
     */
    private val repository = RedPacketRepository()

    fun queryRedPacketCover(liveRequestCallback: GamResponseObserver<CoverData>) {
        // Running on Dispatchers.IO keeps the flow's work off the main thread, so each observer's
        // callbacks are invoked from this background coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            repository.queryRedPacketCover(1)
                    .catch(RedPacketViewModelQueryRedPacketCoverClosure1x1(liveRequestCallback))
                    .collect(RedPacketCoverCollector(liveRequestCallback))
        }
    }

    fun queryCurrentUseRedPacketCover(liveRequestCallback: GamResponseObserver<CoverData>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The argument is fixed at 1 here, as in queryRedPacketCover, so callers cannot choose
            // it.
            repository.queryCurrentUseRedPacketCover(
                    1
            ).catch(RedPacketViewModelQueryCurrentUseRedPacketCoverClosure1x1(liveRequestCallback))
                    .collect(CurrentRedPacketCoverCollector(liveRequestCallback))
        }
    }

    /**
     * The id and checked values are forwarded unchanged; their meaning is left to the repository.
     */
    fun dressUp(id: Int, checked: Int, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.dressUp(
                    id, checked
            ).catch(RedPacketViewModelDressUpClosure1x1(liveRequestCallback))
                    .collect(DressUpCollector(liveRequestCallback))
        }
    }

    fun fetchEarliestRedpacket(id: Int, liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) {
        viewModelScope.launch(Dispatchers.IO) {
            // SystemClock.sleep blocks the pooled IO thread for 800 ms instead of suspending.
            // Cancelling the job therefore does not cut this wait short, and the request always
            // starts at least 800 ms after the call.
            SystemClock.sleep(800L)
            repository.fetchEarliestRedpacket(
                    id
            ).catch(RedPacketViewModelFetchEarliestRedpacketClosure1x1(liveRequestCallback))
                    .collect(FetchEarliestRedpacketCollector(liveRequestCallback))
        }
    }

    fun takeOffCover(liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike dressUp, no id is taken from the caller; the repository always receives 8.
            repository.takeOffDressUp(
                    8
            ).catch(RedPacketViewModelTakeOffCoverClosure1x1(liveRequestCallback))
                    .collect(TakeOffCoverCollector(liveRequestCallback))
        }
    }

    fun checkRedpacketStatus(id: Int, liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.queryRedPacket(
                    id
            ).catch(RedPacketViewModelCheckRedpacketStatusClosure1x1(liveRequestCallback))
                    .collect(CheckRedpacketStatusCollector(liveRequestCallback))
        }
    }

    /**
     * Empty body: calling it has no effect.
     */
    fun doNothing() {
    }

    /**
     * Both redPacketId and page are passed straight through, so any paging rules are set by the
     * repository.
     */
    fun getRedPacketSnatchedList(redPacketId: Int, page: Int, liveRequestCallback: GamResponseObserver<RedpackDetail>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getRedPacketSnatchedList(
                    redPacketId, page
            ).catch(RedPacketViewModelGetRedPacketSnatchedListClosure1x1(liveRequestCallback))
                    .collect(GetRedPacketSnatchedListCollector(liveRequestCallback))
        }
    }

    fun queryAvailableDiamond(liveRequestCallback: GamResponseObserver<Available>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.queryAvailableDiamond()
                    .catch(RedPacketViewModelQueryAvailableDiamondClosure1x1(liveRequestCallback))
                    .collect(AvailableDiamondCollector(liveRequestCallback))
        }
    }

    /**
     * A null familyId is forwarded as null rather than replaced with a default.
     */
    fun sendRedPackage(amount: Int, totalCount: Int, words: String, familyId: Int?, liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.sendRedPacket(
                    amount, totalCount, words, familyId
            ).catch(RedPacketViewModelSendRedPackageClosure1x1(liveRequestCallback))
                    .collect(SendRedPacketStatusCollector(liveRequestCallback))
        }
    }

    fun openRedPacket(id: Int, liveRequestCallback: GamResponseObserver<OpenRedPacket>) {
        // The start time is read on the calling thread before launch, so any delay before the
        // coroutine is dispatched counts toward the elapsed time. elapsedRealtime is monotonic and
        // keeps counting during deep sleep.
        val startTime = SystemClock.elapsedRealtime()
        viewModelScope.launch(Dispatchers.IO) {
            // The repository flow is wrapped together with startTime before catch is applied, so
            // catch also sees exceptions thrown by the wrapper.
            RedPacketViewModelOpenRedPacketInvokeSuspendInlinedMapClosure1x1(
                    repository.openRedPacket(id), startTime
            ).catch(RedPacketViewModelOpenRedPacketClosure1x2(liveRequestCallback))
                    .collect(OpenRedPacketCollector(liveRequestCallback))
        }
    }
}
