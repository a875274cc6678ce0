/*
 * Response observer that makes the activity join the captured family once the request succeeds,
 * ignoring the response body.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse

class FamilyDataActivityClickApplyOnSuccessfulClosure2x1(private val activity: FamilyDataActivity, private val family: Family) : GamResponseObserver<MyFamilyWrap>(activity) {
    override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
        activity.join(family)
    }
}
