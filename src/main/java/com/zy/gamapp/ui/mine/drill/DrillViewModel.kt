/*
 * Requests drill data and privilege claims through NetUtils and publishes the outcomes on two
 * LiveData fields for observers. loadDrillData sends request 175 and posts the unwrapped
 * responseBean, or an empty DrillDataResponse on failure so observers still receive a value.
 * claimPrivilege sends request 176 with the card id, shows a toast and posts true or false.
 */
package com.zy.gamapp.ui.mine.drill

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.model.responseBean.DrillDataResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamlib.base.ktx.setValueSafely
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class DrillViewModel: BaseViewModel() {
    internal val TAG = "DrillViewModel"
    /**
     * Holds the latest drill data; a default-constructed instance signals that loading failed.
     */
    val dataLiveData = MutableLiveData<DrillDataResponse>()
    /**
     * True after a successful claim, false after a failed one.
     */
    val resultLiveData = MutableLiveData<Boolean>()


    fun claimPrivilege(id:Int) {
        NetUtils.postImBaseWithParams(
            this@DrillViewModel,
            176,
            "requestParam",
            mapOf<String, Int>(
                "id" to id
            ),
            object : ResultCallback<BaseResponse<*>>() {
                override fun onSuccess(data: BaseResponse<*>?) {
                    ToastUtil.toastShortMessage("领取成功")
                    resultLiveData.setValueSafely(true)
                }

                override fun onFailure(code: Int, error: String?) {
                    ToastUtil.toastShortMessage(error)
                    resultLiveData.setValueSafely(false)
                }
            }
        )
    }

    fun loadDrillData() {
        NetUtils.postImData(
            this@DrillViewModel,
            175,
            "",
            "",
            DrillDataResponse::class.java,
            object : ResultCallback<DrillDataResponse>() {
                override fun onSuccess(data: DrillDataResponse) {
                    val value: DrillDataResponse = data.responseBean
                    dataLiveData.setValueSafely(value)
                }

                override fun onFailure(code: Int, error: String) {
                    Log.e(TAG, "onFailure: $error", )
                    dataLiveData.setValueSafely(DrillDataResponse())
                }
            })
    }
}
