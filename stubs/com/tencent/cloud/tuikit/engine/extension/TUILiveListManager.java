// Stand-in for TUIRoomEngine's TUILiveListManager (com.tencent.cloud.tuikit.engine.extension): the live-list service's room records, kept in memory; observers of this process hear each change.
package com.tencent.cloud.tuikit.engine.extension;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's manager also fetches the list of live rooms (fetchLiveList); this stub has only
 * get, set and observers.
 */
public class TUILiveListManager {

    /** Fields of a live record that setLiveInfo changes, one bit each. */
    public enum LiveModifyFlag {
        NONE(0),
        NAME(1),
        NOTICE(1 << 1),
        DISABLE_MESSAGE(1 << 2),
        PUBLISH(1 << 5),
        TAKE_SEAT_MODE(1 << 6),
        COVER_URL(1 << 7),
        BACKGROUND_URL(1 << 8),
        CATEGORY(1 << 9),
        ACTIVITY_STATUS(1 << 10);

        public final int value;

        LiveModifyFlag(int value) {
            this.value = value;
        }

        public static LiveModifyFlag fromInt(int value) {
            for (LiveModifyFlag flag : values()) {
                if (flag.value == value) return flag;
            }
            return NONE;
        }
    }

    public static class LiveInfo {
        public String roomId;
        public TUIRoomDefine.RoomInfo roomInfo;
        public boolean isPublicVisible;
        public String name;
        public String coverUrl;
        public String backgroundUrl;
        public List<Integer> categoryList;
        public int activityStatus;
        public long createTime;
        public String ownerId;
        public String ownerName;
        public String ownerAvatarUrl;
        public boolean isSeatEnabled;
        public boolean keepOwnerOnSeat;
        public int maxSeatCount;
        public boolean isMessageDisableForAllUser;
        public String notice;
        public int viewCount;
        public TUIRoomDefine.SeatMode seatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE;
    }

    public interface LiveInfoCallback {
        void onSuccess(LiveInfo liveInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract static class Observer {
        public void onLiveInfoChanged(LiveInfo liveInfo, List<LiveModifyFlag> modifyFlagList) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, LiveInfo> records = new HashMap<>();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** The stored record of a room; a room that was never published has none. */
    public void getLiveInfo(String roomId, LiveInfoCallback callback) {
        LiveInfo copy;
        synchronized (records) {
            LiveInfo record = roomId == null ? null : records.get(roomId);
            copy = record == null ? null : copy(record);
        }
        if (callback == null) return;
        if (copy == null) {
            mainHandler.post(() -> callback.onError(TUICommonDefine.Error.FAILED, "no live info for room " + roomId));
        } else {
            mainHandler.post(() -> callback.onSuccess(copy));
        }
    }

    /** Copies the fields named in modifyFlagList from liveInfo into the room's record, creating it on first use. */
    public void setLiveInfo(LiveInfo liveInfo, List<LiveModifyFlag> modifyFlagList, TUIRoomDefine.ActionCallback callback) {
        if (liveInfo == null || liveInfo.roomId == null || liveInfo.roomId.isEmpty()) {
            if (callback != null) mainHandler.post(() -> callback.onError(TUICommonDefine.Error.FAILED, "roomId is empty"));
            return;
        }
        List<LiveModifyFlag> changed = new ArrayList<>();
        LiveInfo snapshot;
        synchronized (records) {
            LiveInfo record = records.get(liveInfo.roomId);
            if (record == null) {
                record = new LiveInfo();
                record.roomId = liveInfo.roomId;
                record.createTime = System.currentTimeMillis();
                records.put(record.roomId, record);
            }
            if (modifyFlagList != null) {
                for (LiveModifyFlag flag : modifyFlagList) {
                    if (flag == null || !apply(record, liveInfo, flag)) continue;
                    changed.add(flag);
                }
            }
            snapshot = copy(record);
        }
        if (callback != null) mainHandler.post(callback::onSuccess);
        if (!changed.isEmpty()) {
            mainHandler.post(() -> {
                for (Observer observer : observers) observer.onLiveInfoChanged(copy(snapshot), new ArrayList<>(changed));
            });
        }
    }

    private static boolean apply(LiveInfo record, LiveInfo from, LiveModifyFlag flag) {
        switch (flag) {
            case NAME: record.name = from.name; return true;
            case NOTICE: record.notice = from.notice; return true;
            case DISABLE_MESSAGE: record.isMessageDisableForAllUser = from.isMessageDisableForAllUser; return true;
            case PUBLISH: record.isPublicVisible = from.isPublicVisible; return true;
            case TAKE_SEAT_MODE: record.seatMode = from.seatMode; return true;
            case COVER_URL: record.coverUrl = from.coverUrl; return true;
            case BACKGROUND_URL: record.backgroundUrl = from.backgroundUrl; return true;
            case CATEGORY: record.categoryList = from.categoryList == null ? null : new ArrayList<>(from.categoryList); return true;
            case ACTIVITY_STATUS: record.activityStatus = from.activityStatus; return true;
            default: return false;
        }
    }

    private static LiveInfo copy(LiveInfo from) {
        LiveInfo to = new LiveInfo();
        to.roomId = from.roomId;
        to.roomInfo = from.roomInfo;
        to.isPublicVisible = from.isPublicVisible;
        to.name = from.name;
        to.coverUrl = from.coverUrl;
        to.backgroundUrl = from.backgroundUrl;
        to.categoryList = from.categoryList == null ? null : new ArrayList<>(from.categoryList);
        to.activityStatus = from.activityStatus;
        to.createTime = from.createTime;
        to.ownerId = from.ownerId;
        to.ownerName = from.ownerName;
        to.ownerAvatarUrl = from.ownerAvatarUrl;
        to.isSeatEnabled = from.isSeatEnabled;
        to.keepOwnerOnSeat = from.keepOwnerOnSeat;
        to.maxSeatCount = from.maxSeatCount;
        to.isMessageDisableForAllUser = from.isMessageDisableForAllUser;
        to.notice = from.notice;
        to.viewCount = from.viewCount;
        to.seatMode = from.seatMode;
        return to;
    }
}
