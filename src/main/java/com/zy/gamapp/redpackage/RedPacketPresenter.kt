/*
 * Presenter for a PaymentResultView, typed through AppConfig2, with a single loadData request.
 */
package com.zy.gamapp.redpackage

interface RedPacketPresenter : AppConfig2<PaymentResultView> {
    /**
     * 获取红包属主可付红包金额
     */
    fun loadData()
}
