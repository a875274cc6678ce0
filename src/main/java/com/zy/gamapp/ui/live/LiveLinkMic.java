package com.zy.gamapp.ui.live;

import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.LinkOtherUserDialog;
import com.zy.gamapp.dialogs.LinkStyleSelectDialog;
import com.zy.gamapp.dialogs.LinkUserDialog;
import com.zy.gamapp.dialogs.LinkUserListener;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.live.bean.LinkUser;
import com.zy.gamapp.ui.live.bean.LinkUserResponse;
import com.zy.gamapp.ui.live.bean.LiveLinkResponse;

import java.util.List;

import callback.BannedDialogCallback;

/**
 * Link mic in the live rooms, with the link dialogs as LiveRoomPresenter drives them: a viewer
 * applies to the anchor after confirming (requestId 75), or, already waiting, sees the queue where
 * her own row withdraws the apply (79); the anchor's link button first asks for a link style, which
 * opens link mic (70), then lists who applied, who is on the mic and whom she may invite (74), where
 * an applicant is taken on the mic (76), one on the mic is cut off (77), a mic is muted or opened (78) and the settings change (70).
 */
final class LiveLinkMic {
    private LiveLinkMic() {
    }

    /** The viewer's link button (LiveRoomPresenter.confirmLinkRequest, sendLinkRequest) */
    static void apply(AppCompatActivity room, String anchorId, String liveId) {
        BaseXpopup popup = new BaseXpopup(room);
        popup.setTitle("提示");
        popup.setContent("是否向主播申请连线");
        popup.setConfirmText("确认");
        popup.setCancelText("取消");
        popup.setOnBtnClickListener(() -> {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("toUserId", anchorId);
            params.put("liveId", liveId);
            NetUtils.postLiveRequest(room, 75, "requestParam", params, LiveLinkResponse.class, new ResultCallback<LiveLinkResponse>() {
                @Override
                public void onSuccess(LiveLinkResponse response) {
                    LiveLinkResponse link = response.getResponseBean();
                    if (link == null) return;
                    if (link.getApplyMicQueueList() == null) ToastUtil.toastShortMessage("连线主播等候中");
                    else showQueue(room, link.getApplyMicQueueList());
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.toastShortMessage(message);
                }
            });
        });
        new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(popup).show();
    }

    /** The viewers waiting for the mic; a tap on her own row withdraws her apply (LiveRoomPresenter.showLinkOtherUsers, cancelLinkApply) */
    private static void showQueue(AppCompatActivity room, List<LinkUser> queue) {
        LinkOtherUserDialog dialog = new LinkOtherUserDialog(room);
        dialog.setData(queue);
        dialog.setClickCallBack(new BannedDialogCallback<LinkUser>() {
            @Override
            public void onResult(LinkUser user) {
                post(room, 79, user.getMicId(), "已取消连麦申请");
            }
        });
        new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(dialog).show();
    }

    /** The anchor's link button: a link style first, then her lists (LiveRoomPresenter.onLinkButtonClick) */
    static void anchorLink(AppCompatActivity room, String liveId) {
        if (SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_live_link", false)) {
            showLinkUsers(room, liveId);
            return;
        }
        LinkStyleSelectDialog dialog = new LinkStyleSelectDialog(room);
        dialog.setClickCallBack(new BannedDialogCallback<Integer>() {
            @Override
            public void onResult(Integer style) {
                openLinkMode(room, 1, liveId, style, 1, 0, 0);
            }
        });
        new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(dialog).show();
    }

    /** Opens link mic (link type 1) or changes only its settings (0) (LiveRoomPresenter.openLinkMode) */
    private static void openLinkMode(AppCompatActivity room, int linkType, String liveId, int style, int micOnlyFans, int micOnlyInvite, int micViewDisable) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("liveId", liveId);
        if (linkType != 0) params.put("viewMicOpen", linkType);
        params.put("micOnlyFans", micOnlyFans);
        params.put("micOnlyInvite", micOnlyInvite);
        params.put("micViewDisable", micViewDisable);
        params.put("style", style);
        NetUtils.postLiveRequest(room, 70, "requestParam", params, LiveLinkResponse.class, new ResultCallback<LiveLinkResponse>() {
            @Override
            public void onSuccess(LiveLinkResponse response) {
                if (linkType != 1) return;
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_open_live_link", true);
                ToastUtil.toastShortMessage("连麦已开启");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** The anchor's lists (LiveRoomPresenter.loadLinkUserList, showLinkUser); a row's button acts by its kind (handleOtherLinkUser) */
    private static void showLinkUsers(AppCompatActivity room, String liveId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("liveId", liveId);
        NetUtils.postLiveRequest(room, 74, "requestParam", params, LinkUserResponse.class, new ResultCallback<LinkUserResponse>() {
            @Override
            public void onSuccess(LinkUserResponse response) {
                if (response.getResponseBean() == null) return;
                LinkUserDialog dialog = new LinkUserDialog(room);
                dialog.setData(response.getResponseBean());
                dialog.setClickCallBack(new BannedDialogCallback<LinkUser>() {
                    @Override
                    public void onResult(LinkUser user) {
                        onLinkUser(room, user);
                    }
                });
                dialog.setLinkClickCallBack(new LinkUserListener() {
                    @Override
                    public void onLinkChanged(int micOnlyFans, int micOnlyInvite, int micViewDisable) {
                        openLinkMode(room, 0, liveId, 1, micOnlyFans, micOnlyInvite, micViewDisable);
                    }

                    @Override
                    public void onLinkUserSelected(boolean voiceLink, LinkUser user) {
                        ArrayMap<String, Object> micParams = new ArrayMap<>();
                        micParams.put("liveId", liveId);
                        micParams.put("micId", user.getMicId());
                        micParams.put("userId", user.getUserId());
                        micParams.put("micState", user.getMicState());
                        NetUtils.postLiveRequest(room, 78, "requestParam", micParams, LinkUserResponse.class, toasting(user.getMicState() != 1 ? "已开启静音" : "已关闭静音"));
                    }
                });
                new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(dialog).show();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** An applicant is taken on the mic, one on the mic is cut off */
    private static void onLinkUser(AppCompatActivity room, LinkUser user) {
        if (user == null) return;
        if (user.getType() == 2) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("micId", user.getMicId());
            params.put("toUserId", user.getUserId());
            params.put("micAct", 1);
            NetUtils.postLiveRequest(room, 76, "requestParam", params, LinkUserResponse.class, toasting("已接通" + user.getNickName()));
        } else if (user.getType() == 4) {
            post(room, 77, user.getMicId(), "已断开" + user.getNickName() + "的连麦");
        }
    }

    private static void post(AppCompatActivity room, int requestId, String micId, String done) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("micId", micId);
        NetUtils.postLiveRequest(room, requestId, "requestParam", params, LinkUserResponse.class, toasting(done));
    }

    private static <T> ResultCallback<T> toasting(String done) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T response) {
                ToastUtil.toastShortMessage(done);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        };
    }
}
