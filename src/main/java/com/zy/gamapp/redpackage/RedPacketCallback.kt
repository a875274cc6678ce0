/*
 * Callback reporting a red packet failure, with code and message, or a cancellation.
 */
package com.zy.gamapp.redpackage

// 红包回调接口
interface RedPacketCallback {
    fun onFailed(code: Int, message: String)
    fun onCancel()
}
