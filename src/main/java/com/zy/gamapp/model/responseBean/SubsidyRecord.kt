/*
 * Holds one record pairing a male and a female user id with channel, device and record ids, a
 * message count and limit, and creation and modification times.
 */
package com.zy.gamapp.model.responseBean

/**
 * Only mgsCount is a var, so it is the one field that can change after construction; equality and
 * copy still cover every field.
 */
data class SubsidyRecord(val channelId:Int,
                         val createTime:Long,
                         val deviceId: String,
                         val femaleUid:Int,
                         val id:Int,
                         val maleUid:Int,
                         var mgsCount:Int,
                         val modifyTime:Long,
                         val msgLimit:Int)
