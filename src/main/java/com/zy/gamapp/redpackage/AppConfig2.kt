package com.zy.gamapp.redpackage

/**
 * The base of the red-packet presenters: a presenter that feeds a view of type [V]
 * (RedPacketPresenter a PaymentResultView, the snatched-list presenter its ListView).
 */
interface AppConfig2<V>
