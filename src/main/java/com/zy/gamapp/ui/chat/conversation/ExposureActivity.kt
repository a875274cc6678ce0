/*
 * Runs the exposure settings screen. The presenter's results arrive through showPrivacySettings
 * and showCallSettings, which fill in the switches and the price row and attach listeners that
 * send each change back through the presenter. The call settings are stored in fields, so the
 * price dialog and the special-offer switch edit one shared JSONObject later. Turning the matcher
 * on takes effect at once, but turning it off goes through a confirm dialog and then a notice. A
 * chosen price comes back through ExposureActivityCallback into onPriceSelected, which updates the
 * field, the JSON and the label and then saves.
 */
package com.zy.gamapp.ui.chat.conversation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.conversation.ExposureActivityCallback
import callback.BannedDialogCallback
import conversation.ExposureView
import presenters.ExposurePresenter
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseActivity
import com.zy.gamapp.databinding.ActivityExposureBinding
import com.zy.gamapp.dialogs.DeleteDialog
import com.zy.gamapp.dialogs.VideoPriceDialog
import com.zy.gamapp.model.responseBean.PrivacySettingResponse
import org.json.JSONObject

class ExposureActivity : BaseActivity<ActivityExposureBinding, ExposurePresenter>(),
    ExposureView {

    /**
     * Only showCallSettings assigns this. The special-offer switch and onPriceSelected both change
     * this same object before saving, so each save carries the other's latest value.
     */
    lateinit var callSettingObject: JSONObject //通话设置 数据
    /**
     * This is lateinit, so showCallSettings must assign it before the price row is tapped.
     */
    lateinit var videoOfferCallList: MutableList<JSONObject> //视频通话价格 列表
    /**
     * This price is preselected in the dialog. It stays 0 until showCallSettings or
     * onPriceSelected sets it.
     */
    var videoPrice: Int = 0  //视频通话 价格
    /**
     * This method changes no state itself. Only the dialog's confirm callback marks the matcher
     * closed, switches the icon to off, shows the notice and refreshes.
     */
    fun showCloseMatcherDialog() {
        val deleteDialog = DeleteDialog(this)
        deleteDialog.setTitle("温馨提示")
        deleteDialog.setContent("丘比特牵线为您匹配精准交友对象，若关闭将错过有缘人，请谨慎操作")
        deleteDialog.setSureTxt("确定")
        deleteDialog.setCancelTxt("取消")
        deleteDialog.setCallBack {
            presenter.setMatcherClosed(true)
            showCloseMatcherNotice()
            binding.matcherAidesIv.setImageResource(R.drawable.zentetec_ic_toggle_pri_off)
            presenter.refreshPrivacy(this@ExposureActivity)
        }
        XPopup.Builder(this).navigationBarColor(Color.BLACK)
            .asCustom(deleteDialog)
            .show()
    }
    override fun showPrivacySettings(privacySettingResponse: PrivacySettingResponse?) {
        // The response is asserted non-null. If privacyConf is missing, the method returns before
        // touching the screen or attaching any listener.
        val privacyConfigResponse: PrivacySettingResponse.PrivacyConfBean? = privacySettingResponse!!.privacyConf
        if (privacyConfigResponse == null) {
            return
        }
        // The high-face row is shown as soon as any menu code contains closeHighFace. The loop
        // stops at the first match, and nothing here hides the row again.
        for (privacyMenuBean: PrivacySettingResponse.PrivacyConfListBean in privacySettingResponse.menuList) {
            val `val` = privacyMenuBean.menuCode
            if (`val`.contains("closeHighFace")) {
                //显示高颜设置
                binding.qualityVideo.visibility = View.VISIBLE
                break
            }
        }
        //丘比特牵线开关
        binding.matcherAidesIv.setImageResource(if (privacyConfigResponse.isNoDisturb) R.drawable.zentetec_ic_toggle_pri_off else R.drawable.zentetec_ic_toggle_pri_on)

        //视频封面
        binding.recommendVideoSw.isChecked = privacyConfigResponse.isCoverVideo
        // Each switch gets its loaded state before its listener is attached, so filling in values
        // on the first call does not trigger a save.
        binding.recommendVideoSw.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            presenter.setRecommendVideo(
                isChecked
            )
            ToastUtil.toastShortMessage(if (isChecked) "视频推荐打开" else "视频推荐关闭")
            presenter.refreshPrivacy(this@ExposureActivity)
        }
        //视频匹配开启与关闭
        binding.matcherVideoSw.isChecked = !privacyConfigResponse.isCloseMatchVideo
        binding.matcherVideoSw.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            presenter.setMatchVideo(
                !isChecked
            )
            presenter.refreshPrivacy(this@ExposureActivity)
            ToastUtil.toastShortMessage(if (isChecked) "视频匹配打开" else "视频匹配关闭")
        }

        //高颜设置开启与关闭
        binding.qualityVideoSw.isChecked = !privacyConfigResponse.isCloseHighFace
        binding.qualityVideoSw.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            presenter.setHighFaceQuality(
                !isChecked
            )
            presenter.refreshPrivacy(this@ExposureActivity)
            ToastUtil.toastShortMessage(if (isChecked) "已开启高颜" else "已关闭高颜")
        }
        //视频通话价格
        binding.itemVideo.setRightTextColor(context.resources.getColor(R.color.white))
        binding.itemVideo.setOnClickListener(View.OnClickListener { view: View? ->
            if (videoOfferCallList.isEmpty()) {
                return@OnClickListener
            }
            val videoPriceDialog = VideoPriceDialog(this@ExposureActivity)
            videoPriceDialog.list = videoOfferCallList
            videoPriceDialog.selectPrice = videoPrice
            // The callback is cast without a type check, so the dialog can report the selected
            // price as a String.
            @Suppress("UNCHECKED_CAST")
            videoPriceDialog.clickCallBack = ExposureActivityCallback(this@ExposureActivity) as BannedDialogCallback<String>
            XPopup.Builder(this@ExposureActivity).navigationBarColor(Color.BLACK)
                .asCustom(videoPriceDialog).show()
        })
    }

    override fun initViews() {
        // A presenter is created and attached only when the base class has not already supplied
        // one.
        if (presenter == null) {
            presenter = ExposurePresenter()
            presenter.onAttach(this)
        }
    }

    override fun showCallSettings(
        callSettingObject: JSONObject,
        isSpecialOffer: Boolean,
        videoOfferCallList: MutableList<JSONObject>,
        videoPrice: Int
    ) {
        // For example, a price of 20 is shown as 20钻石/分钟.
        binding.itemVideo.setRightText(videoPrice.toString() + "钻石/分钟")
        this.videoOfferCallList = videoOfferCallList
        this.callSettingObject = callSettingObject
        this.videoPrice = videoPrice
        binding.gratiaVideoSw.isChecked = isSpecialOffer
        // Toggling this switch writes enableSpecialOffer into the stored object and saves with
        // false, whereas a price pick saves with true.
        binding.gratiaVideoSw.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            callSettingObject.put("enableSpecialOffer", isChecked)
            presenter.saveCallSettings(this@ExposureActivity, callSettingObject, false)
            ToastUtil.toastShortMessage(if (isChecked) "已开启视频特惠" else "已关闭视频特惠")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.addView(this)
        presenter.loadPrivacySettings(this@ExposureActivity)
        binding.toolBar.toolbarTitle.text = "曝光设置"
        binding.toolBar.toolbarBackAll.setOnClickListener { view: View? -> finish() }
        // The presenter's isMatcherClosed decides the branch: an open state goes to the confirm
        // dialog, and a closed state reopens without asking.
        binding.matcherAidesIv.setOnClickListener { v: View? ->
            if (presenter.isMatcherClosed()) {
                presenter.setMatcherClosed(false)
                ToastUtil.toastShortMessage("丘比特牵线打开")
                binding.matcherAidesIv.setImageResource(R.drawable.zentetec_ic_toggle_pri_on)
                presenter.refreshPrivacy(this@ExposureActivity)
            } else {
                showCloseMatcherDialog()
            }
        }
    }

    /**
     * This one-button notice is shown after the matcher is confirmed closed. It sets no callback,
     * so it changes no state.
     */
    fun showCloseMatcherNotice() {
        val deleteDialog = DeleteDialog(this)
        deleteDialog.setTitle("温馨提示")
        deleteDialog.setContent("丘比特牵线为您匹配精准交友对象，若关闭将错过有缘人，请谨慎操作")
        deleteDialog.setSureTxt("我知道了")
        XPopup.Builder(this).navigationBarColor(Color.BLACK)
            .asCustom(deleteDialog)
            .show()
    }

    override fun getLayoutId(): Int = R.layout.activity_exposure

    companion object {
        /** The price picked in the video price dialog (through ExposureActivityCallback): kept, saved and shown. */
        @JvmStatic
        fun onPriceSelected(activity: ExposureActivity, diamondsVal: String) = with(activity) {
            // toInt throws NumberFormatException for text that is not a number. For example,
            // picking "30" stores 30 in videoPrice and videoOfferCost, saves with true, and labels
            // the row 30钻石/分钟.
            videoPrice = diamondsVal.toInt()
            callSettingObject.put("videoOfferCost", diamondsVal.toInt())
            presenter.saveCallSettings(this, callSettingObject, true)
            binding.itemVideo.setRightText(diamondsVal + "钻石/分钟")
        }
    }
}
