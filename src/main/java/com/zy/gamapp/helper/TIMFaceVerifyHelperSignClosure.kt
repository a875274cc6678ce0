/*
 * Returns false for any input string and ignores its value.
 */
package com.zy.gamapp.helper

object TIMFaceVerifyHelperSignClosure : ((String)->Boolean) {
    override fun invoke(value: String): Boolean {
       return false
    }
}
