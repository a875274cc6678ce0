// Stand-in for TUIRoomEngine's TUIRoomDefine (com.tencent.cloud.tuikit.engine.room): the engine's room, seat, user and request types and callbacks.
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUIRoomDefine {

    public enum RoomType {
        CONFERENCE,
        LIVE
    }

    public enum SeatMode {
        FREE_TO_TAKE,
        APPLY_TO_TAKE
    }

    public enum Role {
        ROOM_OWNER(0),
        MANAGER(1),
        GENERAL_USER(2);

        public final int value;

        Role(int value) {
            this.value = value;
        }

        public static Role fromInt(int value) {
            for (Role role : values()) {
                if (role.value == value) return role;
            }
            return GENERAL_USER;
        }
    }

    public enum AudioQuality {
        SPEECH,
        DEFAULT,
        MUSIC
    }

    public enum VideoQuality {
        Q_360P,
        Q_540P,
        Q_720P,
        Q_1080P
    }

    public enum ResolutionMode {
        LANDSCAPE,
        PORTRAIT
    }

    /** Video streams of a user; this engine carries no video. */
    public enum VideoStreamType {
    }

    public enum RequestAction {
        INVALID_ACTION,
        REQUEST_TO_OPEN_REMOTE_CAMERA,
        REQUEST_TO_OPEN_REMOTE_MICROPHONE,
        REQUEST_TO_TAKE_SEAT,
        REQUEST_REMOTE_USER_ON_SEAT,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE
    }

    /** Why a user's audio or video state changed. */
    public enum ChangeReason {
        BY_SELF(0),
        BY_ADMIN(1);

        public final int value;

        ChangeReason(int value) {
            this.value = value;
        }

        public static ChangeReason fromInt(int value) {
            for (ChangeReason reason : values()) {
                if (reason.value == value) return reason;
            }
            return BY_SELF;
        }
    }

    /**
     * Only BY_ADMIN exists here, unlike the engine, which also reports a kick for a login on
     * another device or by the server.
     */
    public enum KickedOutOfRoomReason {
        BY_ADMIN(0);

        public final int value;

        KickedOutOfRoomReason(int value) {
            this.value = value;
        }
    }

    /**
     * Only BY_OWNER exists here, unlike the engine, which also reports a room dismissed by the
     * server.
     */
    public enum RoomDismissedReason {
        BY_OWNER(0);

        public final int value;

        RoomDismissedReason(int value) {
            this.value = value;
        }
    }

    /** Which fields of a user's info changed. */
    public enum UserInfoModifyFlag {
        NONE(0),
        USER_ROLE(1);

        public final int value;

        UserInfoModifyFlag(int value) {
            this.value = value;
        }

        public static UserInfoModifyFlag fromInt(int value) {
            for (UserInfoModifyFlag flag : values()) {
                if (flag.value == value) return flag;
            }
            return NONE;
        }
    }

    public static class RoomInfo {
        public String roomId;
        public String ownerId;
        public String ownerName;
        public String ownerAvatarUrl;
        public RoomType roomType = RoomType.LIVE;
        public String name;
        public boolean isCameraDisableForAllUser;
        public boolean isMicrophoneDisableForAllUser;
        public boolean isScreenShareDisableForAllUser;
        public boolean isMessageDisableForAllUser;
        public boolean isSeatEnabled;
        public SeatMode seatMode = SeatMode.FREE_TO_TAKE;
        public int maxSeatCount;
        public boolean keepOwnerOnSeat;
        public long createTime;
        public int memberCount;
        public String password;
    }

    public static class EnterRoomOptions {
        public String password;
    }

    public static class LoginUserInfo {
        public String userId;
        public String userName;
        public String avatarUrl;
        public Map<String, String> customInfo;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String nameCard;
        public String avatarUrl;
        public Role userRole = Role.GENERAL_USER;
        public boolean hasAudioStream;
        public boolean hasVideoStream;
        public boolean hasScreenStream;
        public boolean isMessageDisabled;
        public Map<String, byte[]> roomCustomInfo;
    }

    public static class UserListResult {
        public List<UserInfo> userInfoList;
        public long nextSequence;
    }

    public static class UserSearchParam {
        public String keyword;
        public String cursor;
    }

    public static class UserSearchResult {
        public String cursor;
        public List<UserInfo> userInfoList;
    }

    public static class UserVoiceVolume {
        public String userId;
        public int volume;
    }

    public static class SeatInfo {
        public int index;
        public String userId;
        public String userName;
        public String nameCard;
        public String avatarUrl;
        public boolean isLocked;
        public boolean isVideoLocked;
        public boolean isAudioLocked;
    }

    public static class SeatLockParams {
        public boolean lockSeat;
        public boolean lockVideo;
        public boolean lockAudio;
    }

    public static class Request {
        public String requestId;
        public RequestAction requestAction = RequestAction.INVALID_ACTION;
        public String userId;
        public String userName;
        public String nameCard;
        public String avatarUrl;
        public String content;
        public long timestamp;
    }

    public static class RoomVideoEncoderParams {
        public VideoQuality videoResolution = VideoQuality.Q_360P;
        public ResolutionMode resolutionMode = ResolutionMode.PORTRAIT;
        public int fps;
        public int bitrate;
    }

    public static class RoomTextMessage {
        public String roomId;
        /** The sender's user id. */
        public String sender;
        public long sequence;
        public long timestampInSecond;
        public String textContent;
        public Map<String, String> extensionInfo;
    }

    public static class RoomCustomMessage {
        public String roomId;
        /** The sender's user id. */
        public String sender;
        public long sequence;
        public long timestampInSecond;
        public String businessId;
        public String data;
    }

    public interface ActionCallback {
        void onSuccess();

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomInfoCallback {
        void onSuccess(RoomInfo roomInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserListCallback {
        void onSuccess(UserListResult userListResult);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface UserSearchCallback {
        void onSuccess(UserSearchResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetSeatListCallback {
        void onSuccess(List<SeatInfo> seatList);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomMetadataCallback {
        void onSuccess(HashMap<String, String> metadata);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface RequestListCallback {
        void onSuccess(List<Request> requestList);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface RequestCallback {
        void onAccepted(String requestId, String userId);

        void onRejected(String requestId, String userId, String message);

        void onCancelled(String requestId, String userId);

        void onTimeout(String requestId, String userId);

        void onError(String requestId, String userId, TUICommonDefine.Error error, String message);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onPlayError(String userId, TUICommonDefine.Error error, String message);
    }

    public interface ExperimentalAPIResponseCallback {
        void onResponse(String jsonData);
    }

    public interface SendTextMessageCallback {
        void onSuccess(RoomTextMessage message);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface SendCustomMessageCallback {
        void onSuccess(RoomCustomMessage message);

        void onError(TUICommonDefine.Error error, String message);
    }
}
