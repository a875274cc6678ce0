/*
 * Sends chat-related requests through a repository and hands each outcome to a caller-supplied
 * callback. Every public method follows the same path: it launches a coroutine in viewModelScope
 * on Dispatchers.IO, gets a Flow from the repository, and attaches a catch closure and a collect
 * closure. Both closures receive this view model and the caller's block. The methods share no
 * mutable state beyond the single repository instance.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SimpleChatViewModel : BaseViewModel() {

    /**
     * Created once per view model, so every request made through this instance goes through the
     * same repository object.
     */
    private val simpleChatRepository = SimpleChatRepository()

    /**
     * Returns as soon as the coroutine is launched, so the result arrives later through block.
     * Because the coroutine runs in viewModelScope, clearing the view model cancels any request
     * still in flight, and block may then never be called.
     */
    fun getAirDropDetails(id: String, block: (type: Int, me: GamResponse<AirdropDetails>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed request goes to the catch closure and a reply to the collect closure; both
            // receive the same `block`.
            simpleChatRepository.getAirDropDetails(id)
                .catch(SimpleChatViewModelGetAirDropDetailsClosure1x1(this@SimpleChatViewModel, block))
                .collect(SimpleChatViewModelGetAirDropDetailsClosure1x2(this@SimpleChatViewModel, block))
        }
    }

    /**
     * Takes no arguments. It follows the same launch, catch and collect steps as
     * getAirDropDetails, but its response is typed as SquareTabs.
     */
    fun querySquareTab(block: (type: Int, me: GamResponse<SquareTabs>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            simpleChatRepository.querySquareTab()
                .catch(SimpleChatViewModelQuerySquareTabClosure1x1(this@SimpleChatViewModel, block))
                .collect(SimpleChatViewModelQuerySquareTabClosure1x2(this@SimpleChatViewModel, block))
        }
    }

    /**
     * Forwards familyId to the repository, and its response uses the same SquareTabs type as
     * querySquareTab.
     */
    fun joinSquareChat(familyId: String, block: (type: Int, me: GamResponse<SquareTabs>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            simpleChatRepository.joinSquareChat(familyId)
                .catch(SimpleChatViewModelJoinSquareChatClosure1x1(this@SimpleChatViewModel, block))
                .collect(SimpleChatViewModelJoinSquareChatClosure1x2(this@SimpleChatViewModel, block))
        }
    }

    /**
     * Calls the repository's getAirDrop with badId and a fixed true, not getAirDropDetails. Its
     * response is still typed as AirdropDetails.
     */
    fun ropAirdrop(badId: String, block: (type: Int, me: GamResponse<AirdropDetails>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            simpleChatRepository.getAirDrop(badId, true)
                .catch(SimpleChatViewModelRopAirdropClosure1x1(this@SimpleChatViewModel, block))
                .collect(SimpleChatViewModelRopAirdropClosure1x2(this@SimpleChatViewModel, block))
        }
    }

    /**
     * Forwards all six values to the repository in the order they arrive. The response carries
     * Empty, so block learns only the outcome, not any data.
     */
    fun acceptChatterBoxes(toUserId: String, formUserId: String, type: Int, qMsgKey: String, qMsgTime: String, content: String, block: (type: Int, me: GamResponse<Empty>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            simpleChatRepository.acceptChatterBoxes(toUserId, formUserId, type, qMsgKey, qMsgTime, content)
                .catch(SimpleChatViewModelAcceptChatterBoxesClosure1x1(this@SimpleChatViewModel, block))
                .collect(SimpleChatViewModelAcceptChatterBoxesClosure1x2(this@SimpleChatViewModel, block))
        }
    }

    /**
     * Has the same parameters and response type as acceptChatterBoxes, but calls the repository's
     * acceptTruth.
     */
    fun acceptTruth(toUserId: String, formUserId: String, type: Int, qMsgKey: String, qMsgTime: String, content: String, block: (type: Int, me: GamResponse<Empty>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            simpleChatRepository.acceptTruth(toUserId, formUserId, type, qMsgKey, qMsgTime, content)
                .catch(SimpleChatViewModelAcceptTruthClosure1x1(this@SimpleChatViewModel, block))
                .collect(SimpleChatViewModelAcceptTruthClosure1x2(this@SimpleChatViewModel, block))
        }
    }
}
