/*
 * Takes an error code and message and does nothing.
 */
package com.zy.gamapp.helper

object TIMFaceVerifyHelperGetSignTicketClosure2 : ((Int?, String?) -> Unit) {
    override fun invoke(errorCode: Int?, errorMsg: String?) {
    }

}
