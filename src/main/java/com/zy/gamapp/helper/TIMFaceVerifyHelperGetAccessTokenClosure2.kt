/*
 * Accepts an error code and message and ignores both.
 */
package com.zy.gamapp.helper

object TIMFaceVerifyHelperGetAccessTokenClosure2 : ((Int?, String?) -> Unit){
    override fun invoke(errorCode: Int?, errorMsg: String?) {
    }
}
