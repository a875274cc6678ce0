/*
 * Declares the calls that app code makes for dialogs, permissions, mini-program navigation,
 * session and user data, JSON result building, network checks and event reporting. The interface
 * holds no state, and implementing classes decide how each call behaves. Several methods deliver
 * their result through a callback rather than a return value, so callers must act inside that
 * callback.
 */
package app.config3

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.google.gson.JsonObject

interface AnalyticsDialogs {
    // ================= 对话框相关 =================

    fun showLoadingDialog(activity: FragmentActivity, message: String)

    /**
     * Counterpart to showLoadingDialog, and takes the same FragmentActivity type.
     */
    fun dismissLoadingDialog(activity: FragmentActivity)

    /** 显示对话框，结果以字符串回调 */
    fun showInputDialog(activity: FragmentActivity, title: String, callback: (String) -> Unit)

    /** 检查是否有对话框正在显示 */
    fun isDialogShowing(): Boolean

    /** The noble "mystery person" (hidden) privilege is on: isDialogShowing under the caller's name */
    fun isNoblePrivilegeEnabled(): Boolean = isDialogShowing()

    /** 关闭所有对话框 */
    fun dismissAll()

    /**
     * 显示确认对话框
     */
    fun showConfirmDialog(activity: AppCompatActivity, title: CharSequence,
        content: CharSequence, callback: () -> Unit)

    fun showUpgradeDialog(
        activity: FragmentActivity,
    )

    /**
     * shareData and shareExtra are typed Any, so an implementation must check or cast them itself.
     */
    fun showShareDialog(
        activity: AppCompatActivity,
        shareData: Any,
        shareExtra: Any,
        request: Int,
        callback: () -> Unit
    )

    // ================= 权限相关 =================
    /**
     * 检查定位权限
     */
    fun checkLocationPermission(activity: AppCompatActivity, callback: () -> Unit)

    /**
     * The permission outcome arrives as a Boolean in the callback, not as a return value.
     */
    fun onPermissionResult(callback: (Boolean) -> Unit)

    /*
     * 权限提示框
     */
    fun showPermissionTip(
        activity: AppCompatActivity,
        permission: String?,
        title: String,
        content: String,
    )

    /*
     * 申请权限
     */
    fun requestPermissions(
        context: Context?, permissions: Array<String>?, title: String, content: String,
    )

    // ================= 跳转相关 =================

    fun openMiniProgram(context: Context, id: String, path: String)

    fun getToken(): String

    // ================= 用户相关 =================

    fun clearSession()

    /**
     * Typed Any, so callers must check the type before use.
     */
    fun getPayload(): Any

    fun setUserId(id: String)

    /**
     * key and value may both be null, so an implementation must handle either.
     */
    fun buildJsonEntry(key: String?, value: Any?, code: Int): JsonObject

    /**
     * map may be null as well as empty.
     */
    fun buildJsonResult(map: Map<String, Any?>?, code: Int): JsonObject

    fun isNetworkAvailable(): Boolean

    /** In a voice-party room (what the app's isNetworkAvailable answers): isNetworkAvailable under the caller's name */
    fun isInVoiceChat(): Boolean = isNetworkAvailable()

    /**
     * data defaults to null; in Kotlin an override keeps this default and cannot declare a
     * different one.
     */
    fun reportClick(page: String, data: Map<String, Any>? = null)

    fun reportExposure(page: String, data: Map<String, Any>? = null)

    /** An event with its fields: reportClick under the caller's name */
    fun reportEvent(event: String, data: Map<String, Any>?) = reportClick(event, data)

    /**
     * Unlike reportClick, the extra data here is a single String, not a map.
     */
    fun reportDuration(time: Long, page: String, data: String)

    fun reportLocation(lat: Double, lng: Double, hash: Int, timer: String)
}
