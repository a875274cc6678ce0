/*
 * Runs one-key phone login and falls back to the manual bind-phone screen when a step fails.
 * onCreate subscribes to the event bus and calls startOneKeyLogin. A pre-check result of 1022
 * leads to requestAuth, whose second callback turns a 1000 result into a token for loginWithToken.
 * The server reply then goes to onLoginSuccess, which routes by the stored bind-phone flag, or to
 * handleLoginResult. The success exit and the code-1014 exit both clear the shared helper's
 * in-progress flag and reset it before finishing.
 */
package com.zy.gamapp.ui.mine.bindphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.blankj.utilcode.util.SPUtils
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.App
import com.zy.gamapp.model.responseBean.LoginResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.ui.login.PerfectPersonDataActivity
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import auth.LoginManager as OneKeyLoginHelper
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 闪验一键绑定手机界面
 *
 */
class ShanYanBindPhoneActivity : AppCompatActivity() {


    /**
     * Holds the last token passed to loginWithToken.
     */
    var accessToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.getDefault().register(this)
        startOneKeyLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the bus stops delivering to a destroyed
        // activity and releases its reference to it.
        EventBusHelper.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            52 -> {}

            108 -> {
                val response = event.objValue as? LoginResponse ?: return
            }
            // requestAuth also posts type 124 when the auth result is 1011, so this screen closes
            // on that path too.
            124 -> {
                finish() //退出我们的界面
            }
            else -> {}
        }
    }

    fun startOneKeyLogin() {
        val self = this
        // A non-1022 result at either stage opens the manual bind screen. Inside the login
        // listener, the catch repeats the same navigation if the first attempt throws.
        OneKeyLoginHelper.getInstance().requestOneKeyLogin(App.getContext()) { code, _ ->
            if (code != 1022) {
                self.goToBindPhone() // 跳转绑定手机界面
                return@requestOneKeyLogin
            }

            // Authorization is requested only once the pre-login check reports 1022.
            self.requestAuth()

            OneKeyLoginHelper.getInstance().setLoginListener { loginCode, _ ->
                if (loginCode != 1022) {
                    try {
                        self.goToBindPhone() // 跳转绑定手机界面
                    } catch (e: Exception) {
                        e.printStackTrace()
                        self.goToBindPhone() // 跳转绑定手机界面
                    }
                }
            }
        }

        // These lines run right after the request is issued, not inside its callback. Privacy
        // consent starts out unaccepted, and the bind dialog built from the app context becomes
        // the listener.
        OneKeyLoginHelper.getInstance().setPrivacyAccepted(false)
        OneKeyLoginHelper.getInstance().setListener(
            OneKeyLoginHelper.getInstance().buildBindDialog(App.getContext()))
    }

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, ShanYanBindPhoneActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * A stored sp_bind_phone of 2 sends the user to profile completion; any other value, including
     * an unset key, opens home.
     */
    internal fun onLoginSuccess() {
        val bindPhone = SPUtils.getInstance().getInt("sp_bind_phone")
        if (bindPhone == 2) {
            PerfectPersonDataActivity.start(this)
        } else {
            ActivityUtils.startActivity(HomeActivity::class.java)
        }
        OneKeyLoginHelper.getInstance().setLoginInProgress(false)
        OneKeyLoginHelper.getInstance().reset()
        finish()
    }

    /**
     * Code 1014 passes msg plus the verifyCode and mobile fields of the JSON param to
     * LoginBindPhoneActivity. With a null param it only resets and finishes. Any other code shows
     * msg and keeps this screen open.
     */
    internal fun handleLoginResult(code: Int, msg: String?, param: String?) {
        OneKeyLoginHelper.getInstance().setLoginInProgress(false)

        if (code == 1014) {
            if (param != null) {
                LoginBindPhoneActivity.startWithError(
                    this,
                    msg,
                    JsonUtils.getString(param, "verifyCode"),
                    JsonUtils.getString(param, "mobile")
                )
            }
            OneKeyLoginHelper.getInstance().reset()
            finish()
        } else {
            ToastUtils.showShort(msg)
        }
    }

    fun loginWithToken(token: String) {
        accessToken = token//核验令牌

        val params = ArrayMap<String, String>()

        params["phone"] = ""
        params["verifyCode"] = ""
        params["accessToken"] = token

        NetUtils.postImData(
            this, 67, "userLogin",
            params, BaseResponse::class.java,
            object : ResultCallback<BaseResponse<*>>() {
                override fun onSuccess(response: BaseResponse<*>?) {
                    onLoginSuccess()
                }

                // Code 1014 gets no toast here and the in-progress flag is not cleared;
                // handleLoginResult deals with it through the overload below that carries the
                // detail.
                override fun onFailure(code: Int, error: String) {
                    if (code != 1014) {
                        ToastUtil.toastShortMessage(error)
                        OneKeyLoginHelper.getInstance().setLoginInProgress(false)
                    }
                }

                override fun onFailure(code: Int, error: String, detail: String?) {
                    super.onFailure(code, error, detail)
                    handleLoginResult(code, error, detail)
                }
            })
    }

    fun goToBindPhone() {
        // Finishing right after the launch removes this screen from the back stack, so every
        // fallback path ends here.
        BindPhoneActivity.startWithJumpType(this, 1)
        finish()
    }

    fun requestAuth() {
        val self = this

        OneKeyLoginHelper.getInstance().requestLogin(
            { code, _ ->
                try {
                    if (code == 1000) {
                        OneKeyLoginHelper.getInstance().bindLoginEvents()
                        OneKeyLoginHelper.getInstance().setWebOpener(App.getContext())
                    } else {
                        self.goToBindPhone() // 跳转绑定手机界面
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    self.goToBindPhone() // 跳转绑定手机界面
                }
            },
            { code, result ->
                try {
                    // Code 1000 carries a JSON result whose token field is sent to the server.
                    // 1011 resets the helper, broadcasts event 124 and closes without an
                    // animation. Any other code clears the in-progress flag and falls back.
                    // Exceptions here are only printed, so the screen stays open.
                    when (code) {
                        1000 -> {
                            val jsonObject = JSONObject(result)
                            val token = jsonObject.optString("token")
                            self.loginWithToken(token)
                        }
                        1011 -> {
                            OneKeyLoginHelper.getInstance().reset()

                            EventBusHelper.getDefault().post(
                                MessageEvent(
                                    124
                                )
                            )
                            self.finish()
                            self.overridePendingTransition(0, 0)
                        }
                        else -> {
                            OneKeyLoginHelper.getInstance().setLoginInProgress(false)
                            self.goToBindPhone() // 跳转绑定手机界面
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }
}
