/*
 * BaseResponse subclass holding three integer settings, each starting at 0 until assigned.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class LivePkSettingResponse : BaseResponse<LivePkSettingResponse>() {
    var pkOpen: Int = 0
    var pkDuration: Int = 0
    var pkThankDuration: Int = 0
}
