/*
 * Groups an affinity space's tasks, task rewards, notebook entries, relation record, reward status
 * and users into one response; each field starts null, and outside code can only read them.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class AffinitySpaceResponse : BaseResponse<AffinitySpaceResponse>() {
    var taskList: List<AffinityTask>? = null
        private set
    //记录
    var relationRecord: FamilyRelationRecord? = null
        private set
    var taskRewardList: List<AffinityTaskReward>? = null
        private set
    var notebookList: List<FamilyRelationNotebook>? = null
        private set
    var rewardStatus: Int? = null
        private set
    var userBaseList: List<UserBasesBean>? = null
        private set

}
