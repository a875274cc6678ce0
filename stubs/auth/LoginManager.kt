// Stand-in for the carrier one-key login SDK's manager under the name the bind-phone screens use: hands each call on to the SDK manager's stand-in (com.chuanglan.shanyan_sdk.OneKeyLoginManager), which reports one-key login as not available, so the screens fall back to binding by SMS code.
package auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.ActionListener

class LoginManager private constructor() {
    private val sdk: OneKeyLoginManager get() = OneKeyLoginManager.getInstance()
    private var loginListener: ((Int, String) -> Unit)? = null
    private var privacyAccepted = false

    /** True while a login request runs (the SDK shows its loading view meanwhile). */
    var loginInProgress = false
        private set

    /** Pre-login: checks whether this device and network can use one-key login (1022 = yes). */
    fun requestOneKeyLogin(context: Context, listener: (Int, String) -> Unit) {
        sdk.aBBbb(context)
        sdk.getPhoneInfo { code, result -> listener(code, result) }
    }

    /** Opens the one-key login page; openListener gets the page result, loginListener the login result (a token on 1000). */
    fun requestLogin(openListener: (Int, String) -> Unit, loginListener: (Int, String) -> Unit) {
        loginInProgress = true
        sdk.openLoginAuth(false, { code, result ->
            if (code != OneKeyLoginManager.CODE_OK) loginInProgress = false
            openListener(code, result)
        }, { code, result ->
            loginInProgress = false
            loginListener(code, result)
            this.loginListener?.invoke(code, result)
        })
    }

    /** A further listener of the login result. */
    fun setLoginListener(listener: (Int, String) -> Unit) {
        loginListener = listener
    }

    /** Keeps the privacy checkbox of the login page in step with the user's choice. */
    fun bindLoginEvents() {
        sdk.setCheckBoxValue(privacyAccepted)
    }

    /** Privacy links of the login page open in the browser. */
    fun setWebOpener(context: Context) {
        sdk.AbBAAABaB { url, _ ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun setPrivacyAccepted(accepted: Boolean) {
        privacyAccepted = accepted
        sdk.BAaab(accepted)
    }

    /** The page's action listener: a login tap without the privacy box ticked asks for it. */
    fun buildBindDialog(context: Context): ActionListener =
        ActionListener { type, code, _ ->
            if (type == OneKeyLoginManager.ACTION_LOGIN_CLICK && code == 0 && !privacyAccepted) {
                Toast.makeText(context, "请先阅读并同意隐私协议", Toast.LENGTH_SHORT).show()
            }
        }

    fun setListener(listener: ActionListener) {
        sdk.setActionListener(listener)
    }

    fun setLoginInProgress(inProgress: Boolean) {
        loginInProgress = inProgress
    }

    /** Closes the login page and drops its listeners. */
    fun reset() {
        loginInProgress = false
        loginListener = null
        sdk.finishAuthActivity()
        sdk.removeAllListener()
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
