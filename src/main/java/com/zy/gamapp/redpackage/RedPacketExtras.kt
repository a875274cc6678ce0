/*
 * Shared string keys for red packet extras, so the code that writes a value and the code that
 * reads it use the same name.
 */
package com.zy.gamapp.redpackage

object RedPacketExtras {
    const val REDPACKET_INFO= "redpacketinfo"
    const val REDPACKET_ID = "redpacketid"
    const val PARAM_GID = "param_gid"
    const val ISSENDER = "issender"
    const val GROUP_ID = "groupid"
}
