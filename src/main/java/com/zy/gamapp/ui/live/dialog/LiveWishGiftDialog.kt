/*
 * A bottom popup that shows up to three wish gifts for a live room, loads them from the server
 * when it is created, and reacts to taps according to `settingType`. `onCreate` binds the layout,
 * applies the mode's visibility, wires the header buttons, requests the wish list and builds a
 * horizontal adapter. `handleResponse` fills that adapter, may switch an anchor into mode 3, pads
 * editable modes to three slots and starts the countdown. Taps go through the companion object,
 * which calls the private members on the given instance: editing, deleting, picking a gift,
 * listing donors or publishing. `dismiss` cancels the timer, and `dismissPopups` closes any child
 * popups that are open.
 */
package com.zy.gamapp.ui.live.dialog

import android.content.Context
import android.graphics.Color
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupStatus
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLiveWishGiftBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.dialogs.TextInputDialog
import com.zy.gamapp.helper.CountDownTimerHelper
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse.LiveWishGiftRecordDto
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.adapter.WishGiftAdapter
import java.util.concurrent.atomic.AtomicReference

class LiveWishGiftDialog(context: Context) : BottomPopupView(context) {
    /**
     * Sent as `anchorUserId` in `fetchWishGifts`, so it has to be set before the popup is shown,
     * because `onCreate` issues the request.
     */
    var anchorUserid: String? = null
    lateinit var binding: DialogLiveWishGiftBinding
    /**
     * Set only when the server returns a published `wishRecord`. Local edits change the adapter's
     * items and leave this list as it was.
     */
    internal var wishRecordList: List<LiveWishGiftRecordDto>? = null

    private var wishGiftAdapter: WishGiftAdapter? = null
    /**
     * Mode that drives both the layout and the tap handling. 0 is read-only and opens donors on
     * tap, 1 and 2 are editing modes padded to three slots, and 3 is the anchor's view of a
     * published wish. It is read in `onCreate`, so it must be set before showing. `handleResponse`
     * can change it to 3, and `onSettingClick` changes it to 2.
     */
    var settingType = 0
    private var textInputDialog: TextInputDialog? = null
    /**
     * Optional receiver for the gift and donor selections. Every call site checks it for null
     * first.
     */
    var callBack: Callback? = null
    private var donorListDialog: LiveRoomDonorListDialog? = null
    private var rulerDialog: LiveWishRulerDialog? = null
    private var giftPanelDialog: LiveWishGiftPanelDialog? = null

    private var deleteConfirmDialog: BaseXpopup? = null

    /**
     * Passed to the adapter in `initAdapter` and `onSettingClick`. When true and a published
     * record arrives, `handleResponse` forces mode 3.
     */
    var isAnchor = false
    /**
     * A new timer is made on each `startCountdown` call. `dismiss` cancels the latest one.
     */
    private var countdownTimer: CountDownTimerHelper? = null

    interface Callback {
        fun onGiftSelected(bean: GiftListBean?, position: Int)
        fun onDonorSelected(name: String, userId: String)
        fun onAnchorChanged(tag: Boolean)
    }

    /**
     * The order matters. `binding` must be assigned before `applySettingType` touches the views.
     * The request is started before `initAdapter` runs, which is why `handleResponse` uses only
     * null-safe calls on `wishGiftAdapter`.
     */
    override fun onCreate() {
        super.onCreate()
        binding = DialogLiveWishGiftBinding.bind(getPopupImplView())
        applySettingType(settingType)
        initListener()
        fetchWishGifts()
        initAdapter()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_wish_gift
    }

    private fun initListener() {
        binding.ivFaq.setOnClickListener {
            LiveWishGiftDialog.onFaqClick(this)
        }
        binding.tvPublish.setOnClickListener {
            LiveWishGiftDialog.onPublishClick(this)
        }
        binding.tvSetting.setOnClickListener {
            LiveWishGiftDialog.onSettingClick(this)
        }
    }

    /**
     * 配置界面
     */
    private fun applySettingType(settingType: Int) {
        // Mode 1 shows the publish button and the description with the countdown kept invisible.
        // Mode 2 shows publish and the countdown. Mode 3 shows the setting entry and the
        // countdown. Any other value shows only the countdown.
        when (settingType) {
            1 -> {
                binding.tvSetting.visibility = View.GONE
                binding.textView1.visibility = View.GONE
                binding.countdownTv.visibility = View.INVISIBLE
                binding.tvPublish.visibility = View.VISIBLE
                binding.tvDescription.visibility = View.VISIBLE
            }
            2 -> {
                binding.tvSetting.visibility = View.GONE
                binding.textView1.visibility = View.GONE
                binding.countdownTv.visibility = View.VISIBLE
                binding.tvPublish.visibility = View.VISIBLE
                binding.tvDescription.visibility = View.GONE
            }
            3 -> {
                binding.tvSetting.visibility = View.VISIBLE
                binding.textView1.visibility = View.VISIBLE
                binding.countdownTv.visibility = View.VISIBLE
                binding.tvPublish.visibility = View.GONE
                binding.tvDescription.visibility = View.GONE
            }
            else -> {
                binding.tvSetting.visibility = View.GONE
                binding.textView1.visibility = View.GONE
                binding.countdownTv.visibility = View.VISIBLE
                binding.tvPublish.visibility = View.GONE
                binding.tvDescription.visibility = View.GONE
            }
        }
    }

    /**
     * 显示发布界面
     */
    private fun showPublishLayout() {
        // Gives the same visibility as mode 2 in `applySettingType`. `onSettingClick` uses it
        // after switching to mode 2.
        binding.tvSetting.visibility = View.GONE
        binding.textView1.visibility = View.GONE
        binding.countdownTv.visibility = View.VISIBLE
        binding.tvPublish.visibility = View.VISIBLE
        binding.tvDescription.visibility = View.GONE
    }

    private fun initAdapter() {
        wishGiftAdapter = WishGiftAdapter()
        // The adapter gets the anchor flag and the mode before it is attached, so its first bind
        // already uses them.
        wishGiftAdapter!!.setAnchor(isAnchor)
        wishGiftAdapter!!.setSettingType(settingType)
        binding.rcvWish.setLayoutManager(
            LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.rcvWish.setAdapter(wishGiftAdapter)
        val adapter = wishGiftAdapter
        if (adapter != null) {
            // Every child tap is routed to `onItemChildClick`, which receives both this typed
            // adapter and the generic one supplied by the library.
            adapter.setOnItemChildClickListener { adapter1, view, position ->
                LiveWishGiftDialog.onItemChildClick(this, adapter, adapter1, view, position)
            }
        }
    }

    private fun showDonorListDialog(wishGiftId: String, peopleCnt: Int, complete: Boolean) {
        // With no donors there is nothing to list, so no popup opens.
        if (peopleCnt == 0) return
        // 弹窗正在显示时不再重复显示
        if (null != donorListDialog && donorListDialog!!.isShow) {
            return
        }
        // A fresh dialog replaces the previous instance each time. The `isShow` check above only
        // stops a second one from opening while one is visible.
        donorListDialog = LiveRoomDonorListDialog(context)
        donorListDialog!!.wishGiftId = wishGiftId
        if (donorListDialog != null) donorListDialog!!.donorNumber = peopleCnt
        if (donorListDialog != null) donorListDialog!!.isComplete = complete
        if (donorListDialog != null) {
            donorListDialog!!.setListener { name: String, userId: String ->
                if (null != callBack) {
                    callBack!!.onDonorSelected(name, userId)
                }
            }
        }
        // This popup has no dimmed background, unlike the input and confirm popups.
        XPopup.Builder(getContext()).hasShadowBg(false).navigationBarColor(Color.BLACK).asCustom(donorListDialog)
            .show()
    }

    //编辑礼物感谢语
    private fun showTextInput(position: Int, thankContent: String?) {
        if (null != textInputDialog) {
            if (textInputDialog!!.isShow) return
        }
        textInputDialog = TextInputDialog(context)
        // Thank-you text is capped at 5 characters.
        textInputDialog!!.setMaxLength(5)
        if (textInputDialog != null) textInputDialog!!.setContent(thankContent)


        // The listener gets the slot position so the entered text can be written back to that
        // slot.
        if (textInputDialog != null) textInputDialog!!.setClickCallBack(
            LiveWishGiftListener(this, position)
        )
        XPopup.Builder(getContext()).navigationBarColor(Color.BLACK).autoOpenSoftInput(true).autoFocusEditText(true)
            .asCustom(textInputDialog).show()
    }

    //选择心愿礼物【点击+】
    private fun showGiftPanel(position: Int, thankContent: String?) {
        // Guarded only by the fast double click check. A new panel is created on each call without
        // checking whether one is already showing.
        if (DoubleClickUtils.isFastDoubleClick()) return
        giftPanelDialog = LiveWishGiftPanelDialog()
        giftPanelDialog!!.callBack = object : LiveWishGiftPanelDialog.GiftSendCallback {
            // `combo` is ignored. `thankContent` is the value the slot had when the panel was
            // opened.
            override fun onSend(bean: GiftListBean?, giftCount: Int, combo: Int) {
                addWishGift(bean, giftCount, position, thankContent)
            }
        }
        if (giftPanelDialog != null) {
            // Needs the popup's context to be an `AppCompatActivity`, since it is cast to one to
            // get the fragment manager.
            giftPanelDialog!!.show(
                (context as AppCompatActivity).supportFragmentManager,
                "show_gift_panel"
            )
        }
    }

    private fun showRulerDialog() {
        if (rulerDialog != null) {
            if (rulerDialog!!.isShow) return
        }
        // A new rules popup is created unless one is already visible.
        rulerDialog = LiveWishRulerDialog(context)
        XPopup.Builder(context).hasShadowBg(false).navigationBarColor(Color.BLACK).asCustom(rulerDialog).show()
    }

    private fun showDeleteConfirm(item: LiveWishGiftRecordDto, position: Int) {
        if (null != deleteConfirmDialog) {
            if (deleteConfirmDialog!!.isShow) return
        }
        deleteConfirmDialog = BaseXpopup(getContext())
        deleteConfirmDialog!!.setContent("删除后，助力进度将清零<br>确定删除吗？")
        deleteConfirmDialog!!.setTitle("删除" + item.giftTitle)
        deleteConfirmDialog!!.setCancelText("取消")
        deleteConfirmDialog!!.setConfirmText("确定")
        deleteConfirmDialog!!.setContentColor(Color.parseColor("#A6000000"))
        deleteConfirmDialog!!.setContentGravity(Gravity.CENTER_HORIZONTAL)
        // The listener is given the position of the slot to act on when the user confirms.
        deleteConfirmDialog!!.setOnBtnClickListener(WishGiftConfirmListener(this, position))
        XPopup.Builder(getContext()).navigationBarColor(Color.BLACK).asCustom(deleteConfirmDialog).show()
    }

    /**
     * Informational popup with a single dismiss button and no confirm action. It is internal so
     * other classes in the module can show it.
     */
    internal fun showInfoPopup(content: String?, title: String?) {
        val popupView = BaseXpopup(context)
        popupView.setContent(content)
        popupView.setTitle(title)
        popupView.setCancelText("知道了")
        popupView.setContentColor(Color.parseColor("#A6000000"))
        popupView.setContentGravity(Gravity.CENTER_HORIZONTAL)
        XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(popupView).show()
    }

    /**
     * 设置礼物信息
     */
    private fun selectWishGift(item: LiveWishGiftRecordDto, position: Int) {
        // Copies the four display fields of the record into a `GiftListBean`. This is the shape
        // the callback expects for a gift selection.
        val bean = GiftListBean()
        bean.id = item.giftId
        bean.diamond = item.giftDiamond
        bean.title = item.giftTitle
        bean.staticImgUrl = item.giftStaticImgUrl
        if (null != callBack) {
            callBack!!.onGiftSelected(bean, position)
        }
        // Closes the wish popup right after handing the gift over, which also cancels the
        // countdown.
        dismiss()
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown(wishGiftResponse: LiveWishGiftResponse) {
        // Without a published record there is no end time, so no timer is started.
        if (wishGiftResponse.wishRecord == null) return
        countdownTimer = CountDownTimerHelper.create()
            .setIntervalMillis(1000)
            .setTotalMillis(wishGiftResponse.wishRecord.distanceTime * 1000)
            .setTickListener { millisUntilFinished ->
                LiveWishGiftDialog.onCountdownTick(
                    this,
                    millisUntilFinished
                )
            }
            .setFinishListener {
                LiveWishGiftDialog.onCountdownFinish(
                    this
                )
            }
        countdownTimer?.start()
    }

    fun addWishGift(
        bean: GiftListBean?,
        giftCount: Int,
        position: Int,
        thankContent: String?
    ) {
        // A null selection from the panel does nothing.
        if (null == bean) return
        val adapter = wishGiftAdapter
        if (adapter != null) {
            val data = adapter.data
            // Every slot is checked, including the one being replaced. Picking the gift already in
            // that slot is refused like any other duplicate.
            for (i in data.indices) {
                if (adapter.data[i].giftId == bean.id) {
                    ToastUtil.toastShortMessage("不能设置相同的心愿")
                    return
                }
            }
            // The new record belongs to the current user and starts with `usedNum` 0. It has no
            // server `id`, so publishing sends it without one.
            val item = LiveWishGiftResponse.LiveWishGiftRecordDto()
            item.giftId = bean.id
            item.giftDiamond = bean.diamond
            item.giftTitle = bean.title
            item.giftStaticImgUrl = bean.staticImgUrl
            item.userId = UserInfo.getInstance().userId
            item.initNum = giftCount
            item.usedNum = 0
            item.thankContent = thankContent
            // Replaces the slot at `position` instead of appending, so the list keeps its
            // three-slot layout.
            adapter.setData(position, item)
        }
    }

    private fun publishWishGifts() {
        val params = ArrayMap<String, Any?>()
        // The list is wrapped so the same instance can be handed to `PublishWishCallback` together
        // with the request parameters.
        val liveWishGiftList =
            AtomicReference<MutableList<ArrayMap<String, Any?>>?>(java.util.ArrayList())
        if (null != wishGiftAdapter) {
            for (i in 0 until wishGiftAdapter!!.itemCount) {
                // A `giftId` of 0 marks an empty slot, as left by `resetWishItem`. Such slots are
                // not sent.
                if (wishGiftAdapter!!.getItem(i).giftId == 0) continue
                val liveWishGift = ArrayMap<String, Any?>()
                liveWishGift["giftId"] = wishGiftAdapter!!.getItem(i).giftId
                liveWishGift["initNum"] = wishGiftAdapter!!.getItem(i).initNum
                liveWishGift["thankContent"] = wishGiftAdapter!!.getItem(i).thankContent
                // The record `id` is sent as a string only when it is non-zero, which separates
                // existing records from newly added ones.
                if (wishGiftAdapter!!.getItem(i).id != 0L) liveWishGift["id"] =
                    wishGiftAdapter!!.getItem(i).id.toString() + ""
                liveWishGiftList.get()!!.add(liveWishGift)
            }
        }
        params["anchorUserId"] = UserInfo.getInstance().userId
        params["liveWishGiftList"] = liveWishGiftList.get()
        // The outcome is handled by `PublishWishCallback`, which receives the submitted list and
        // this dialog.
        NetUtils.postLiveWithParams(
            this,
            31,
            "liveReq",
            params,
            PublishWishCallback(liveWishGiftList, this)
        )
    }

    fun dismissPopups() {
        // The gift panel is open only when its inner dialog exists and is showing, so all three
        // are checked before dismissing.
        if (giftPanelDialog != null && giftPanelDialog!!.dialog != null && giftPanelDialog!!.dialog!!.isShowing) giftPanelDialog!!.dismiss()
        if (donorListDialog != null && donorListDialog!!.isShow) donorListDialog!!.dismiss()
        if (rulerDialog != null && rulerDialog!!.isShow) rulerDialog!!.dismiss()
        if (deleteConfirmDialog != null && deleteConfirmDialog!!.isShow) deleteConfirmDialog!!.dismiss()
    }

    /**
     * Asks for the wish state of `anchorUserid`. Only a non-null response reaches
     * `handleResponse`, and failures show the server's error text in a long toast.
     */
    private fun fetchWishGifts() {
        val params = ArrayMap<String, Any?>()
        params["anchorUserId"] = anchorUserid
        NetUtils.postLiveRequest(
            this,
            33,
            "liveReq",
            params,
            LiveWishGiftResponse::class.java,
            object : ResultCallback<LiveWishGiftResponse?>() {
                override fun onSuccess(response: LiveWishGiftResponse?) {
                    if (response != null) {
                        handleResponse(response.responseBean)
                    }
                }

                override fun onFailure(statusCode: Int, error: String) {
                    ToastUtil.toastLongMessage(error)
                }
            })
    }

    internal fun handleResponse(response: LiveWishGiftResponse?) {
        if (null != response) {
            // A flag of 1 hides the publish button whatever mode `applySettingType` chose.
            if (response.wishGiftSetFlag == 1) {
                binding.tvPublish.visibility = View.GONE
            }
            var size = 0
            // A published `wishRecord` takes priority. `initWishRecord` is used only when there is
            // none, and in that case the mode is not switched and `wishRecordList` is not set.
            if (response.wishRecord != null && response.wishRecord.liveWishGiftRecordList != null) {
                // An anchor who already has a published wish is moved to mode 3, and both the
                // layout and the adapter are updated to match.
                if (isAnchor) {
                    settingType = 3
                    applySettingType(3)
                    wishGiftAdapter?.setSettingType(settingType)
                }
                wishRecordList = response.wishRecord.liveWishGiftRecordList
                wishGiftAdapter?.setList(response.wishRecord.liveWishGiftRecordList)
                size = response.wishRecord.liveWishGiftRecordList.size
                wishGiftAdapter?.notifyDataSetChanged()
            } else if (response.initWishRecord != null && response.initWishRecord.liveWishGiftRecordList != null) {
                wishGiftAdapter?.setList(response.initWishRecord.liveWishGiftRecordList)
                size = response.initWishRecord.liveWishGiftRecordList.size
            }
            // The editable modes are padded with empty records up to three. For example, one
            // returned item in mode 1 gets two blank slots added.
            if (settingType == 1 || settingType == 2) {
                //loop从3减去已经添加的的大小
                for (i in size until 3) {
                    wishGiftAdapter?.addData(LiveWishGiftRecordDto())
                }
            }
            //设置状态不为“1”时启动倒计时
            if (settingType != 1) {
                startCountdown(response)
            }
        }
    }

    public override fun dismiss() {
        super.dismiss()
        // The status is set explicitly after the library's dismiss. The timer is cancelled so that
        // ticks stop writing to `binding`.
        popupStatus = PopupStatus.Dismiss
        countdownTimer?.cancel()
    }

    companion object {
        /**
         * The companion functions take the instance as `$this` and call its private members. The
         * listeners set up in `initListener` and `initAdapter` go through them.
         */
        fun onPublishClick(`$this`: LiveWishGiftDialog) {
            `$this`.publishWishGifts()
        }

        fun onItemChildClick(
            `$this`: LiveWishGiftDialog,
            wishGiftAdapter: WishGiftAdapter,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The tapped child's view id selects the action. Unknown ids only log a message.
            when (view.id) {
                R.id.flAdd -> {
                    `$this`.showGiftPanel(position, wishGiftAdapter.getItem(position)
                        .thankContent)
                }
                R.id.itemView -> {
                    when (`$this`.settingType) {
                        // Mode 0 and mode 3 open the donor list, and the other modes ignore taps
                        // on the item body. Completion uses integer division before the compare:
                        // 5/10 gives 0, which is false, while 10/10 and 12/10 give 1, which is
                        // true.
                        0 -> {
                            `$this`.showDonorListDialog(
                                wishGiftAdapter.getItem(position).id.toString(),
                                wishGiftAdapter.getItem(position).peopleCnt,
                                wishGiftAdapter.getItem(position).usedNum / wishGiftAdapter.getItem(
                                    position).initNum >= 1f
                            )
                        }
                        3 -> {
                            val percent = wishGiftAdapter.getItem(position)
                                .usedNum / wishGiftAdapter.getItem(position)
                                .initNum >= 1f
                            `$this`.showDonorListDialog(
                                wishGiftAdapter.getItem(position).id.toString(),
                                wishGiftAdapter.getItem(position).peopleCnt,
                                percent
                            )
                        }
                    }
                }
                R.id.tvTitle -> {
                    //编辑礼物感谢语
                    `$this`.showTextInput(position, wishGiftAdapter.getItem(position).thankContent)
                }
                R.id.tvAddTitle -> {
                    //添加礼物感谢语
                    `$this`.showTextInput(position, "")
                }
                R.id.ivDelete -> {
                    //删除心愿礼物
                    val item = wishGiftAdapter.getItem(position)
                    `$this`.showDeleteConfirm(item, position)
                }
                R.id.btnDonor -> {
                    //赠送心愿礼物
                    val item = wishGiftAdapter.getItem(position)
                    // The selected gift is always reported with position 1, not the tapped
                    // position.
                    `$this`.selectWishGift(item, 1)
                }
                else -> LogUtils.v("不满足条件")
            }
        }

        fun onFaqClick(`$this`: LiveWishGiftDialog) {
            `$this`.showRulerDialog()
        }

        fun onCountdownFinish(`$this`: LiveWishGiftDialog) {
            //完成
            `$this`.binding.countdownTv.text = "心愿礼物已完成"
        }

        fun onSettingClick(`$this`: LiveWishGiftDialog) {
            // Switches to the editing mode. The adapter gets the new mode and the anchor flag
            // before it is padded and redrawn.
            `$this`.settingType = 2
            `$this`.wishGiftAdapter?.setSettingType(2)
            `$this`.wishGiftAdapter?.setAnchor(`$this`.isAnchor)
            //loop从3减去已经添加的的大小
            for (i in (`$this`.wishGiftAdapter?.data?.size ?: 0) until 3) {
                `$this`.wishGiftAdapter?.addData(LiveWishGiftRecordDto())
            }
            `$this`.wishGiftAdapter?.notifyDataSetChanged()
            `$this`.showPublishLayout()
        }

        fun onCountdownTick(`$this`: LiveWishGiftDialog, millisUntilFinished: Long) {
            // `DateTimeUtil.getDatePoor` formats the remaining milliseconds for display on each
            // one-second tick.
            `$this`.binding.countdownTv.text =
                "距离心愿结束还剩 " + DateTimeUtil.getDatePoor(millisUntilFinished)
        }

        @JvmStatic
        fun resetWishItem(`$this`: LiveWishGiftDialog, position: Int) {
            val item = `$this`.wishGiftAdapter?.getItem(position)
            if (item != null) {
                item.giftId = 0
                item.giftDiamond = 0
                item.giftTitle = ""
                item.giftStaticImgUrl = ""
                item.userId = UserInfo.getInstance().userId
                item.initNum = 0
                item.usedNum = 0
            }
            `$this`.wishGiftAdapter?.notifyItemChanged(position)
        }

        @JvmStatic
        fun setThankContent(`$this`: LiveWishGiftDialog, position: Int, thankContent: Any) {
            //设置感谢语
            val data = `$this`.wishGiftAdapter?.data
            data?.get(position)?.thankContent = thankContent.toString()
            `$this`.wishGiftAdapter?.notifyItemChanged(position)
        }
    }
}
