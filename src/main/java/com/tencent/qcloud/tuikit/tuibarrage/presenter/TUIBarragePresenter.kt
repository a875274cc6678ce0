package com.tencent.qcloud.tuikit.tuibarrage.presenter

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageDisplayView

/**
 * The barrage kit's one presenter. A typed barrage goes to the send listener that the room set (which sends it
 * through the app's server); the server hands it on as a custom message of the room's IM group, and this
 * presenter shows such messages of the room in the room's display view (the sender has already seen their own).
 */
class TUIBarragePresenter private constructor() : ITUIBarragePresenter {

    /** The room's way of sending a barrage; it calls back with code 0 and the completed model when it went out */
    fun interface SendBarrageListener {
        fun onSend(model: TUIBarrageModel, callback: TUIBarrageCallBack.ActionCallback)
    }

    private var sendListener: SendBarrageListener? = null
    private var roomId: String? = null
    private var displayView: ITUIBarrageDisplayView? = null

    private val groupListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?) {
            if (groupID == null || groupID != roomId || customData == null) return
            if (sender?.getUserID() == TUILogin.getUserId()) return
            val json = runCatching { JsonParser.parseString(String(customData)).asJsonObject }.getOrNull() ?: return
            if (json.get(KEY_BUSINESS)?.asString != BUSINESS_BARRAGE) return
            displayView?.receiveBarrage(fromJson(json))
        }
    }

    fun setSendBarrageListener(listener: SendBarrageListener?) {
        sendListener = listener
    }

    fun removeBarrageListener() {
        sendListener = null
    }

    /** Binds the room's list: from now on the room group's barrages show there */
    fun initDisplayView(roomId: String, view: ITUIBarrageDisplayView) {
        this.roomId = roomId
        displayView = view
        V2TIMManager.getInstance().addSimpleMsgListener(groupListener)
    }

    fun destroyDisplayView(view: ITUIBarrageDisplayView) {
        if (displayView !== view) return
        displayView = null
        roomId = null
        V2TIMManager.getInstance().removeSimpleMsgListener(groupListener)
    }

    /** Sends a typed barrage through the room's send listener; callback hears how it went */
    fun sendBarrage(model: TUIBarrageModel, callback: TUIBarrageCallBack.ActionCallback) {
        val listener = sendListener
        if (listener == null) {
            callback.onCallback(-1, model)
            return
        }
        listener.onSend(model, callback)
    }

    override fun sendLiveTipMessage(displayView: ITUIBarrageDisplayView, userId: String?, notice: String) {
        val model = TUIBarrageModel()
        model.message = notice
        model.type = LiveMessageDataModel.TYPE_SYSTEM
        model.extInfo["userId"] = userId
        model.extInfo["type"] = LiveMessageDataModel.TYPE_SYSTEM.toString()
        displayView.receiveBarrage(model)
    }

    override fun receiveBarrages(models: ArrayList<TUIBarrageModel>) {
        val view = displayView ?: return
        models.forEach { view.receiveBarrage(it) }
    }

    companion object {
        /** The custom message's field that tells a barrage from the group's other custom messages */
        const val KEY_BUSINESS = "businessID"
        const val BUSINESS_BARRAGE = "TUIBarrage"

        private val instance = TUIBarragePresenter()

        @JvmStatic
        fun getInstance(): TUIBarragePresenter = instance

        private fun fromJson(json: JsonObject): TUIBarrageModel {
            val model = TUIBarrageModel()
            model.message = json.get("message")?.takeIf { !it.isJsonNull }?.asString
            model.type = json.get("type")?.asInt ?: LiveMessageDataModel.TYPE_MESSAGE
            model.htmlContent = json.get("htmlContent")?.takeIf { !it.isJsonNull }?.asString
            json.getAsJsonObject("extInfo")?.entrySet()?.forEach { (k, v) ->
                model.extInfo[k] = if (v.isJsonNull) null else if (v.isJsonPrimitive) v.asString else v.toString()
            }
            return model
        }
    }
}
