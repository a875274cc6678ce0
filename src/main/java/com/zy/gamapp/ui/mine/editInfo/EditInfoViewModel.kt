/*
 * Sends the edited user fields to the server and reports the outcome two ways: on success it
 * stores the returned dataDegree, passes it to degreeListener and posts "success" to
 * resultLiveData; on failure it toasts the server message and posts "fail".
 */
package com.zy.gamapp.ui.mine.editInfo

import androidx.lifecycle.MutableLiveData
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.model.responseBean.SaveUserInfoResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamlib.base.ktx.setValueSafely
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class EditInfoViewModel : BaseViewModel() {

    val resultLiveData : MutableLiveData<String> = MutableLiveData()//返回结果
    /**
     * Starts at 0.0f and changes only on a successful save, so a failed save keeps the previous
     * value.
     */
    var dataDegree : Float?= 0.0f

    fun saveUserInfo(map: Map<String,Any>){
        NetUtils.postImData(
            this,
            189,
            "userBase",
            map,
            SaveUserInfoResponse::class.java,
            object : ResultCallback<SaveUserInfoResponse>(){
                override fun onSuccess(data: SaveUserInfoResponse) {

                    // Set before the listener and the "success" result, so both see the new value.
                    dataDegree = data.responseBean.dataDegree
                    degreeListener?.invoke(dataDegree)

                    resultLiveData.setValueSafely("success")
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtil.toastShortMessage(message)
                    resultLiveData.setValueSafely("fail")
                }

            })
    }

    /**
     * A null listener is skipped; it must be set before the response arrives to receive the value.
     */
    var degreeListener : ((Float?)->Unit)? = null
}
