// Stand-in for the Zego Express SDK's engine (im.zego.zegoexpress): the native real-time audio client, here rooms of this process. Engines that log into the same room see each other's published streams (stream add/delete events, publisher and player states); no audio is captured or played, so no sound levels are reported.
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoRoomLogoutCallback;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

public class ZegoExpressEngine {
    /** Error of a login into a room the engine is already in */
    public static final int ERROR_ALREADY_LOGGED_IN = 1002001;
    /** Error of a call that needs a room before logging into one */
    public static final int ERROR_NOT_LOGGED_IN = 1002002;

    /** The rooms of this process: the engines logged into each, and the streams published there by stream id */
    private static final Map<String, List<ZegoExpressEngine>> ROOM_MEMBERS = new HashMap<>();
    private static final Map<String, Map<String, ZegoStream>> ROOM_STREAMS = new HashMap<>();
    private static ZegoEngineConfig engineConfig;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile profile;
    private IZegoEventHandler eventHandler;
    private String roomID;
    private ZegoUser user;
    private String token;
    private String publishingStreamID;
    private final Set<String> playingStreams = new HashSet<>();
    private final Map<String, Boolean> mutedPlayStreams = new HashMap<>();
    private final Map<String, int[]> playBufferRanges = new HashMap<>();
    private boolean microphoneMuted;
    private boolean cameraEnabled = true;
    private boolean headphoneAEC = true;
    private int soundLevelInterval;
    private ZegoAudioConfig audioConfig;
    private ZegoAudioCaptureStereoMode stereoMode;
    private ZegoAudioDeviceMode audioDeviceMode;
    private ZegoANSMode ansMode;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    public static void setEngineConfig(ZegoEngineConfig config, Application application) {
        engineConfig = config;
    }

    /**
     * Each call makes a new engine, so several engines can share a room in this stub; the SDK
     * keeps one engine per process, which getEngine returns after it is created.
     */
    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        return new ZegoExpressEngine(profile, eventHandler);
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        audioConfig = config;
    }

    public void setAudioCaptureStereoMode(ZegoAudioCaptureStereoMode mode) {
        stereoMode = mode;
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
        audioDeviceMode = mode;
    }

    public void setANSMode(ZegoANSMode mode) {
        ansMode = mode;
    }

    public void enableHeadphoneAEC(boolean enable) {
        headphoneAEC = enable;
    }

    public void startSoundLevelMonitor(int millisecond) {
        soundLevelInterval = millisecond;
    }

    // ---- room ----

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        List<ZegoStream> existing;
        synchronized (ZegoExpressEngine.class) {
            if (roomID.equals(this.roomID)) {
                post(() -> { if (callback != null) callback.onRoomLoginResult(ERROR_ALREADY_LOGGED_IN, new JSONObject()); });
                return;
            }
            if (this.roomID != null) leave();
            this.roomID = roomID;
            this.user = user;
            this.token = config == null ? null : config.token;
            List<ZegoExpressEngine> members = ROOM_MEMBERS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOM_MEMBERS.put(roomID, members);
            }
            members.add(this);
            existing = new ArrayList<>(streams(roomID).values());
        }
        post(() -> {
            if (callback != null) callback.onRoomLoginResult(0, new JSONObject());
            IZegoEventHandler handler = eventHandler;
            if (handler == null) return;
            handler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject());
            if (!existing.isEmpty()) handler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, new ArrayList<>(existing), new JSONObject());
        });
    }

    public void logoutRoom(IZegoRoomLogoutCallback callback) {
        String left;
        synchronized (ZegoExpressEngine.class) {
            left = roomID;
            if (left != null) leave();
        }
        post(() -> {
            if (callback != null) callback.onRoomLogoutResult(left == null ? ERROR_NOT_LOGGED_IN : 0, new JSONObject());
            IZegoEventHandler handler = eventHandler;
            if (left != null && handler != null) handler.onRoomStateChanged(left, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject());
        });
    }

    /** A new token for the room the engine is in; another room's is refused */
    public void renewToken(String roomID, String token) {
        synchronized (ZegoExpressEngine.class) {
            // The token is only stored; nothing checks it or lets it lapse, so
            // onRoomTokenWillExpire, which the SDK raises before a token expires, never comes.
            if (roomID != null && roomID.equals(this.roomID)) this.token = token;
        }
    }

    // ---- publishing and playing ----

    public void startPublishingStream(String streamID) {
        synchronized (ZegoExpressEngine.class) {
            if (roomID == null) {
                postPublisherState(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGGED_IN);
                return;
            }
            if (streamID.equals(publishingStreamID)) return;
            if (publishingStreamID != null) unpublish();
            ZegoStream stream = new ZegoStream();
            stream.user = user;
            stream.streamID = streamID;
            streams(roomID).put(streamID, stream);
            publishingStreamID = streamID;
            notifyOthers(ZegoUpdateType.ADD, stream);
        }
        // The state goes straight to PUBLISHING; the SDK first reports PUBLISH_REQUESTING and
        // reaches PUBLISHING only once the server accepts the stream.
        postPublisherState(streamID, ZegoPublisherState.PUBLISHING, 0);
    }

    public void stopPublishingStream() {
        String stopped;
        synchronized (ZegoExpressEngine.class) {
            stopped = publishingStreamID;
            if (stopped == null) return;
            unpublish();
        }
        postPublisherState(stopped, ZegoPublisherState.NO_PUBLISH, 0);
    }

    /** Plays a stream of the room: playing at once when it is published, else waiting for it */
    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        boolean published;
        synchronized (ZegoExpressEngine.class) {
            playingStreams.add(streamID);
            published = roomID != null && streams(roomID).containsKey(streamID);
        }
        // A published stream goes straight to PLAYING; the SDK first reports PLAY_REQUESTING and
        // then PLAYING once the stream connects.
        postPlayerState(streamID, published ? ZegoPlayerState.PLAYING : ZegoPlayerState.PLAY_REQUESTING);
    }

    public void stopPlayingStream(String streamID) {
        synchronized (ZegoExpressEngine.class) {
            if (!playingStreams.remove(streamID)) return;
        }
        postPlayerState(streamID, ZegoPlayerState.NO_PLAY);
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
        mutedPlayStreams.put(streamID, mute);
    }

    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        playBufferRanges.put(streamID, new int[]{minBufferInterval, maxBufferInterval});
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    // ---- inner workings (under the class lock) ----

    private static Map<String, ZegoStream> streams(String roomID) {
        Map<String, ZegoStream> streams = ROOM_STREAMS.get(roomID);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            ROOM_STREAMS.put(roomID, streams);
        }
        return streams;
    }

    private void unpublish() {
        ZegoStream stream = streams(roomID).remove(publishingStreamID);
        publishingStreamID = null;
        if (stream != null) notifyOthers(ZegoUpdateType.DELETE, stream);
    }

    private void leave() {
        if (publishingStreamID != null) unpublish();
        playingStreams.clear();
        List<ZegoExpressEngine> members = ROOM_MEMBERS.get(roomID);
        if (members != null) {
            members.remove(this);
            if (members.isEmpty()) {
                ROOM_MEMBERS.remove(roomID);
                ROOM_STREAMS.remove(roomID);
            }
        }
        roomID = null;
        user = null;
        token = null;
    }

    /** Tells the room's other engines that a stream came or went; players waiting for it start playing */
    private void notifyOthers(ZegoUpdateType type, ZegoStream stream) {
        List<ZegoExpressEngine> members = ROOM_MEMBERS.get(roomID);
        if (members == null) return;
        String room = roomID;
        for (ZegoExpressEngine other : members) {
            if (other == this) continue;
            boolean waiting = other.playingStreams.contains(stream.streamID);
            other.post(() -> {
                IZegoEventHandler handler = other.eventHandler;
                if (handler == null) return;
                ArrayList<ZegoStream> list = new ArrayList<>();
                list.add(stream);
                handler.onRoomStreamUpdate(room, type, list, new JSONObject());
                if (waiting) {
                    handler.onPlayerStateUpdate(stream.streamID,
                            type == ZegoUpdateType.ADD ? ZegoPlayerState.PLAYING : ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject());
                }
            });
        }
    }

    private void postPublisherState(String streamID, ZegoPublisherState state, int errorCode) {
        post(() -> {
            IZegoEventHandler handler = eventHandler;
            if (handler != null) handler.onPublisherStateUpdate(streamID, state, errorCode, new JSONObject());
        });
    }

    private void postPlayerState(String streamID, ZegoPlayerState state) {
        post(() -> {
            IZegoEventHandler handler = eventHandler;
            if (handler != null) handler.onPlayerStateUpdate(streamID, state, 0, new JSONObject());
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
