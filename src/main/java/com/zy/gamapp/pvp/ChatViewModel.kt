/*
 * Sends the chat screen's server requests through one shared ChatRepository, covering emoticon
 * search and favourites, lucky bags, subsidies, voice room status and activity checks. Every
 * request method launches a coroutine in viewModelScope on Dispatchers.IO and takes a Flow from
 * the repository. Errors thrown by the Flow go to a catch handler object built around the caller's
 * callback, and each emitted value goes to a collector object built around the same callback.
 * Emoticon search first passes through a main-thread Handler, so a burst of calls is debounced
 * before any coroutine starts. Favourites come from EmoticonCollectionManager when it reports
 * itself loaded, and from the repository otherwise.
 */
package com.zy.gamapp.pvp

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.component.face.Emoticon
import com.tencent.qcloud.tim.uikit.component.face.EmoticonCollectionManager
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus
import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.business.PriviegeJump
import com.zy.gamapp.family.LuckyBagSet
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Every coroutine launched here lives in viewModelScope, so all of them are cancelled when the
 * view model is cleared, including any that are still suspended in delay.
 */
class ChatViewModel:BaseViewModel(){
    /**
     * One repository instance is created per view model and is shared by every request method.
     */
    private val repository = ChatRepository();
    /**
     * Bound to the main looper, so debounced searches start from the main thread. Because the
     * handler is public, the cleanup in searchEmoticons also drops anything else posted to it.
     */
    val mainHandler:Handler = Handler(Looper.getMainLooper());

    /**
     * Results arrive only through the callback. The method returns at once, and it may never send
     * a request if another call follows within the debounce window.
     */
    fun searchEmoticons(hot:Boolean = true,keyword:String="",liveRequestCallback:GamResponseObserver<GifEmojiResponse>){
        /** 防抖 */

        mainHandler.removeCallbacksAndMessages(null)

        // Only the last call in a burst runs, because every pending message is removed first. For
        // example, calls at 0 ms, 300 ms and 500 ms lead to a single query at 1100 ms, using the
        // last call's hot flag, keyword and callback.
        mainHandler.postDelayed({ queryEmoticonListDelay(hot,keyword,liveRequestCallback) },600L)

    }

    /**
     * Delivers favourite emoticons from either the in-memory collection or the server, and in both
     * cases through the given callback.
     */
    fun getMyLikeEmoticonList(liveRequestCallbackV2: LifecycleResponseObserver<EmoticonPackget>){

        // When the collection is already loaded, no request is made and the answer is handed to
        // postValue right away on the calling thread.
        if(EmoticonCollectionManager.isLoaded()){
            val response = GamResponse<EmoticonPackget>()
            // The result code is set to 0 by hand, so the cached list reaches the callback shaped
            // like a server reply.
            response.resultCode = 0
            response.data = EmoticonPackget(EmoticonCollectionManager.origin())
            liveRequestCallbackV2.postValue(response)
        }else{
            // Otherwise the list is fetched from the server. The collector also receives the
            // coroutine scope, so it can start further work tied to this request.
            viewModelScope.launch(Dispatchers.IO){
                repository.getMyLikeEmoticonList()
                    .catch(ChatViewModelGetMyLikeEmoticonListFlow1Closure2x1(liveRequestCallbackV2))
                    .collect(MyLikeEmoticonListCollector(liveRequestCallbackV2,this))
            }
        }
    }

    fun queryLuckyBagDetail(toUserId:String,liveRequestCallback:GamResponseObserver<LuckyBagEvent>){
        viewModelScope.launch(Dispatchers.IO){
            // The first argument is the current user's id from UserInfo, converted to a string,
            // and the second is toUserId.
            repository.queryLuckyBagDetail(UserInfo.getInstance().userId.toString(),toUserId)
                .catch(ChatViewModelQueryLuckyBagDetailFlow1Closure1x1(liveRequestCallback))
                .collect(QueryLuckyBagDetailCollector(liveRequestCallback))
        }
    }

    /**
     * As with loading favourites, deleting and moving to front, the collector here receives the
     * coroutine scope as well as the callback.
     */
    fun likeEmoticon(md5:String,gif:String,liveRequestCallbackV2: LifecycleResponseObserver<EmoticonWrapper>){
        viewModelScope.launch(Dispatchers.IO){
            repository.addLikeEmoticon(md5,gif)
                .catch(ChatViewModelLikeEmoticonFlow1Closure1x1(liveRequestCallbackV2))
                .collect(LikeEmoticonCollector(this,liveRequestCallbackV2))
        }
    }

    fun queryChatFreeBag(toUserId:String,liveRequestCallback:GamResponseObserver<FreeBagResponse>){
        viewModelScope.launch(Dispatchers.IO){
            repository.queryChatFreeBag(toUserId)
                .catch(ChatViewModelQueryChatFreeBagFlow1Closure1x1(liveRequestCallback))
                .collect(QueryChatFreeBagCollector(liveRequestCallback))
        }
    }

    fun getFemaleUserSubsily(toUser:String,liveRequestCallbackV2: LifecycleResponseObserver<UserSubsidyRecord>){
        viewModelScope.launch(Dispatchers.IO){
            repository.getFemaleUserSubsily(toUser)
                .catch(ChatViewModelGetFemaleUserSubsilyFlow1Closure1x1(liveRequestCallbackV2))
                .collect(FemaleUserSubsidyEmitter(liveRequestCallbackV2))
        }
    }


    fun queryNewFateMeeting(liveRequestCallback:GamResponseObserver<FateMeeting>){
        viewModelScope.launch(Dispatchers.IO){
            repository.queryNewFateMeeting()
                .catch(ChatViewModelQueryNewFateMeetingFlow1Closure1x1(liveRequestCallback))
                .collect(FateMeetingCollector(liveRequestCallback))
        }
    }

    /**
     * Deletes favourites by id with no delay, and gives the collector both the id list and the
     * scope. deleteEmoticon below reaches the same repository call starting from Emoticon objects.
     */
    fun deleteEmoticon0(selectList:List<Int>,liveRequestCallbackV2: LifecycleResponseObserver<Empty>){
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteEmoticon(selectList)
                .catch(ChatViewModelDeleteEmoticon0Flow1Closure1x1(liveRequestCallbackV2))
                .collect(DeleteEmoticonIndexEmitter(liveRequestCallbackV2,this,selectList))
        }
    }

    /*获取幸运红包配置列表*/
    fun queryLuckyBagList(liveRequestCallback:GamResponseObserver<LuckyBagSet>){
        // Failures reach the callback through the catch handler instead of escaping the coroutine.
        viewModelScope.launch(Dispatchers.IO){
            repository.queryLuckyBagList()
                .catch(ChatViewModelQueryLuckyBagListFlow1Closure1x1(liveRequestCallback))
                .collect(QueryLuckyBagListCollector(liveRequestCallback))
        }
    }

    /**@params hot true 为获取热门表情接口 false为获取普通表情接口*/
    private fun queryEmoticonListDelay(hot:Boolean = true,keyword:String="",liveRequestCallback:GamResponseObserver<GifEmojiResponse>){
        // Runs only from the Handler callback in searchEmoticons, once the 600 ms quiet period has
        // passed.
        viewModelScope.launch(Dispatchers.IO) {
            // The repository takes keyword first, even though this method takes hot first.
            repository.queryEmoticonList(keyword,hot)
                .catch(ChatViewModelQueryEmoticonListDelayFlow1Closure1x1(liveRequestCallback))
                .collect(QueryEmoticonListCollector(liveRequestCallback))
        }
    }

    fun getPrivilegeActive(liveRequestCallback:GamResponseObserver<PriviegeJump>){
        viewModelScope.launch(Dispatchers.IO) {
            repository.privilegeActive()
                .catch(ChatViewModelGetPrivilegeActiveFlow1Closure1x1(liveRequestCallback))
                .collect(PrivilegeActiveCollector(liveRequestCallback))
        }

    }

    fun doRewardRequestAction(params:String,liveRequestCallback: GamResponseObserver<LuckyBagEvent>){
        viewModelScope.launch(Dispatchers.IO) {
            repository.doRewardRequestAction(params)
                .catch(ChatViewModelDoRewardRequestActionFlow1Closure1x1(liveRequestCallback))
                .collect(RewardRequestEmitter(liveRequestCallback))
        }

    }

    fun queryVoiceRoomStatus(partyId:Long,liveRequestCallbackV2: LifecycleResponseObserver<VoiceRoomStatus>){
        viewModelScope.launch(Dispatchers.IO) {
            // The 200 ms delay suspends rather than blocks, so clearing the view model during the
            // pause cancels the request before it is sent.
            delay(200);
            repository.queryVoiceRoomStatus(partyId)
                .catch(ChatViewModelQueryVoiceRoomStatusFlow1Closure1x1(liveRequestCallbackV2))
                .collect(VoiceRoomStatusCollector(liveRequestCallbackV2))
        }
    }

    fun moveEmoticon(selectList:List<Int>,liveRequestCallbackV2: LifecycleResponseObserver<Empty>){
        viewModelScope.launch(Dispatchers.IO){
            // The same 200 ms pause comes before reordering, and the repository receives the
            // selected positions unchanged.
            delay(200);
            repository.moveLikeEmoticon(selectList)
                .catch(ChatViewModelMoveEmoticonFlow1Closure1x1(liveRequestCallbackV2))
                .collect(MoveEmoticonCollector(liveRequestCallbackV2))
        }
    }

    fun deleteEmoticon(selectList:List<Emoticon>,liveRequestCallbackV2: LifecycleResponseObserver<Empty>){
        viewModelScope.launch(Dispatchers.IO) {
            delay(200);
            // Mapping happens inside the coroutine after the pause. An empty selection therefore
            // still sends a request, with an empty id list.
            val list = selectList.map { it.id }
            // The repository sees only ids, while the collector is given the original Emoticon
            // list together with the scope.
            repository.deleteEmoticon(list)
                .catch(ChatViewModelDeleteEmoticonFlow1Closure1x2(liveRequestCallbackV2))
                .collect(DeleteEmoticonEmitter(liveRequestCallbackV2,this,selectList))
        }
    }

    fun activityCheck(liveRequestCallback:GamResponseObserver<Empty>){
        viewModelScope.launch(Dispatchers.IO) {
            repository.activityCheck()
                .catch(ChatViewModelActivityCheckClosure1x1(liveRequestCallback))
                .collect(ActivityCheckEmitter(liveRequestCallback))
        }
    }

    /**
     * Moves a single favourite, chosen by id, to the front. The collector receives the scope and
     * that id as well as the callback.
     */
    fun moveLikeEmotionToFront(id:Int,liveRequestCallbackV2: LifecycleResponseObserver<Empty>){
        viewModelScope.launch(Dispatchers.IO) {
            repository.moveLikeEmotionToFront(id)
                .catch(ChatViewModelMoveLikeEmotionToFrontFlow1Closure1x1(liveRequestCallbackV2))
                .collect(MoveLikeEmotionCollector(this,id,liveRequestCallbackV2))
        }
    }
}
