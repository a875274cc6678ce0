/*
 * Groups privilege cards, user privilege items, a crystal membership record and a recharge flag
 * under a BaseResponse typed with itself.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class DrillDataResponse : BaseResponse<DrillDataResponse>() {
    /**
     * Private setters let outside code read these fields, which all start as null, but not
     * reassign them.
     */
    var cardItemMap: Map<String, List<PrivilegeCardItem>>? = null
        private set
    var itemMap: Map<String, UserPrivilegeItem>? = null
        private set
    var privilegeCardList: List<PrivilegeCard>? = null
        private set
    var privilegeRecord: CrystalPrivilegeRecord? = null
        private set
    var rechargeFlag: Int? = null
        private set
}
