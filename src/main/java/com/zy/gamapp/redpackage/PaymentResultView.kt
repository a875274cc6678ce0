/*
 * Receives either a loaded balance or an error code with its message.
 */
package com.zy.gamapp.redpackage

interface PaymentResultView {

    fun showError(code: Int, message: String)

    /**
     * 获取到支付结果后的回调
     * @param [result] 支付结果
     */
    fun showBalance(result: PaymentBalanceResult)
}
