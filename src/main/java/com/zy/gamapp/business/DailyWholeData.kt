/*
 * Holds a group list plus task lists keyed by string, typed as a BaseResponse of itself.
 */
package com.zy.gamapp.business

import com.zy.gamapp.network.model.responseBean.BaseResponse

data class DailyWholeData(
    val groupList: List<Group>,
    val groupTask: HashMap<String, ArrayList<TaskItem>>
) : BaseResponse<DailyWholeData>()
