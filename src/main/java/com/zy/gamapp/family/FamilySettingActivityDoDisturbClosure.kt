/*
 * IM SDK callback that stores the requested flag in FamilyCache only on success. A failure just
 * logs the code and description and leaves the cache unchanged.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

class FamilySettingActivityDoDisturbClosure(private val checked: Boolean) : V2TIMCallback {
   override fun onSuccess() {
       LogUtils.d("imsdk doDisturb", "doDisturb success")
       FamilyCache.recvOptFlag = checked
   }

   override fun onError(code: Int, desc: String) {
       LogUtils.d("imsdk doDisturb", "doDisturb failure, code:$code, desc:$desc")
   }
}
