/*
 * Bottom popup that shows a PK invitation and reports the host's choice through
 * OnPkRequestListener. Callers fill the fields through setData, setEnabledAccept,
 * hideSettingTextView and hideTip. onCreate reads them once to pick an in-PK, restart-invite or
 * plain-invite layout, and starts a five-second countdown for the last two. After that, only some
 * setters update views directly.
 */
package com.tencent.liteav.showlive.ui.dialog

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupStatus
import com.tencent.liteav.showlive.R
import com.tencent.liteav.showlive.databinding.DialogPkRequestBinding
import com.tencent.liteav.showlive.ui.utils.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PkRequestDialog(context: Context) : BottomPopupView(context) {

    interface OnPkRequestListener {
        fun onPkAccept()
        fun onPkReject()
        fun onPkSetting()
    }

    lateinit var bind: DialogPkRequestBinding
    /**
     * Must be set through setOnPkRequestListener before any button is tapped, because the click
     * handlers call it unchecked.
     */
    internal lateinit var onPkRequestListener: OnPkRequestListener
    var nickname: String? = null
    var headImageUrl: String? = null
    var pkTime: String? = null
    var pking = false
    var restart = false
    var enableAccept = false
    /**
     * Set to true by accept and reject taps, but not by the setting tap.
     */
    var responsePK = false
    var responseRestart = false
    var isHideSettingTextView = false
    var isHideTipView = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pk_request
    }

    // Emits the remaining seconds once per second, counting down from totalSeconds
    internal fun countdownFlow(totalSeconds: Int): Flow<Int> {
        // With totalSeconds 5, this waits one second and then emits 5, 4, 3, 2, 1, one per second,
        // then completes. Zero or less emits nothing. flowOn moves the delays to
        // Dispatchers.Default, while collectors receive values on their own context.
        return flow {
            var remainingSeconds = totalSeconds
            while (remainingSeconds > 0) {
                delay(1000)
                emit(remainingSeconds)
                remainingSeconds--
            }
        }.flowOn(Dispatchers.Default)
    }

    override fun onCreate() {
        super.onCreate()
        bind = DialogPkRequestBinding.bind(rootView.findViewById(R.id.clPk))
        bind.tvAccept.setOnClickListener {
            // Ignores taps during the dismiss animation, so a double tap cannot notify the
            // listener twice.
            if (popupStatus == PopupStatus.Dismissing) return@setOnClickListener
            responsePK = true
            responseRestart = true
            dismiss()
            onPkRequestListener.onPkAccept()
            if (pking) {
                bind.tvAccept.isEnabled = false
                lifecycleScope.launch(block = PkRequestDialogOnCreateClosure1x1(this))
            }
        }
        bind.tvReject.setOnClickListener {
            if (popupStatus == PopupStatus.Dismissing) return@setOnClickListener
            responsePK = true
            responseRestart = true
            dismiss()
            onPkRequestListener.onPkReject()
        }
        bind.tvSetting.setOnClickListener {
            if (popupStatus == PopupStatus.Dismissing) return@setOnClickListener
            dismiss()
            onPkRequestListener.onPkSetting()
        }
        // A null pkTime is rendered as the text null, and the pking branch overwrites this line.
        bind.tvPkTime.text = "PK时长：$pkTime" + "分钟"
        bind.tvName.text = nickname
        ImageLoader.loadCircleImage(context, bind.ivHead, headImageUrl)
        // pking takes priority over restart, and only the two non-PK branches start a countdown.
        if (pking) {
            bind.tvReject.text = "结束"
            bind.tvReason.text = "PK中无法发起新的连线"
            bind.tvPkTime.text = "正在与你PK"
            bind.tvAccept.isEnabled = !enableAccept
            bind.tvAccept.text = if (enableAccept) "PK结算中" else "重新开始"
        } else if (restart){
            lifecycleScope.launch {
                // launchIn(this) makes the collection a child of the launched coroutine, so it is
                // cancelled with lifecycleScope, and onCompletion also runs on that cancellation.
                countdownFlow(5)
                    .onEach(PkRequestDialogOnCreateClosure4x1(this@PkRequestDialog))
                    .onCompletion(PkRequestDialogOnCreateClosure4x2(this@PkRequestDialog))
                    .launchIn(this)
            }
            bind.bgView.layoutParams.height = ConvertUtils.dp2px(201f)
            bind.tvReason.text = "对方邀请您再来一局"
            // This branch is reached only when pking is false, so the tip becomes VISIBLE here.
            bind.tvReasonTip.visibility = if (pking) GONE else VISIBLE
        } else {
            lifecycleScope.launch {
                countdownFlow(5)
                    .onEach(PkRequestDialogOnCreateClosure5x1(this@PkRequestDialog))
                    .onCompletion(PkRequestDialogOnCreateClosure5x2(this@PkRequestDialog))
                    .launchIn(this)
            }
        }
        // These flags are applied only here, so hideSettingTextView and hideTip must be called
        // before the dialog is first created. Hiding the tip overrides the visibility set above.
        if (isHideSettingTextView) {
            bind.tvSetting.visibility = GONE
        }
        if (isHideTipView) {
            bind.tvReasonTip.visibility = GONE
        }
    }

    fun setData(
        nickname: String?,
        headImageUrl: String?,
        pkTime: String,
        pking: Boolean,
        restart: Boolean
    ) {
        this.nickname = nickname
        this.headImageUrl = headImageUrl
        this.pkTime = pkTime
        this.pking = pking
        this.restart = restart
        // The other fields wait for the next onCreate, and only the tip visibility is refreshed at
        // once.
        if (::bind.isInitialized) {
            bind.tvReasonTip.visibility = if (pking) GONE else VISIBLE
        }
    }

    fun setEnabledAccept(enableAccept: Boolean) {
        this.enableAccept = enableAccept
        // Both branches disable accept exactly when enableAccept is true. Before onCreate, only
        // the field is stored, for the pking branch to read.
        if (::bind.isInitialized && enableAccept) {
            bind.tvAccept.isEnabled = !enableAccept
            bind.tvAccept.text = "PK结算中"
        } else if (::bind.isInitialized) {
            bind.tvAccept.isEnabled = !enableAccept
            bind.tvAccept.text = "重新开始"
        }
    }

    fun showMoreView() {
        // Does nothing before onCreate, and the request is not remembered.
        if (::bind.isInitialized) {
            bind.bgView1.visibility = VISIBLE
            bind.bgView2.visibility = VISIBLE
        }
    }

    fun hideSettingTextView() {
        isHideSettingTextView = true
    }

    fun hideTip() {
        isHideTipView = true
    }

    fun setOnPkRequestListener(onPkRequestListener: OnPkRequestListener) {
        this.onPkRequestListener = onPkRequestListener
    }

}
