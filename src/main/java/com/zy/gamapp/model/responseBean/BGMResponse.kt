package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

/** The room's background music list (live:29), handed to the room as it comes */
class BGMResponse : BaseResponse<BGMResponse>()
