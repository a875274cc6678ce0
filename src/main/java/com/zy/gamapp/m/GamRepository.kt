/*
 * Builds request bodies that wrap a payload together with a user id and a shared device-properties
 * object. The device properties are built lazily on first use and reused after that, so both wrap
 * methods attach the same JSONObject instance.
 */
package com.zy.gamapp.m

import app.request.RequestHelper
import app.analytics.ChannelHelper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.App
import com.zy.gamapp.network.model.requestBean.BaseBean
import com.zy.gamapp.utils.CommonUtils
import org.json.JSONArray
import org.json.JSONObject

open class GamRepository : RequestHelper() {
    companion object {
        /**
         * The bean is serialized with Gson and then parsed back into a JSONObject; getABIs()[0]
         * takes the first ABI the device reports.
         */
        val deviceProperties: JSONObject by lazy {
                JSONObject(
                    GsonUtils.toJson(
                        BaseBean.DevicePropertiesBean()
                            .setVersionCode(AppUtils.getAppVersionCode().toString() + "")
                            .setAppId("YOUR_WECHAT_APP_ID")
                            .setVersion(CommonUtils.getVersionName())
                            .setAppVersion(AppUtils.getAppVersionName())
                            .setChannelId(ChannelHelper.getChannel(App.getContext()))
                            .setModel(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel())
                            .setOsVersion(DeviceUtils.getSDKVersionName())
                            .setIpAddr(App.ipAddress)
                            .setAbi(DeviceUtils.getABIs()[0])
                    )
                )
        }
    }

    open fun wrapRequestParam(key: String = "", json: JSONArray): JSONObject {
        val param = JSONObject()
        // When the key is blank, the array is dropped and only userId and deviceProperties are
        // sent.
        if (key.isNotBlank()) {
            param.put(key, json)
        }
        param.put("userId", UserInfo.getInstance().userId)
        param.put("deviceProperties", deviceProperties)
        return param
    }

    open fun wrapRequestParamTest(key: String = "", json: JSONObject): JSONObject {
        val param = JSONObject()
        if (key.isNotBlank()) {
            param.put(key, json)
        } else {
            json.keys().forEach {
                param.put(it, json[it])
            }
        }
        val userId = UserInfo.getInstance().userId
        param.put("userId", "10006845")
        param.put("deviceProperties", deviceProperties)
        return param
    }
}
