/*
 * Connects the face-verify SDK's login step to a caller's result lambda. A successful login starts
 * verification and passes its result on, while a failed login builds a failed result locally. In
 * both cases the lambda receives exactly one result, and the SDK is released only after the lambda
 * has run.
 */
package com.zy.gamapp.helper

import android.content.Context
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult

class FaceLoginListener(
    private val context: Context,
    private val listener: (result: WbFaceVerifyResult) -> Unit
) : WbCloudFaceVerifyLoginListener {

    override fun onLoginSuccess() {
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context) { resultCallback ->
            deliverResult(listener, resultCallback)
        }
    }

    override fun onLoginFailed(error: WbFaceError) {
        // No verification ran, so a result marked unsuccessful is built here to carry the login
        // error.
        WbFaceVerifyResult().run {
            setIsSuccess(false)
            this.error = error
            listener.invoke(this)
            WbCloudFaceVerifySdk.getInstance().release()
        }
    }

    companion object {
        // Hands the verification result to the caller and frees the SDK.
        private fun deliverResult(
            listener: (result: WbFaceVerifyResult) -> Unit,
            resultCallback: WbFaceVerifyResult?
        ) {
            listener.invoke(resultCallback!!)
            WbCloudFaceVerifySdk.getInstance().release()
        }
    }
}
