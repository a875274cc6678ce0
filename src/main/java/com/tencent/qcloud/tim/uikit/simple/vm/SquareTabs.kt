/*
 * Response model holding a recruit count that starts at 0 and an optional list of tab channels.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

class SquareTabs {
    var familyRecruitNum = 0
    val squareTabs:List<TabChannelBean>?=null
    class TabChannelBean  {
        val familyId:Int ?=null
        val groupId:String ?=null
        val tab:String ?=null
    }
}
