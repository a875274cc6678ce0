package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MemberLevel

/** The family's members with their position levels, as the family answer lists them. */
class MemberList : ArrayList<MemberLevel>()
