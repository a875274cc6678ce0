/*
 * Wraps a single RedPacket0 under the redPacketDetail property.
 */
package com.zy.gamapp.family

data class RedpackDetail(
    val redPacketDetail: RedPacket0
)
