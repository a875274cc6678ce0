package attribution

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.analytics.ChannelHelper
import app.analytics.ShareTraceHelper
import com.blankj.utilcode.util.SPUtils

/**
 * Install attribution: once per install, asks ShareTrace which channel brought the user and keeps
 * it as the channel the app reports. The answer may come after the
 * screen has gone, so it is stored, not shown.
 */
object AdAttributionRegistrar {
    private const val SP_DONE = "sp_install_trace_done"

    fun register(context: Context, owner: LifecycleOwner) {
        if (SPUtils.getInstance().getBoolean(SP_DONE, false)) return
        ShareTraceHelper.getInstance().fetchInstallTrace { channel, params ->
            SPUtils.getInstance().put(SP_DONE, true)
            if (!channel.isNullOrEmpty()) SPUtils.getInstance().put("sp_install_channel", channel)
            SPUtils.getInstance().put("sp_install_params", params ?: "")
            ChannelHelper.getInstance().refreshChannel()
        }
    }
}
