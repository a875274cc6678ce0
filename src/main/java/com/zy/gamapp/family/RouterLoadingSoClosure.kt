/*
 * Shows a non-cancelable progress dialog while ZegoSoLoader downloads its library, then runs the
 * given block once loading completes. The loader calls it in order: onDownloadStart builds the
 * dialog and binding, soDownloading updates them, and soLoadCompleted or soLoadFailure dismisses
 * the dialog. Only completion runs block.
 */
package com.zy.gamapp.family

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.LogUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zentetec.trtc.talk.room.databinding.ZentetecDialogHorizontalProgressBinding
import com.zentetec.trtc.talk.room.zego.roomengine.ZegoSoLoader

class RouterLoadingSoClosure(
    private val top: Activity,
    private val block: () -> Unit
) : ZegoSoLoader.SoDownloadListener {
    var materialAlertDialogBuilder: AlertDialog? = null

    lateinit var zentetecDialogHorizontalProgressBinding: ZentetecDialogHorizontalProgressBinding

    override fun onDownloadStart() {
        // A finishing or destroyed activity can't host a dialog, so neither the dialog nor the
        // binding is created and later progress calls are skipped.
        if (!top.isFinishing && !top.isDestroyed) {
            try {
                zentetecDialogHorizontalProgressBinding = ZentetecDialogHorizontalProgressBinding
                    .inflate(LayoutInflater.from(top))
                materialAlertDialogBuilder = AlertDialog.Builder(top)
                    .setView(zentetecDialogHorizontalProgressBinding.root)
                    .setCancelable(false)
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun soDownloading(progress: Int) {
        LogUtils.d("top progress:$progress")
        // Guards against a binding never inflated; for example, progress 42 sets the bar to 42 and
        // the label to "42%".
        if (::zentetecDialogHorizontalProgressBinding.isInitialized) {
            zentetecDialogHorizontalProgressBinding.progressBar.progress = progress
            zentetecDialogHorizontalProgressBinding.tvProgress.text = "$progress%"
        }
    }

    override fun soLoadCompleted() {
        // The safe call covers the case where the dialog was never shown.
        materialAlertDialogBuilder?.dismiss()
        block()
    }

    override fun soLoadFailure() {
        materialAlertDialogBuilder?.dismiss()
        ToastUtil.toastShortMessage("插件安装失败")
    }
}
