/*
 * Deferred failure call: invoking it passes -10000 and the mapped message for throwable.
 */
package com.zy.gamapp.network

import kotlin.Throwable

class HttpManagerGet21(private val failure: (code: Int, error: String) -> Unit, private val throwable: Throwable) : () -> Unit {
    override fun invoke() {
        failure(-10000, HttpManager.ErrorCodeMapper.getErrorMessage(throwable))
    }

}
