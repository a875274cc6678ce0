package com.zy.gamapp.ui.chat.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.family.Conf
import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.model.responseBean.ChatSquareMembersResponse
import com.zy.gamapp.model.responseBean.ChatSquareResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The chat square's data: its channel tabs and banners (ChatSquareActivity), a channel's entry
 * state and bottom tasks (ChatSquareFragment), and the square's member pages (red packet
 * recipient selection). Requests run on IO and post their results to the LiveData.
 */
class ChatSquareViewModel : BaseViewModel() {
    private val square = MutableLiveData<ChatSquareResponse>()
    private val banners = MutableLiveData<List<BannerBean>>()
    private val groupStatus = MutableLiveData<Int>()
    private val familyTasks = MutableLiveData<List<Conf>>()
    val squareMembersResult = MutableLiveData<ChatSquareMembersResponse>()
    val searchMembersResult = MutableLiveData<ChatSquareMembersResponse>()

    /** More member pages can be loaded; false once a page comes back short. */
    var hasMore = true
    /** The server's text for a channel that cannot be entered (group status 4). */
    var statusTips = ""
    private var memberPage = 1

    fun squareLiveData(): LiveData<ChatSquareResponse> = square
    fun bannersLiveData(): LiveData<List<BannerBean>> = banners
    fun getGroupStatus(): LiveData<Int> = groupStatus
    fun getFamilyTasks(): LiveData<List<Conf>> = familyTasks

    /** The square's tabs (live 272), then its banners. */
    fun loadSquareData() {
        request {
            val resp = HttpManager.LiveApi.post<GamResponse<ChatSquareResponse>>(
                272, HttpManager.LiveApi.wrapRequestParam("", JSONObject())
            )
            resp.data?.takeIf { resp.isSuccessful }?.let { square.postValue(it) }
            val bannerResp = HttpManager.CommonApi.post<GamResponse<BannerResponse>>(
                93, HttpManager.LiveApi.wrapRequestParam("appBanner", JSONObject().put("type", SQUARE_BANNER_TYPE))
            )
            bannerResp.data?.appBannerList?.takeIf { bannerResp.isSuccessful }?.let { banners.postValue(it) }
        }
    }

    /** The open family recruitments (first page of [size]); each shows once in the square's notice bar. */
    fun loadFamilyRecruit(size: Int) {
        request {
            val json = JSONObject().put("pageNum", 1).put("pageSize", size)
            val resp = HttpManager.LiveApi.post<GamResponse<com.zy.gamapp.family.FamilyRecruit>>(
                266, HttpManager.LiveApi.wrapRequestParam("requestParam", json)
            )
            resp.data?.familyRecruitments?.takeIf { resp.isSuccessful }?.forEach { item ->
                val message = com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage()
                message.content = item.title
                message.key = "recruit_" + item.id
                com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit.postFamilyRecruitMsg(message)
            }
        }
    }

    /** Tells the server the user left the square's channels (ids as "group_<id>"). */
    fun leaveGroups(groups: ArrayList<String>) {
        request {
            HttpManager.LiveApi.post<GamResponse<Empty>>(
                274, HttpManager.LiveApi.wrapRequestParam("", JSONObject().put("groupIds", JSONArray(groups)))
            )
        }
    }

    /**
     * Enters the channel's IM group: status 1 when in, 3 when the group is full, 4 (with
     * [statusTips]) for any other refusal.
     */
    fun fetchGroupInfo(groupId: String) {
        V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
            override fun onSuccess() {
                groupStatus.postValue(1)
            }

            override fun onError(code: Int, desc: String?) {
                if (code == ERR_GROUP_FULL) {
                    groupStatus.postValue(3)
                } else {
                    statusTips = desc ?: ""
                    groupStatus.postValue(4)
                }
            }
        })
    }

    fun exitGroup(groupId: String) {
        V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** The bottom task buttons shown at [position] (e.g. "family_square_button"). */
    fun loadFamilyTasks(position: String) {
        request {
            val resp = HttpManager.LiveApi.post<GamResponse<FamilyTasks>>(
                270, HttpManager.LiveApi.wrapRequestParam("requestParam", JSONObject().put("position", position))
            )
            resp.data?.confs?.takeIf { resp.isSuccessful }?.let { familyTasks.postValue(it) }
        }
    }

    fun doRewardRequestAction(params: String, observer: GamResponseObserver<LuckyBagEvent>) {
        call(observer) {
            HttpManager.CommonApi.post(205, HttpManager.LiveApi.wrapRequestParam("", JSONObject(params)))
        }
    }

    fun checkRedpacketStatus(id: Int, observer: GamResponseObserver<CheckRedPacketStatusResult>) {
        call(observer) {
            HttpManager.CommonApi.post(170, HttpManager.LiveApi.wrapRequestParam("", JSONObject().put("itemID", id)))
        }
    }

    /** The first page of the square's members of [familyId] (a negative square id). */
    fun loadSquareMembers(familyId: Int) {
        memberPage = 1
        hasMore = true
        loadSquareMembersPage(familyId)
    }

    /** The next page after [loadSquareMembers]. */
    fun loadSquareMembersPage(familyId: Int) {
        val page = memberPage
        request {
            val json = JSONObject().put("familyId", familyId).put("page", page).put("size", PAGE_SIZE)
            val resp = HttpManager.LiveApi.post<GamResponse<ChatSquareMembersResponse>>(
                275, HttpManager.LiveApi.wrapRequestParam("requestParam", json)
            )
            val data = resp.data ?: return@request
            hasMore = (data.familySquareMembers?.size ?: 0) >= PAGE_SIZE
            memberPage = page + 1
            squareMembersResult.postValue(data)
        }
    }

    fun searchSquareMembers(familyId: Int, keyword: String) {
        request {
            val json = JSONObject().put("familyId", familyId).put("keyword", keyword)
            val resp = HttpManager.LiveApi.post<GamResponse<ChatSquareMembersResponse>>(
                276, HttpManager.LiveApi.wrapRequestParam("requestParam", json)
            )
            resp.data?.let { searchMembersResult.postValue(it) }
        }
    }

    private fun request(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun <T> call(observer: GamResponseObserver<T>, block: () -> GamResponse<T>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                observer.postValue(block())
            } catch (e: Exception) {
                observer.postValue(-1, e.message ?: "")
            }
        }
    }

    companion object {
        /** The banner slot of the chat square (the family chat uses 29 and 30). */
        const val SQUARE_BANNER_TYPE = 31
        /** IM's error code for joining a group that is full. */
        const val ERR_GROUP_FULL = 10014
        const val PAGE_SIZE = 20
    }
}
