/*
 * Bottom popup for an incoming link invite that shows the inviter's avatar and name with accept
 * and reject buttons. onCreate starts a five-second countdown that rewrites the reject label each
 * second. If the countdown runs out, the popup dismisses itself and reports cancel. Accepting
 * confirms with the invite's linkId, and both accept and onDismiss cancel the countdown job so
 * that a stopped countdown does not fire the timeout.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.qcloud.tuicore.model.ExtInfo
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLinkInviteBinding
import com.zy.gamapp.utils.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LinkInviteDialog(context: Context) : BaseBottomPopWindow<DialogLinkInviteBinding, String>(context) {

    override fun getImplLayoutId() = R.layout.dialog_link_invite

    /**
     * Must be set before the popup is created, because onCreate reads it once for the avatar and
     * name.
     */
    var linkData: ExtInfo?=null

    private var countdownJob: Job? = null

    private fun onRejectClick(view: View){
        clickCallBack?.cancel()
        dismiss()
    }

    private fun onConfirmClick(view: View){
        clickCallBack?.confirm(linkData?.linkId)
        countdownJob?.cancel()
        dismiss()
    }

    // Waits one second before each emission of the remaining seconds.
     fun countdownFlow(totalSeconds: Int): Flow<Int> = flow {
        // With totalSeconds 5 it emits 5, 4, 3, 2, 1 at one-second steps, and zero or a negative
        // value emits nothing and completes at once.
        for (i in totalSeconds downTo 1) {
            delay(1000)
            emit(i)
        }
    }.flowOn(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()

        ImageLoader2.loadCircle(context, dataBinding.ivHead, linkData?.headImgUrl)
        dataBinding.tvName.text = linkData?.nickName

        dataBinding.tvReject.setOnClickListener(::onRejectClick)
        dataBinding.tvConfirm.setOnClickListener(::onConfirmClick)

        // launchIn(this) makes the collection a child of this job, so cancelling countdownJob also
        // stops it, and only the upstream delays run on IO while onEach runs in lifecycleScope's
        // context.
        countdownJob = lifecycleScope.launch {
            countdownFlow(5)
                .onEach {
                    // Shows one less than the emitted value, so the label counts 4s down to 0s.
                    dataBinding.tvReject.text = "拒绝(${it - 1}s)"
                }
                .onCompletion {
                    // A null cause means the countdown ran to the end, while cancellation from
                    // confirm or dismiss passes a non-null cause and skips the timeout.
                    if(it == null){
                        dismiss()
                        clickCallBack?.cancel()
                    }
                }
                .launchIn(this)
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        countdownJob?.cancel()
    }


}
