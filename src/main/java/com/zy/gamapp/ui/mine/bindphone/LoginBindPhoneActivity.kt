/*
 * Runs a phone-binding screen that either starts a quick login through LoginManager or, when
 * launched with a phone number and verify code, shows that number masked and lets the user bind or
 * log in with it. Button taps go through requestBindCallback, which fetches an anti-cheat token
 * and asks LoginPresenter to log in. The presenter reports back through the BindPhoneView
 * callbacks, which lead to the home screen, profile setup, a ban dialog or BindPhoneActivity. The
 * fields phone, verifyCode and phoneUsed are shared state: onCreate, onBindPhoneFailure and
 * onActivityResult overwrite them, and the login request reads them.
 */
package com.zy.gamapp.ui.mine.bindphone

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.analytics.AntiCheatTokenHelper
import auth.LoginManager
import app.login.presenter.BindPhoneView
import app.login.presenter.LoginPresenter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.App
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseActivity
import com.zy.gamapp.databinding.ActivityLoginBindPhoneBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.dialogs.IllustrateDialog
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.BannedRecord
import com.zy.gamapp.model.responseBean.LoginResponse
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.ui.login.PerfectPersonDataActivity
import com.zy.gamapp.ui.login.splash.SplashActivity
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamapp.utils.DateUtils
import com.zy.gamapp.utils.PointReporter
import config.AppConfigHelper
import org.greenrobot.eventbus.Subscribe
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginBindPhoneActivity : BaseActivity<ActivityLoginBindPhoneBinding, LoginPresenter>(),
    BindPhoneView {
    companion object {
        fun newInstance(): LoginBindPhoneActivity {
            return LoginBindPhoneActivity()
        }

        /**
         * Opens this screen only when AppConfigHelper.quickLoginEnabled is set; otherwise it opens
         * BindPhoneActivity with jump type 2, the same target goToBindPhoneAndFinish uses.
         */
        fun start(context: Context) {
            if (AppConfigHelper.quickLoginEnabled) {
                val intent = Intent(context, LoginBindPhoneActivity::class.java)
                context.startActivity(intent)
            } else {
                BindPhoneActivity.startWithJumpType(context, 2)
            }
        }

        fun launch(context: Context) = start(context)

        /**
         * Carries a message and a known phone and code. A non-empty phone makes onCreate skip the
         * quick-login flow and show that number instead.
         */
        fun startWithError(context: Context, msg: String?, verifyCode: String, phone: String) {
            val intent = Intent(context, LoginBindPhoneActivity::class.java)
            intent.putExtra("errorMsg", msg)
            intent.putExtra("verifyCode", verifyCode)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }

    private var verifyCode: String? = null
    private var phone: String? = null
    private var errorText = ""
    /**
     * Set by checkPhoneUsed from the shown message and sent with the login request in
     * requestBindCallback.
     */
    private var phoneUsed = false

    /** true 时绑定按钮显示"直接登录" */
    private var directLogin = false
    /**
     * Kept so showExitDialog can return early while a previous exit dialog is still showing.
     */
    var xpopup: BaseXpopup? = null
    /**
     * Non-null once showBannedDialog has run; from then on the bind button reopens this ban dialog
     * instead of sending a login request.
     */
    var illustrateDialog: IllustrateDialog? = null

    override fun createViewBinding(): ViewBinding {
        return ActivityLoginBindPhoneBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_bind_phone
    }

    override fun needEventBus(): Boolean {
        return true
    }

    override fun initViews() {
        // Creates the presenter only if none exists, then attaches this view so presenter results
        // reach the BindPhoneView callbacks below.
        if (presenter == null) presenter = LoginPresenter()
        presenter!!.onAttach(this)
    }


    /**
     * Replaces the characters at indexes 3 to 6 with four asterisks, e.g. 13812345678 becomes
     * 138****5678. Null yields an empty string, and anything shorter than 8 characters is returned
     * unmasked.
     */
    fun maskPhone(phone: String?): String {
        if (phone == null || phone.length < 8) return phone ?: ""
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PointReporter.recordSimpleEvent("phone_quick_page")
        val msg = intent.getStringExtra("errorMsg")
        verifyCode = intent.getStringExtra("verifyCode")
        phone = intent.getStringExtra("phone")
        // With no phone in the intent the quick-login flow starts. With a phone, LoginManager is
        // reset and the page works from the passed phone and code.
        if (phone == null || phone!!.isEmpty()) {
            startQuickLogin()
        } else {
            LoginManager.getInstance().reset()
        }
        binding.tvMsg.text = msg
        // Runs even without a message, so phoneUsed is set from the current text in every case.
        checkPhoneUsed(msg ?: "")
        binding.tvPhoneNumber.text = maskPhone(phone)
        binding.btnBind.setOnClickListener {
            if (illustrateDialog != null) {
                illustrateDialog!!.show()
            } else {
                requestBindCallback()
            }
        }
        binding.btnChange.setOnClickListener { startPhoneChange() }
        // Reads sp_bind_phone from the preferences named by the current user id; only a value of 2
        // makes confirming the exit dialog open the splash screen first.
        binding.toolbarBackAll.setOnClickListener {
            showExitDialog(
                SPUtils.getInstance(UserInfo.getInstance().userId).getInt("sp_bind_phone")
            )
        }
    }

    /**
     * Registers two callbacks with LoginManager.requestLogin. In the first, code 1000 binds login
     * events and sets the web opener, and any other code or an exception falls back to
     * BindPhoneActivity.
     */
    fun requestLoginWithCallbacks() {
        LoginManager.getInstance().requestLogin({ code, _ ->
            try {
                when (code) {
                    1000 -> {
                        LoginManager.getInstance().bindLoginEvents()
                        LoginManager.getInstance().setWebOpener(App.getContext())
                    }

                    else -> goToBindPhoneAndFinish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                goToBindPhoneAndFinish()
            }
        }, { code, msg ->
            try {
                when (code) {
                    1000 -> {
                        // The token field of the returned JSON goes out as accessToken, and phone
                        // and verifyCode are left empty, so the bind request carries only the
                        // token.
                        val phone = JSONObject(msg).optString("token")
                        val bodyMap = ArrayMap<String, Any>()
                        bodyMap["phone"] = ""
                        bodyMap["verifyCode"] = ""
                        bodyMap["accessToken"] = phone
                        presenter?.submitPhoneBinding(this@LoginBindPhoneActivity, bodyMap)
                    }

                    // Code 1011 resets LoginManager and closes this screen with no transition
                    // animation, without opening BindPhoneActivity.
                    1011 -> {
                        LoginManager.getInstance().reset()
                        finish()
                        overridePendingTransition(0, 0)
                    }

                    else -> {
                        // Clears the in-progress flag before falling back, so LoginManager no
                        // longer reports a login as running.
                        LoginManager.getInstance().setLoginInProgress(false)
                        goToBindPhoneAndFinish()
                    }
                }
            } catch (e: Exception) {
                // Exceptions in the second callback are only logged; unlike the first callback,
                // nothing falls back here.
                e.printStackTrace()
            }
        })
    }

    /**
     * Builds the ban notice from the record. punishType 1 to 7 each pick a duration sentence, type
     * 4 uses the permanent wording, and any other value leaves the text empty.
     */
    fun showBannedDialog(context: Context?, record: BannedRecord) {
        val content = when (record.punishType) {
            "1" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被禁止登录1小时，时间到后自动解封。"
            "2" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被禁止登录6小时，时间到后自动解封。"
            "3" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被禁止登录24小时，时间到后自动解封。"
            "4" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被永久封号。"
            "5" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被禁止登录3天，时间到后自动解封。"
            "6" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被禁止登录7天，时间到后自动解封。"
            "7" -> "您ID为【" + record.userId + "】的账号因" + record.reasonDesc + ",已被禁止登录3小时，时间到后自动解封。"
            else -> ""
        }
        var url = record.customerUrl
        var text = "咨询客服"
        // A non-empty feedback URL replaces the customer-service URL and also changes the label of
        // the second button.
        if (!TextUtils.isEmpty(record.customerFeedbackUrl)) {
            url = record.customerFeedbackUrl
            text = "反馈通道"
        }
        // Type 4 gets no time text; for every other type bannedEndDate is converted by
        // CommonUtils.toLong and formatted.
        val time = if (record.punishType != "4") "(解封时间：" + DateUtils.formatDateTime(
            CommonUtils.toLong(
                record.bannedEndDate
            )
        ) + ")" else ""
        // Stored in the field, so later taps on the bind button reopen this dialog instead of
        // retrying the login.
        illustrateDialog = IllustrateDialog(context!!)
        val contentTv = TextView(context)
        contentTv.text = content
        contentTv.setTextColor(Color.parseColor("#CC181818"))
        contentTv.setLineSpacing(10f, 1f)
        contentTv.textSize = 15f
        val contentLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        contentLayoutParams.topMargin = AutoSizeUtils.dp2px(App.getContext(), 16f)
        contentTv.layoutParams = contentLayoutParams
        val timeTv = TextView(context)
        timeTv.text = time
        timeTv.setTextColor(Color.parseColor("#F33161"))
        timeTv.textSize = 14f
        timeTv.gravity = Gravity.CENTER
        val timeLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        timeLayoutParams.topMargin = AutoSizeUtils.dp2px(App.getContext(), 16f)
        timeLayoutParams.bottomMargin = AutoSizeUtils.dp2px(App.getContext(), 17f)
        timeTv.layoutParams = timeLayoutParams
        val iKnowBtn = TextView(context)
        iKnowBtn.text = "我知道了"
        iKnowBtn.setTextColor(Color.parseColor("#B3000000"))
        iKnowBtn.textSize = 15f
        iKnowBtn.gravity = Gravity.CENTER
        iKnowBtn.setBackgroundResource(R.drawable.zentetec_bg_i_know_btn)
        val iKnowBtnLayoutParams = LinearLayout.LayoutParams(
            AutoSizeUtils.dp2px(App.getContext(), 110f), AutoSizeUtils.dp2px(App.getContext(), 40f)
        )
        iKnowBtn.layoutParams = iKnowBtnLayoutParams
        val sureBtn = TextView(context)
        sureBtn.text = text
        sureBtn.setTextColor(Color.parseColor("#FFFFFF"))
        sureBtn.textSize = 15f
        sureBtn.gravity = Gravity.CENTER
        sureBtn.setBackgroundResource(R.drawable.zentetec_bg_sure_btn)
        val sureBtnLayoutParams = LinearLayout.LayoutParams(
            AutoSizeUtils.dp2px(App.getContext(), 110f), AutoSizeUtils.dp2px(App.getContext(), 40f)
        )
        // Acknowledging the ban finishes every activity and exits the process.
        iKnowBtn.setOnClickListener {
            ActivityUtils.finishAllActivities()
            System.exit(0)
            illustrateDialog!!.dismiss()
        }
        sureBtn.setOnClickListener {
            // The user id is appended directly to the chosen URL.
            WebActivity.start(context, url + record.userId, "客服")
            illustrateDialog!!.dismiss()
        }
        illustrateDialog!!
            .setRadius(24)
            .setCancelable(true)
            .setContent("温馨提示")
            .addContent(contentTv)
        // The time line is added only when bannedEndDate is non-empty and converts to a number
        // above zero.
        if (!TextUtils.isEmpty(record.bannedEndDate) && CommonUtils.toLong(record.bannedEndDate) > 0) {
            illustrateDialog!!.addContent(timeTv)
        }
        illustrateDialog!!.addButton(iKnowBtn)
        // The second button gets its 17dp left margin and is added only when isShowCustomer is
        // true; otherwise the dialog has just the acknowledge button.
        if (record.isShowCustomer) {
            sureBtnLayoutParams.leftMargin = AutoSizeUtils.dp2px(App.getContext(), 17f)
            sureBtn.layoutParams = sureBtnLayoutParams
            illustrateDialog!!.addButton(sureBtn)
        }
        XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .asCustom(illustrateDialog)
            .show()
    }

    /**
     * A null record shows nothing.
     */
    override fun onBanned(record: BannedRecord?) {
        if (record != null) {
            showBannedDialog(this, record)
        }
    }

    /**
     * Sets phoneUsed by checking whether the message contains the character 已; an empty message
     * sets it false. Every match also records the phone_used_page event, so checking the same text
     * twice logs it twice.
     */
    fun checkPhoneUsed(msg: String) {

        if (msg.contains("已")) {
            PointReporter.recordSimpleEvent("phone_used_page")
            this.phoneUsed = true
        } else {
            this.phoneUsed = false
        }

    }


    /**
     * Hands the login response and this activity to a LoginSuccessCallback, which the logging-out
     * dialog receives.
     */
    override fun onAccountClosed(msg: String?, response: LoginResponse?) {
        DialogHelper.getInstance()
            .showLoggingOutDialog(this, msg, LoginSuccessCallback(response, this@LoginBindPhoneActivity))
    }

    override fun onCodeSuccess() {
    }

    override fun onCodeFailure(error: String) {
    }

    override fun onBindSuccess() {
        hideLoading()
        // Reads sp_bind_phone from the default preferences, not the per-user file the back
        // handlers use. A value of 2 opens profile setup, and anything else opens home.
        if (SPUtils.getInstance().getInt("sp_bind_phone") == 2) {
            PerfectPersonDataActivity.start(this)
        } else {
            ActivityUtils.startActivity(HomeActivity::class.java)
        }
        // LoginManager is cleared only after the next screen is started, and then this screen
        // closes.
        LoginManager.getInstance().setLoginInProgress(false)
        LoginManager.getInstance().reset()
        finish()
    }

    override fun on1015() {
        ToastUtil.toastShortMessage("验证信息已失效，您可以退出重新进入本页面或者选择更换手机号")
    }

    override fun onUserReady() {
        startActivity(HomeActivity.newIntent(this))
        finish()
    }

    override fun onBindFailure(code: Int, msg: String?) {
        hideLoading()
        // For code 1014 this only hides the loading indicator. Other codes clear the in-progress
        // flag and show the message as a toast.
        if (code != 1014) {
            LoginManager.getInstance().setLoginInProgress(false)
            ToastUtil.toastShortMessage(msg)
        }
    }

    override fun onBindPhoneFailure(code: Int, error: String, data: String) {
        hideLoading()
        LoginManager.getInstance().setLoginInProgress(false)
        if (code == 1014) {
            // 从 JSON 数据解析手机号和验证码，更新页面并切换为直接登录
            phone = JsonUtils.getString(data, "mobile")
            verifyCode = JsonUtils.getString(data, "verifyCode")
            binding.tvMsg.text = error
            checkPhoneUsed(error)
            binding.tvPhoneNumber.text = maskPhone(phone)
            LoginManager.getInstance().reset()
            // Only the label changes here; a tap still goes through requestBindCallback with the
            // phone and code parsed above.
            directLogin = true
            binding.btnBind.text = "直接登录"
        }
    }

    override fun onPhoneRetry() {
        showAccountCancelledDialog()
    }

    /**
     * Returns early while an exit dialog is showing, so repeated back presses do not stack
     * dialogs. Confirming always finishes this screen, and only type 2 first opens SplashActivity.
     */
    fun showExitDialog(type: Int) {
        if (xpopup != null && xpopup!!.isShow) return

        xpopup = BaseXpopup(this@LoginBindPhoneActivity)
        xpopup!!.setTitle("温馨提示")
        xpopup!!.setContent("您距离交友只差一步了，确定退出吗？")
        xpopup!!.setCancelText("取消")
        xpopup!!.setConfirmText("确定")
        xpopup!!.setOnBtnClickListener {
            if (type == 2) {
                SplashActivity.start(this@LoginBindPhoneActivity, true)
            }
            finish()
        }
        XPopup.Builder(this@LoginBindPhoneActivity)
            .navigationBarColor(Color.BLACK)
            .asCustom(xpopup)
            .show()
    }

    override fun onBackPressed() {
        val bindPhone = SPUtils.getInstance(UserInfo.getInstance().userId).getInt("sp_bind_phone", 0)
        // A stored 0, which is also the default when the key is missing, lets back behave
        // normally. Any other value asks for confirmation first.
        if (bindPhone != 0) {
            showExitDialog(bindPhone)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Delivered on the main thread. Event type 124 finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type != 52) {
            if (event.type == 108) {
                if (event.objValue !is LoginResponse) return
                val response = event.objValue as LoginResponse
            } else if (event.type == 124) {
                finish()
            }
        }
    }

    /**
     * Shows loading and asks LoginManager for one-tap login. If the first code is 1022, a listener
     * is installed that falls back to BindPhoneActivity on any later code other than 1022 and
     * otherwise hides loading. Any other first code hides loading and falls back at once. Privacy
     * is then marked accepted, the bind dialog listener is set, and requestLoginWithCallbacks
     * registers the remaining callbacks in the same call.
     */
    fun startQuickLogin() {
        showLoading()
        LoginManager.getInstance().requestOneKeyLogin(App.getContext()) { code, _ ->
            if (code == 1022) {
                LoginManager.getInstance().setLoginListener { resultCode, _ ->
                    if (resultCode != 1022) {
                        try {
                            goToBindPhoneAndFinish()
                            // Returns so that hideLoading is skipped, since this screen is already
                            // finishing.
                            return@setLoginListener
                        } catch (e: Exception) {
                            e.printStackTrace()
                            goToBindPhoneAndFinish()
                        }
                    }
                    hideLoading()
                }
            } else {
                hideLoading()
                goToBindPhoneAndFinish()
            }
        }
        LoginManager.getInstance().setPrivacyAccepted(true)
        LoginManager.getInstance()
            .setListener(LoginManager.getInstance().buildBindDialog(App.getContext()))
        requestLoginWithCallbacks()
    }

    fun startPhoneChange() {
        val intent = Intent(this, BindPhoneActivity::class.java)
        intent.putExtra("jumpType", 1)
        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(intent, 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 1001 is used. A returned phone replaces phone and
        // verifyCode, relabels the bind button and clears errorText. A returned error replaces the
        // shown text and recomputes phoneUsed, and either part may arrive without the other.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            val newPhone = data?.getStringExtra("phone")
            val newError = data?.getStringExtra("errorMsg")
            if (newPhone != null) {
                verifyCode = data?.getStringExtra("verifyCode")
                phone = newPhone
                binding.tvPhoneNumber.text = maskPhone(newPhone)
                binding.btnBind.text = "切换登录"
                errorText = ""
            }
            if (newError != null) {
                binding.tvMsg.text = newError
                checkPhoneUsed(newError)
            }
        }
    }

    fun requestBindCallback() {
        // The fields are read when the token arrives, not at tap time, so any change made in
        // between is what gets sent. Nothing is sent if presenter is null.
        AntiCheatTokenHelper.fetchTokenForSend { antiToken ->
            presenter?.loginWithPhone(
                this@LoginBindPhoneActivity,
                phone,
                verifyCode,
                antiToken,
                phoneUsed
            )
        }
    }

    fun goToBindPhoneAndFinish() {
        // Opens BindPhoneActivity with jump type 2 and finishes this screen, so pressing back
        // there does not return here.
        BindPhoneActivity.startWithJumpType(this, 2)
        finish()
    }
}
