/*
 * Holds a list of message reward configs as a response that passes its own type to BaseResponse.
 */
package com.zy.gamapp.model.requestBean

import com.tencent.qcloud.tim.uikit.modules.chat.base.MsgRewardConfigBean
import com.zy.gamapp.network.model.responseBean.BaseResponse

data class MsgRewardConfig(
    val rewardConfigList: List<MsgRewardConfigBean>): BaseResponse<MsgRewardConfig>()
