/*
 * Wraps exactly one Record value under the redPacketRecord field.
 */
package com.zy.gamapp.family

data class OpenRedPacket(
    val redPacketRecord: Record
)
