/*
 * Each request method starts a coroutine in viewModelScope on Dispatchers.IO, so the work runs off
 * the main thread and is cancelled when the view model is cleared. Inside it, the method pulls a
 * flow from BusinessRepository, attaches a catch handler and collects the flow. Most methods hand
 * the caller's observer to both the handler and the collector. The banner and noble right card
 * results are kept in two LiveData fields, and the banner and noble detail collectors receive this
 * view model. Daily tasks merge two flows, and buildData turns the server payload into ordered
 * task categories.
 */
package com.zy.gamapp.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.live.SingleEventLiveData
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class BusinessViewModel : BaseViewModel() {

    /**
     * One repository per view model instance; every request below goes through it, so a test can
     * only replace it by changing this line.
     */
    private val businessRepository = BusinessRepository()

    /**
     * Internal rather than private, so module code given this view model can reach it;
     * getNobleRightCardLvieData returns this same instance.
     */
    internal val nobleRightCardLvieData = MutableLiveData<NobleRightCard>()

    /**
     * SingleEventLiveData backs the banner; getHomeBannerFromCache reads its current value instead
     * of making a new request.
     */
    internal val bannerLiveData = SingleEventLiveData<BannerResponse>()

    fun doCheckIn(seq: Int, liveRequestCallback: GamResponseObserver<SignInResponse>) {
        // Flow's catch only traps exceptions thrown upstream in the repository flow; an exception
        // thrown inside the collector is not routed to the catch handler.
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.doCheckIn(seq).catch(
                BusinessViewModelDoCheckInClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelDoCheckInClosure1x2(liveRequestCallback))
        }
    }

    fun changeHarssmentSetting(menuType: Int, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.changeHarssmentSetting(menuType).catch(
                BusinessViewModelChangeHarssmentSettingClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelChangeHarssmentSettingClosure1x2(liveRequestCallback))
        }
    }

    fun doChangeHidden(hidden: Boolean, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.doChangeHidden(hidden).catch(
                BusinessViewModelDoChangeHiddenClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelDoChangeHiddenClosure1x2(liveRequestCallback))
        }
    }

    fun refreshCheckIn(liveRequestCallback: GamResponseObserver<SignInResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.getSignInData().catch(
                BusinessViewModelRefreshCheckInClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelRefreshCheckInClosure1x2(liveRequestCallback))
        }
    }

    /**
     * Same parameters as createWechatPayNobleOrder, but this variant calls a different repository
     * method and delivers AlipayOrderEntity rather than WechatOrderEntity.
     */
    fun createNobleOrder(
        payType: Int,
        userId: String,
        cardId: String,
        payConfigId: Int,
        liveRequestCallback: GamResponseObserver<AlipayOrderEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.createNobleOrder(payType, userId, cardId, payConfigId).catch(
                BusinessViewModelCreateNobleOrderClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelCreateNobleOrderClosure1x2(liveRequestCallback))
        }
    }

    fun createWechatPayNobleOrder(
        payType: Int,
        userId: String,
        cardId: String,
        payConfigId: Int,
        liveRequestCallback: GamResponseObserver<WechatOrderEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.createWechatPayNobleOrder(payType, userId, cardId, payConfigId).catch(
                BusinessViewModelCreateWechatPayNobleOrderClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelCreateWechatPayNobleOrderClosure1x2(liveRequestCallback))
        }
    }

    /**
     * Takes no observer: the catch handler is built without arguments and the collector gets only
     * this view model, so a caller cannot be told directly about a failure.
     */
    fun getHomeBanner() {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.getHomeBanner().catch(
                BusinessViewModelGetHomeBannerClosure1x1()
            ).collect(BusinessViewModelGetHomeBannerClosure1x2(this@BusinessViewModel))
        }
    }

    fun getBannerLiveData(): SingleEventLiveData<BannerResponse> {
        return bannerLiveData
    }

    /**
     * Returns null until a banner value has been stored in bannerLiveData.
     */
    fun getHomeBannerFromCache(): BannerResponse? = bannerLiveData.value

    /**
     * The collector receives both the observer and this view model, unlike the other
     * observer-based requests, whose collectors get only the observer.
     */
    fun getMyNobleDetail(liveRequestCallback: GamResponseObserver<NobleRightCard>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.getMyNobleDetail().catch(
                BusinessViewModelGetMyNobleDetailClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelGetMyNobleDetailClosure1x2(liveRequestCallback, this@BusinessViewModel))
        }
    }

    fun getNobleSettings(liveRequestCallback: GamResponseObserver<NobleSetting>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.getNobleSettings().catch(
                BusinessViewModelGetNobleSettingsClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelGetNobleSettingsClosure1x2(liveRequestCallback))
        }
    }

    fun getNobleRightCardLvieData(): MutableLiveData<NobleRightCard> = nobleRightCardLvieData


    fun getRewards(taskId: String, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.getRewards(taskId).catch(
                BusinessViewModelGetRewardsClosure1x1(liveRequestCallback)
            ).collect(BusinessViewModelGetRewardsClosure1x2(liveRequestCallback))
        }
    }

    /**
     * Uses LifecycleResponseObserver instead of GamResponseObserver, as getGiftDetail also does.
     */
    fun queryTaskBoll(liveRequestCallbackV2: LifecycleResponseObserver<TaskBollData>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.queryTaskBoll().catch(
                BusinessViewModelQueryTaskBollClosure1x1(liveRequestCallbackV2)
            ).collect(BusinessViewModelQueryTaskBollClosure1x2(liveRequestCallbackV2))
        }
    }

    /**
     * 获取每日任务，并与签到数据组合
     */
    fun queryDailyTasks(liveRequestCallback: GamResponseObserver<DailyTaskEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the flow is obtained here; nothing is requested until combine below collects it
            // together with the daily task flow.
            val signInData = businessRepository.getSignInData()
            // combine emits nothing until both flows have emitted at least once; after that, each
            // new value from either flow re-runs the combining function with the latest pair. The
            // catch placed after combine covers failures from either source and from the combining
            // function.
            combine(
                businessRepository.queryDailyTasks(),
                signInData,
                BusinessViewModelQueryDailyTasksClosure1x1(this@BusinessViewModel)
            ).catch(
                BusinessViewModelQueryDailyTasksClosure1x2(liveRequestCallback)
            ).collect(BusinessViewModelQueryDailyTasksClosure1x3(liveRequestCallback))
        }
    }

    fun getGiftDetail(giftId: Int, liveRequestCallbackV2: LifecycleResponseObserver<GiftWrapper>) {
        viewModelScope.launch(Dispatchers.IO) {
            businessRepository.queryGiftDetail(giftId).catch(
                BusinessViewModelGetGiftDetailClosure1x1(liveRequestCallbackV2)
            ).collect(BusinessViewModelGetGiftDetailClosure1x2(liveRequestCallbackV2))
        }
    }

    /**
     * 按分组顺序把每日任务数据转换为任务分类列表；失败时保留原结果码和信息
     */
    internal fun buildData(wholeDataResp: GamResponse<DailyWholeData>): GamResponse<DailyTaskEntity> {
        // Success needs both resultCode 0 and non-null data; a 0 code with null data falls to the
        // error branch.
        return if (wholeDataResp.resultCode == 0 && wholeDataResp.data != null) {
            val wholeData = wholeDataResp.data!!
            val dailyTaskCategoryList = ArrayList<TaskCategory>().apply {
                // Categories follow groupList order, so groupList [A, B] gives [category A,
                // category B]. Every groupId must have a key in groupTask, because !! throws a
                // NullPointerException when the lookup returns null.
                wholeData.groupList.forEach { group ->
                    add(
                        TaskCategory(
                            group.groupName,
                            group.groupDsp,
                            wholeData.groupTask[group.groupId]!!
                        )
                    )
                }
            }
            // A new response is built rather than reused, so only resultCode and the converted
            // data are set; resultInfo is not copied on success.
            GamResponse<DailyTaskEntity>().apply {
                resultCode = 0
                data = DailyTaskEntity("", dailyTaskCategoryList)
            }
        } else {
            // The error response copies resultCode and resultInfo and leaves data unset, so
            // observers can show the server's message.
            GamResponse<DailyTaskEntity>().also {
                it.resultCode = wholeDataResp.resultCode
                it.resultInfo = wholeDataResp.resultInfo
            }
        }
    }

    /**
     * Builds a fixed success response from local sample data without calling the repository.
     */
    private fun buildTestData(): GamResponse<DailyTaskEntity> {


        // Each item comes from an empty JSON object, so every field keeps whatever Gson leaves for
        // keys that are absent.
        val taskItem2 = GsonUtils.fromJson("{}", TaskItem::class.java)
        val taskItem3 = GsonUtils.fromJson("{}", TaskItem::class.java)
        val taskItem4 = GsonUtils.fromJson("{}", TaskItem::class.java)

        // The lists share the same TaskItem instances, so changing one item changes it in every
        // category that holds it.
        val newHandList = ArrayList<TaskItem>().apply {
            add(taskItem2)
            add(taskItem3)
            add(taskItem4)
        }

        val daillv = ArrayList<TaskItem>().apply {
            add(taskItem3)
            add(taskItem4)
        }

        val liveCenterList = ArrayList<TaskItem>().apply {
            add(taskItem3)
        }

        // newHandList is shared by three categories, so those categories all hold the same list
        // object.
        val trunCategory2 = TaskCategory(
            "基础任务",
            "当前你的资料完成度低于平均水平，很难为你推荐有缘人。来完成任务，完善资料吧~",
            daillv
        )
        val trunCategory4 = TaskCategory(
            "直播任务",
            "观看美女帅哥趣味直播，逗乐又交友，还能免费得20钻奖励",
            newHandList
        )

        val trunCategory1 = TaskCategory(
            "新手任务",
            "他们都是通过以下方式相遇缘分的，你也试试吧~",
            newHandList
        )
        val trunCategory3 = TaskCategory(
            "日常任务",
            "以下任务每天0点更新，完成后可领取今日奖励哦",
            liveCenterList
        )
        val jiatingCategory = TaskCategory(
            "家族任务",
            "来家族，找对象，找同城，找师傅，找玩伴……",
            newHandList
        )


        // The final order is trunCategory2, trunCategory1, trunCategory3, trunCategory4,
        // jiatingCategory, trunCategory4: six entries, with one category object appearing twice.
        val trunList: ArrayList<TaskCategory> = ArrayList()
        trunList.add(trunCategory2)
        trunList.add(trunCategory1)
        trunList.add(trunCategory3)
        trunList.add(trunCategory4)
        trunList.add(jiatingCategory)
        trunList.add(trunCategory4)

        val dailyTaskEntity = DailyTaskEntity("test", trunList)

        // Wrapped with resultCode 0, matching the success shape that buildData produces.
        val serverDt = GamResponse<DailyTaskEntity>().apply {
            resultCode = 0
            data = dailyTaskEntity
        }

        return serverDt

    }

}
