/*
 * Starts the audience live screen and shares two live values app-wide. Each open method runs the
 * same guards in order: CommonUtils.checkModelEnabledAndCertified must pass, CallConfig.isCalling
 * must be false, Router must not report a talk live room, and AccountKickHelper must not report a
 * kicked account. It stops at the first guard that fails, and only the call check shows a toast.
 * Once every guard passes, it fills an Intent for ShowLiveAudienceActivity and starts it. The
 * floating flag and the live id sit in static MutableLiveData that any caller can post to and any
 * lifecycle owner can observe.
 */
package app.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import account.AccountKickHelper;

import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;
import com.zy.gamapp.utils.CommonUtils;

public class LiveLauncher {
    public static MutableLiveData<Boolean> floatingData = new MutableLiveData<>();
    public static MutableLiveData<String> liveIdData = new MutableLiveData<>();
    /**
     * openLiveWithSource sends one of these numbers as the live_from extra. Some names share a
     * number, e.g. SOURCE_LIST and SOURCE_FEED are both 1, so the receiver sees only the number.
     */
    public static int SOURCE_LIST = 1;
    public static int SOURCE_GRID = 2;
    public static int SOURCE_NOTIFY = 5;
    public static int SOURCE_SHARE = 5;
    public static int SOURCE_FEED = 1;
    public static int SOURCE_DEEPLINK = 2;
    public static int SOURCE_CARD = 4;
    public static int SOURCE_RECOMMEND = 3;
    public static int SOURCE_FOLLOW = 3;
    public static int SOURCE_BANNER = 4;

    //打开房间列表中的直播间
    public static void openLiveRoom(Context mContext, RoomInfo roomInfo, boolean isFloating) {
        if (!CommonUtils.checkModelEnabledAndCertified(mContext)) {
            return;
        }

        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("正在通话中，无法观看直播");
            return;
        }

        if (Router.INSTANCE.isInTalkLiveRoom()) {
            return;
        }

        //如果账号被踢，那么不让进直播房间
        if (AccountKickHelper.isAccountKicked()) {
            return;
        }

        Intent intent = new Intent(mContext, ShowLiveAudienceActivity.class);
        intent.putExtra("room_title", roomInfo.roomName);
        Integer roomId = Integer.valueOf(roomInfo.roomId);
        intent.putExtra("group_id", roomId);
        intent.putExtra("use_cdn_play", true);
        String ownerId = roomInfo.ownerId;
        intent.putExtra("pusher_id", ownerId);//主播id
        // pusher_name is filled from the room name, as room_title is, and the next two extras both
        // take coverUrl.
        intent.putExtra("pusher_name", roomInfo.roomName);//主播名称
        intent.putExtra("cover_pic", roomInfo.coverUrl);//直播封面图
        intent.putExtra("pusher_avatar", roomInfo.coverUrl);//主播头像
        intent.putExtra("play_url", roomInfo.streamUrl);//直播播放地址
        // is_float and live_id are set only here; the id-based launchers leave them out.
        intent.putExtra("is_float", isFloating);
        intent.putExtra("live_id", roomInfo.liveId);
        mContext.startActivity(intent);
    }

    //打开线上直播房间
    public static void openLiveById(Context mContext, String roomId) {
        if (!CommonUtils.checkModelEnabledAndCertified(mContext)) {
            return;
        }

        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("正在通话中，无法观看直播");
            return;
        }

        if (Router.INSTANCE.isInTalkLiveRoom()) {
            return;
        }

        //如果账号被踢，那么不让进直播房间
        if (AccountKickHelper.isAccountKicked()) {
            return;
        }

        // The empty-id check runs after the guards, so a null or empty id is dropped silently.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        Intent intent = new Intent(mContext, ShowLiveAudienceActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; openLiveRoom does
        // not set it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the room id is known, so it fills both group_id and pusher_id. Integer.valueOf
        // throws NumberFormatException unless roomId is a decimal integer.
        intent.putExtra("group_id", Integer.valueOf(roomId));
        intent.putExtra("use_cdn_play", true);  //默认cdn播放
        intent.putExtra("pusher_id", roomId);
        mContext.startActivity(intent);
    }

    //打开直播间
    public static void openLiveWithSource(Context mContext, String roomId, int from) {
        if (!CommonUtils.checkModelEnabledAndCertified(mContext)) {
            return;
        }

        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("正在通话中，无法观看直播");
            return;
        }

        if (Router.INSTANCE.isInTalkLiveRoom()) {
            return;
        }

        //如果账号被踢，那么不让进直播房间
        if (AccountKickHelper.isAccountKicked()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        //如果在房间里不让进
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            return;
        }

        Intent intent = new Intent(mContext, ShowLiveAudienceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", Integer.valueOf(roomId));
        intent.putExtra("use_cdn_play", true);  //默认cdn播放
        intent.putExtra("pusher_id", roomId);
        // Apart from live_from, this Intent matches the one built by openLiveById.
        intent.putExtra("live_from", from);
        mContext.startActivity(intent);
    }

    public static void observeFloating(LifecycleOwner owner, Observer<Boolean> observer) {
        floatingData.observe(owner, observer);
    }

    /**
     * postValue can be called from any thread. If several posts land before the main thread runs,
     * observers get only the last one.
     */
    public static void postFloating(boolean floating) {
        floatingData.postValue(Boolean.valueOf(floating));
    }

    public static void observeLiveId(LifecycleOwner owner, Observer<String> observer) {
        liveIdData.observe(owner, observer);
    }

    public static void postLiveId(String liveId) {
        liveIdData.postValue(liveId);
    }
}
