/*
 * Passes the string result, fixed at construction, to the callback's onSuccess each time it is
 * invoked.
 */
package com.zy.gamapp.network

/**
 * if success
 */
class PostStringSuccessLambda(
    private val netWorkCallBackListener: ResultCallback<String>,
    private val result: String
) :
    Function0<Unit> {
    override operator fun invoke() {
        netWorkCallBackListener.onSuccess(result)
    }
}
