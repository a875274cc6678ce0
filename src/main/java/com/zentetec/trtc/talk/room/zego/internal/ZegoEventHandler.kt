/*
 * Receives Zego Express engine callbacks and forwards them to ZegoRoomEngineImpl. Local and remote
 * sound levels become integers in a map and all go through the same onRemoteSoundLevelInfoUpdate
 * method. Two error codes on playing or publishing are reported as token expiry for that stream.
 * When a stream is added, playback starts with a custom resource config, the user is recorded in
 * StreamManager and their audio is reported on. Deletions stop playback, remove the user and
 * report audio off.
 */
package com.zentetec.trtc.talk.room.zego.internal

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.zego.roomengine.ZegoRoomEngineImpl
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoResourceType
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoStreamResourceMode
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoCustomPlayerResourceConfig
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo
import im.zego.zegoexpress.entity.ZegoStream
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * engine is the instance on which playback is started and stopped when streams are added or
 * removed.
 */
class ZegoEventHandler(
    val engine: ZegoExpressEngine,
    private val zegoRoomEngineImpl: ZegoRoomEngineImpl
) : IZegoEventHandler() {

    val TAG = "ZegoEventHandler"

    override fun onCapturedSoundLevelInfoUpdate(soundLevelInfo: ZegoSoundLevelInfo) {
        super.onCapturedSoundLevelInfoUpdate(soundLevelInfo)
        // The local level goes under the key roomId-userId, so room r1 and user u1 give r1-u1, and
        // it is truncated to Int with no scaling.
        zegoRoomEngineImpl.onRemoteSoundLevelInfoUpdate(
            mapOf(
                zegoRoomEngineImpl.getRoomId() + "-" + zegoRoomEngineImpl.getUserId() to soundLevelInfo.soundLevel.toInt()
            )
        )
    }

    override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
        super.onCapturedSoundLevelUpdate(soundLevel)
        // Scaled by 20 and then truncated: a level of 1.5 becomes 30, and 0.04 becomes 0.
        zegoRoomEngineImpl.onRemoteSoundLevelInfoUpdate(
            mapOf(
                zegoRoomEngineImpl.getRoomId() + "-" + zegoRoomEngineImpl.getUserId() to (soundLevel * 20).toInt()
            )
        )
    }

    override fun onPlayerStateUpdate(
        streamID: String?,
        state: ZegoPlayerState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
        Logger.info(
            TAG,
            "onPlayerStateUpdate: streamID=${streamID}, state=${state}, errorCode=${errorCode}"
        )
        // These error codes are handled as an expired token
        if (errorCode == 1002078 || errorCode == 1003072) {
            // A null stream ID is passed on as an empty string.
            zegoRoomEngineImpl.onTokenExpired(streamID ?: "")
        }
    }

    override fun onPublisherStateUpdate(
        streamID: String?,
        state: ZegoPublisherState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
        Logger.info(
            TAG,
            "onPublisherStateUpdate: streamID=${streamID}, state=${state}, errorCode=${errorCode}"
        )
        // These error codes are handled as an expired token
        if (errorCode == 1002078 || errorCode == 1003072) {
            zegoRoomEngineImpl.onTokenExpired(streamID ?: "")
        }
    }

    override fun onRemoteSoundLevelInfoUpdate(soundLevelInfos: HashMap<String, ZegoSoundLevelInfo>) {
        super.onRemoteSoundLevelInfoUpdate(soundLevelInfos)
        // Keys are kept as the engine gives them, and each level is multiplied by 20 and
        // truncated, so 0.5 gives 10.
        zegoRoomEngineImpl.onRemoteSoundLevelInfoUpdate(soundLevelInfos.mapValues {
            (it.value.soundLevel * 20).toInt()
        })
    }

    override fun onRoomStateChanged(
        roomID: String?,
        reason: ZegoRoomStateChangedReason?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onRoomStateChanged(roomID, reason, errorCode, extendedData)
        // This callback only logs; a change in room state triggers nothing else here.
        Logger.info(
            TAG,
            "onRoomStateChanged: roomID=${roomID}, reason=${reason}, errorCode=${errorCode}"
        )
    }

    override fun onRoomStreamUpdate(
        roomID: String?,
        updateType: ZegoUpdateType,
        streamList: ArrayList<ZegoStream>,
        extendedData: JSONObject?
    ) {
        super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
        Logger.info(
            TAG,
            "onRoomStreamUpdate: roomID=${roomID}, updateType=${updateType}, streamList=${
                streamList.toJson()
            }"
        )
        // Each stream in the list is handled on its own. Update types other than ADD and DELETE
        // skip playback and StreamManager but still reach the audio-state call below.
        streamList.forEach {
            if (updateType == ZegoUpdateType.ADD) {
                val streamID = it.streamID
                val playerConfig = ZegoPlayerConfig()
                val customPlayerResourceConfig = ZegoCustomPlayerResourceConfig()
                // The config uses L3 before and after publishing and RTC while publishing. It only
                // takes effect because resourceMode is set to CUSTOM below.
                customPlayerResourceConfig.beforePublish = ZegoResourceType.L3
                customPlayerResourceConfig.publishing = ZegoResourceType.RTC;
                customPlayerResourceConfig.afterPublish = ZegoResourceType.L3
                playerConfig.customResourceConfig = customPlayerResourceConfig
                playerConfig.resourceMode = ZegoStreamResourceMode.CUSTOM
                // The buffer range of 300 to 4000 is set before playback starts, so it applies to
                // this stream from the beginning.
                engine.setPlayStreamBufferIntervalRange(streamID, 300, 4000)
                engine.startPlayingStream(streamID, playerConfig)
                // Entries are keyed by user ID, not stream ID, so a second stream from the same
                // user leaves only one entry.
                StreamManager.addStream(it.user.userID)
            } else if (updateType == ZegoUpdateType.DELETE) {
                val streamID = it.streamID
                engine.stopPlayingStream(streamID)
                StreamManager.removeStream(it.user.userID)
            }
            // This runs for every stream in the list, whatever the update type. The flag is true
            // only for ADD, and the reason is always BY_SELF.
            zegoRoomEngineImpl.onUserAudioStateChanged(
                it.user.userID,
                updateType == ZegoUpdateType.ADD,
                RoomDefine.ChangeReason.BY_SELF
            )
        }

    }

    override fun onRoomTokenWillExpire(roomID: String, remainTimeInSecond: Int) {
        super.onRoomTokenWillExpire(roomID, remainTimeInSecond)
        // The room ID and the remaining seconds are passed on unchanged.
        zegoRoomEngineImpl.onRoomTokenWillExpire(roomID, remainTimeInSecond)
    }

    override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String, Float>?) {
        // This only calls the base method; remote levels reach ZegoRoomEngineImpl through
        // onRemoteSoundLevelInfoUpdate instead.
        super.onRemoteSoundLevelUpdate(soundLevels)
    }
}
