/*
 * Response holding a nullable confs list of Conf entries from the family module, defaulting to
 * null.
 */
package com.zy.gamapp.model.responseBean

import com.tencent.qcloud.tim.uikit.modules.family.Conf
import com.zy.gamapp.network.model.responseBean.BaseResponse

class SquareTasksResponse:BaseResponse<SquareTasksResponse>() {

    val confs:List<Conf>? = null
}
