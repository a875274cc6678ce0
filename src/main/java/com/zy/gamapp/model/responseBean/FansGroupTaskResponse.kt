package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse
import java.io.Serializable

/**
 * Fans-group answer of request 52: the viewer's group state with its task list (taskDot), and
 * the equities already obtained (hasList) and still locked (notList), grouped by level.
 */
class FansGroupTaskResponse : BaseResponse<FansGroupTaskResponse>() {
    var taskDot: DataBean = DataBean()
    var hasList: List<FansLevelEquity>? = null
    var notList: List<FansLevelEquity>? = null

    class DataBean : Serializable {
        var memberNum = 0
        var joinDays = 0
        var level = 0
        /** Romance needed for the whole next level; 0 at the top level. */
        var nextLevelRomantic = 0
        /** Romance still missing to the next level. */
        var nextRomantic = 0
        var taskList: List<TaskBean> = ArrayList()
    }

    class TaskBean : Serializable {
        var taskId: String = ""
        var taskIcon: String? = null
        var taskName: String? = null
        var taskDsp: String? = null
        var taskNum = 0
        var finishNum = 0
        var rewardNum = 0
        /** 0 open (statusName names the action), else done. */
        var status = 0
        var statusName: String? = null
    }

    class FansLevelEquity : Serializable {
        var level = 0
        var equityList: List<FansEquity> = ArrayList()
    }

    class FansEquity : Serializable {
        var url: String? = null
        var name: String? = null
        var remark: String? = null
        var level = 0
        /** Set by the client: 2 obtained, 1 next to unlock, 0 locked. */
        var status = 0
    }
}
