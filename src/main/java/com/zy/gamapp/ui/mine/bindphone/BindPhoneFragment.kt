/*
 * Binds a phone number to the current user by asking for a verification code and then submitting
 * the phone and code through LoginPresenter. The presenter reports back through the BindPhoneView
 * callbacks: onCodeSuccess starts a 60-second resend countdown, and onBindSuccess opens the next
 * screen according to the per-user "sp_bind_phone" value. Text watchers keep the phone and
 * verifyCode fields in step with the inputs and enable or disable the submit button. Leaving the
 * screen, by back or after a 1014 bind failure, goes through finishWithResult, which picks its
 * exit path from jumpType. jumpType is read from the arguments that newInstance sets.
 */
package com.zy.gamapp.ui.mine.bindphone

import auth.LoginManager
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.base.BaseFragment
import com.zy.gamapp.databinding.BindPhoneDataBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.model.responseBean.BannedRecord
import com.zy.gamapp.model.responseBean.LoginResponse
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.ui.login.PerfectPersonDataActivity
import com.zy.gamapp.ui.login.splash.SplashActivity
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.CountdownUtils
import com.zy.gamapp.utils.KeyboardObserver
import DialogCallbacks.SimpleTextWatcher
import app.login.presenter.BindPhoneView
import app.login.presenter.LoginPresenter
import app.login.presenter.PopupButtonListener

class BindPhoneFragment : BaseFragment<BindPhoneDataBinding, LoginPresenter>(), BindPhoneView {
    private var resultListener: (() -> Unit)? = null
    /**
     * Keeps the exit dialog so that showExitDialog can tell whether one is already showing and not
     * open a second one.
     */
    var xpopup: BaseXpopup? = null
    /**
     * 0 just closes the screen, 1 returns the phone and code as an activity result, and 2
     * relaunches LoginBindPhoneActivity (see finishWithResult).
     */
    private var jumpType = 0
    /**
     * Both fields hold the untrimmed input text, updated on every edit; finishWithResult reads
     * them, while submitBind sends freshly trimmed copies.
     */
    private var phone = ""
    private var verifyCode = ""
    override fun onUserReady() {}

    fun setOnResultListener(listener: () -> Unit) {
        resultListener = listener
    }

    override fun getLayoutId(): Int {
        return com.zy.gamapp.R.layout.fragment_bind_phone
    }

    override fun bindPresenter() {
        if (null == presenter) {
            presenter = LoginPresenter()
        }
        // Attaching this view is what routes the presenter's results to the on* callbacks below.
        presenter!!.onAttach(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment was built without arguments, so create it through newInstance.
        jumpType = arguments!!.getInt("jumpType")
        dataBinding.inputPhoneEt.addTextChangedListener(SimpleTextWatcher({
            if (TextUtils.isEmpty(it)) {
                dataBinding.submitBtn.setAlpha(0.5f)
                dataBinding.submitBtn.setEnabled(false)
            } else {
                dataBinding.submitBtn.setAlpha(1f)
                dataBinding.submitBtn.setEnabled(true)
            }
            phone = it.toString()
        }))
        dataBinding.inputCodeEt.addTextChangedListener(object : TextWatcher {
            // Start offset of the latest edit. It is used so that only typing that reaches the
            // fourth character triggers auto-submit.
            var beforeStart = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeStart = start
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // submit automatically once the fourth code digit has been typed
                    if (s.length == 4 && beforeStart < 4) {
                        // Goes through the click listener set in __bindClicks and so runs
                        // submitBind.
                        dataBinding.submitBtn.performClick()
                    }
                    dataBinding.submitBtn.setEnabled(true)
                    dataBinding.submitBtn.setAlpha(1f)
                } else {
                    dataBinding.submitBtn.setEnabled(false)
                    dataBinding.submitBtn.setAlpha(0.5f)
                }
                verifyCode = s.toString()
            }
        })
        // The button starts disabled and is enabled only by the watchers once there is text.
        dataBinding.submitBtn.setEnabled(false)
        dataBinding.submitBtn.setAlpha(0.5f)
        // Hides the help link while the soft keyboard is up and shows it again when the keyboard
        // closes.
        KeyboardObserver.attach(getActivity()).addCallback(object : KeyboardObserver.KeyboardCallback {
            override fun onKeyboardShown() {
                dataBinding.faqTv.setVisibility(View.GONE)
            }

            override fun onKeyboardHidden() {
                dataBinding.faqTv.setVisibility(View.VISIBLE)
            }
        })
    }


    /**
     * Called when the countdown ends, so a new code can be requested.
     */
    private fun resetObtainCodeButton() {
        dataBinding.obtainCodeBtn.setEnabled(true)
        dataBinding.obtainCodeBtn.setAlpha(1f)
        dataBinding.obtainCodeBtn.setText("再次发送")
        dataBinding.obtainCodeBtn.setTextColor(Color.parseColor("#FFFFFF"))
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            com.zy.gamapp.R.id.faq_tv -> WebActivity.start(
                getContext(),
                WebUrls.buildCommonUrl(WebUrls.feedbackUrl),
                "帮助中心"
            )

            com.zy.gamapp.R.id.obtain_code_btn -> {
                // trim with it <= ' ' removes spaces and control characters at both ends.
                val obtainCode = dataBinding.inputPhoneEt.getText().toString().trim { it <= ' ' }
                if (StringUtils.isEmpty(obtainCode)) {
                    showMessage("请输入手机号码")
                    return
                }
                if (!RegexUtils.isMobileExact(obtainCode)) {
                    showMessage("请输入正确的电话号码")
                    return
                }
                val sendCode = ArrayMap<String, Any>()
                sendCode["phone"] = obtainCode
                // The loading state stays up until the presenter answers through onCodeSuccess or
                // onCodeFailure.
                presenter!!.requestVerifyCode(this, sendCode)
                showLoading("发送中")
            }

            com.zy.gamapp.R.id.submit_btn -> submitBind()
            com.zy.gamapp.R.id.toolbar_back_all -> handleBack()
        }
    }

    override fun onCodeSuccess() {
        hideLoading()
        ToastUtil.toastShortMessage("已发送")
        dataBinding.obtainCodeBtn.setAlpha(0.5f)
        // CountdownUtils is driven as one shared countdown. Cancelling first stops an earlier run
        // from also updating the button. The new run lasts 60000 ms, ticks every 1000 ms, and
        // resets the button when it finishes.
        CountdownUtils.cancel()
        CountdownUtils.countDown(dataBinding.obtainCodeBtn, 60000, 1000, {
            resetObtainCodeButton()
        }).start()
    }

    override fun onCodeFailure(error: String) {
        hideLoading()
        ToastUtils.showShort(error)
    }

    /**
     * Repeats the phone checks from the obtain-code path. The code is checked only for being
     * non-empty, not for its length.
     */
    private fun submitBind() {
        val phone = dataBinding.inputPhoneEt.getText().toString().trim { it <= ' ' }
        if (StringUtils.isEmpty(phone)) {
            showMessage("请输入手机号码")
            return
        }
        if (!RegexUtils.isMobileExact(phone)) {
            showMessage("请输入正确的电话号码")
            return
        }
        val code = dataBinding.inputCodeEt.getText().toString().trim { it <= ' ' }
        if (StringUtils.isEmpty(code)) {
            showMessage("请输入验证码")
            return
        }
        val map = ArrayMap<String, Any>()
        map["phone"] = phone
        map["verifyCode"] = code
        presenter!!.submitPhoneBinding(this, map)
        showLoading("绑定中")
    }

    override fun onBindSuccess() {
        hideLoading()
        ToastUtils.showShort("绑定成功")
        UserInfo.getInstance().phone = dataBinding.inputPhoneEt.getText().toString().trim { it <= ' ' }
        // The flag is read from SharedPreferences scoped to the user id. Status 1 opens
        // PerfectPersonDataActivity, 2 opens HomeActivity, and any other value only closes the
        // host activity.
        val status = SPUtils.getInstance(
            UserInfo.getInstance().userId
        ).getInt("sp_bind_phone")
        when (status) {
            1 -> PerfectPersonDataActivity.start(getContext())
            2 -> ActivityUtils.startActivity(HomeActivity::class.java)
        }
        requireActivity().finish()
    }

    override fun onBindFailure(code: Int, msg: String?) {
        // For code 1014 this returns at once without hiding the loading state. onBindPhoneFailure
        // handles that code.
        if (code == 1014) {
            return
        }
        hideLoading()
        ToastUtil.toastShortMessage(msg)
    }

    override fun onBindPhoneFailure(code: Int, msg: String, guest: String?) {
        // Codes other than 1014 are ignored here.
        if (code == 1014) {
            hideLoading()
            ToastUtil.toastShortMessage(msg)
            finishWithResult(msg)
        }
    }

    fun restartApp() {
        // Restarts from the splash screen with the flag true, then closes the host activity.
        SplashActivity.start(requireContext(), true)
        requireActivity().finish()
    }

    fun handleBack() {
        // Back leaves with an empty error message.
        finishWithResult("")
    }

    /**
     * The checks run in order. For example, status 2 with jumpType 2 and an empty phone shows the
     * exit dialog and finishes nothing. Otherwise, an empty verifyCode or jumpType 0 just
     * finishes.
     */
    private fun finishWithResult(errMsg: String?) {
        val status = SPUtils.getInstance(
            UserInfo.getInstance().userId
        ).getInt("sp_bind_phone")
        if (status == 2 && jumpType == 2 && TextUtils.isEmpty(
                phone
            )
        ) {
            showExitDialog(status)
            return
        }
        if (verifyCode.isEmpty() || jumpType == 0) {
            requireActivity().finish()
            return
        }
        // For example, jumpType 1 with verifyCode "1234" resets LoginManager and returns RESULT_OK
        // carrying phone, verifyCode and errorMsg to the caller.
        if (jumpType == 1) {
            LoginManager.getInstance().reset()
            val intent = Intent()
            intent.putExtra("phone", phone)
            intent.putExtra("verifyCode", verifyCode)
            intent.putExtra("errorMsg", errMsg)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
        if (jumpType == 2) {
            // Any open LoginBindPhoneActivity is closed before a new one is started with the
            // error, code and phone.
            ActivityUtils.finishActivity(LoginBindPhoneActivity::class.java)
            LoginBindPhoneActivity.startWithError(requireContext(), errMsg, verifyCode, phone)
            requireActivity().finish()
        }
    }

    override fun onPhoneRetry() {}
    override fun onAccountClosed(uid: String?, bean: LoginResponse?) {}
    override fun onBanned(bean: BannedRecord?) {}
    override fun on1015() {}

    private fun showExitDialog(bindPhone: Int) {
        // A repeated back press while the dialog is visible does nothing.
        if (xpopup != null && xpopup!!.isShow) {
            return
        }
        xpopup = BaseXpopup(requireContext())
        xpopup?.setTitle("温馨提示")
        xpopup?.setContent("您距离交友只差一步了，确定退出吗？")
        xpopup?.setCancelText("取消")
        xpopup?.setConfirmText("确定")
        xpopup?.setOnBtnClickListener(
            PopupButtonListener(
                this
            )
        )
        val builder = XPopup.Builder(requireContext())
        builder.navigationBarColor(Color.BLACK)
            .asCustom(xpopup)
            .show()
    }

    /**
     * Sends clicks on the back, obtain-code, submit and help views to onClick. onViewCreated calls
     * it.
     */
    fun __bindClicks(view: View) {
        view?.findViewById<View?>(com.zy.gamapp.R.id.toolbar_back_all)
            ?.setOnClickListener { view -> onClick(view) }
        view?.findViewById<View?>(com.zy.gamapp.R.id.obtain_code_btn)
            ?.setOnClickListener { view -> onClick(view) }
        view?.findViewById<View?>(com.zy.gamapp.R.id.submit_btn)
            ?.setOnClickListener { view -> onClick(view) }
        view?.findViewById<View?>(com.zy.gamapp.R.id.faq_tv)
            ?.setOnClickListener { view -> onClick(view) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the shared countdown so that it stops updating this fragment's button after the
        // fragment is destroyed.
        CountdownUtils.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        __bindClicks(view)
    }

    companion object {
        /**
         * Stores jumpType in the arguments, which onActivityCreated requires.
         */
        fun newInstance(jumpType: Int): BindPhoneFragment {
            val fragment = BindPhoneFragment()
            val bundle = Bundle()
            bundle.putInt("jumpType", jumpType)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
