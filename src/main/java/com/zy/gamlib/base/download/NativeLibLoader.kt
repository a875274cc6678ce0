/*
 * Loads native libraries by name and, when a downloaded one is missing or fails to link, shows a
 * dialog that cannot be dismissed and then ends the process. loadNativeLib sends the two names
 * libfuai and libCNamaSDK through DynamicFilesInfo: it checks that the .so file exists, then calls
 * faceunity.AABa_2.abaA with DynamicFilesInfo.abiLibPath. Any other name goes to
 * System.loadLibrary. A failure flows through showLibraryError, then showMissingLibDialog, then
 * finishAllAndRestart, then exitProcess, and the last step is posted to the main looper after 50
 * ms.
 */
package com.zy.gamlib.base.download

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.faceunity.wrapper.faceunity
import com.lxj.xpopup.XPopup
import com.zy.gamlib.base.view.BaseXpopup

/**
 * SO 库统一加载器
 *
 * - 普通库：直接通过 System.loadLibrary 加载（来自系统路径/内置 jniLibs）
 * - 动态库：由 OkHttpDownloader 下载并校验，再从应用私有目录 load 绝对路径
 */

object NativeLibLoader {

    private const val TAG = "OkHttpDownloaderTag"

    fun loadNativeLib(name: String) {
        when (name) {
            // 动态下载库：从私有目录 load 绝对路径
            "libfuai", "libCNamaSDK" -> {
                // The existence check uses the file for this name, while the call below receives
                // DynamicFilesInfo.abiLibPath.
                val file = DynamicFilesInfo.getSoFile(name)
                if (file.exists()) {
                    try {
                        faceunity.AABa_2.abaA(DynamicFilesInfo.abiLibPath)
                        Log.d(TAG, "$name 加载成功: ${file.absolutePath}")
                    } catch (e: UnsatisfiedLinkError) {
                        // Only UnsatisfiedLinkError is caught here, so any other throwable from
                        // the call propagates to whoever called loadNativeLib.
                        Log.e(TAG, "$name 加载失败: ${e.message}", e)
                        showLibraryError(name)
                    }
                } else {
                    Log.e(TAG, "$name 文件不存在: ${file.absolutePath}")
                    showLibraryError(name)
                }
            }
            // 其他库：直接用 System.loadLibrary
            else -> System.loadLibrary(name)
        }
    }

    // 加载人脸库
    fun loadFaceLibs(){
        loadNativeLib("libfuai")
    }
    /**
     * 库文件加载失败提示弹窗（基于 BaseXpopup）
     */
    private fun showLibraryError(name: String) {
        val top = (ActivityUtils.getTopActivity() as? Activity)
        // A null top activity, or one that is not an Activity, skips the dialog and goes straight
        // to the delayed process exit.
        if (top != null) {
            // Posting through runOnUiThread lets the dialog be built on the main thread even when
            // loading runs on another thread.
            top.runOnUiThread { showMissingLibDialog(top, name) }
        } else {
            // 没有 Activity 时直接结束进程
            finishAllAndRestart(null)
        }
    }

    /**
     * XPopupView 弹窗，点击“好的”后结束所有 Activity 并杀进程
     */
    private fun showMissingLibDialog(activity: Activity, name: String) {
        try {
            val popupView = BaseXpopup(activity)
            popupView.setContent("美颜组件${name}缺失，请联网后重新打开app。")
            popupView.setTitle("温馨提示")
            // Setting the cancel text to empty and disabling touch-outside and back dismissal
            // below makes the confirm button the only way out of the dialog.
            popupView.setCancelText("")
            popupView.setConfirmText("好的")
            popupView.setOnBtnClickListener(PopupClickListener(activity))

            XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popupView)
                .show()

        } catch (e: Throwable) {
            // 弹窗失败也要兜底退出
            finishAllAndRestart(null)
        }
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    private fun finishAllAndRestart(activity: Activity?) {
        try {
            // 结束所有 Activity
            activity?.finishAffinity()
        } catch (e: Throwable) { /* ignore */ }

        // 延迟一点再杀进程
        Handler(Looper.getMainLooper()).postDelayed({
            // 结束进程
            exitProcess()
        }, 50)
    }

    /**
     * 结束进程（先杀进程，再退出虚拟机）
     */
    private fun exitProcess() {
        try {
            // killProcess on the app's own pid normally ends execution here, so System.exit runs
            // only if it returns.
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (e: Throwable) { /* ignore */ }
        try {
            System.exit(0)
        } catch (e: Throwable) { /* ignore */ }
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    fun restartApp(activity: Activity) {
        finishAllAndRestart(activity)
    }
    @JvmStatic
    fun relaunchApp(activity: Activity) {
        restartApp(activity)
    }
}
