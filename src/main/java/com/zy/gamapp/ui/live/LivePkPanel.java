package com.zy.gamapp.ui.live;

import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean;
import com.tencent.liteav.showlive.ui.dialog.PkSelectDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.live.bean.LivePkHistoryResponse;
import com.zy.gamapp.ui.live.bean.LivePkResponse;
import com.zy.gamapp.ui.live.bean.LivePkSettingResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The anchor's PK panel (PkSelectDialog, as LiveRoomPresenter drives it): the live anchors she may
 * invite (requestId 39, 10 a page), her past PKs (40, 20 a page), her PK switch and length (43 read,
 * 35 set), an invitation (36) and a match with the first anchor listed; cancelling ends the
 * invitations she sent (38). The invitee answers on her side (37).
 */
final class LivePkPanel implements PkSelectDialog.OnPkSelectListener {
    private final AppCompatActivity room;
    private final String liveId;
    private final PkSelectDialog dialog;
    private final List<String> sentPkIds = new ArrayList<>();
    private final List<String> invitedIds = new ArrayList<>();
    private int pkPage = 1;
    private int historyPage = 1;

    private LivePkPanel(AppCompatActivity room, String liveId) {
        this.room = room;
        this.liveId = liveId;
        this.dialog = new PkSelectDialog(room);
        dialog.setonPkSelectListener(this);
    }

    /** Loads the first page of anchors, then shows the panel with them */
    static void show(AppCompatActivity room, String liveId) {
        LivePkPanel panel = new LivePkPanel(room, liveId);
        panel.onPkRefresh(false, new PkSelectDialog.ResponseCallback() {
            @Override
            public void onPkListSuccess(List<LivePkHistoryBean> list) {
                panel.dialog.setData(new ArrayList<>(list == null ? new ArrayList<>() : list));
                new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(panel.dialog).show();
            }
        });
    }

    private void loadPage(int requestId, int page, int size, ResultCallback<LivePkHistoryResponse> done) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("curPage", page);
        params.put("pageSize", size);
        NetUtils.postLiveRequest(room, requestId, "requestParam", params, LivePkHistoryResponse.class, done);
    }

    @Override
    public void onPkRefresh(boolean isLoadMore, PkSelectDialog.ResponseCallback callback) {
        pkPage = isLoadMore ? pkPage + 1 : 1;
        loadPage(39, pkPage, 10, new ResultCallback<LivePkHistoryResponse>() {
            @Override
            public void onSuccess(LivePkHistoryResponse response) {
                if (response.getResponseBean() != null) callback.onPkListSuccess(response.getResponseBean().getUserList());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    @Override
    public void onPkHistory(boolean isLoadMore, PkSelectDialog.ResponseCallback callback) {
        historyPage = isLoadMore ? historyPage + 1 : 1;
        loadPage(40, historyPage, 20, new ResultCallback<LivePkHistoryResponse>() {
            @Override
            public void onSuccess(LivePkHistoryResponse response) {
                if (response.getResponseBean() != null) callback.onPkHistoryList(response.getResponseBean().getUserList());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** Her PK switch and length as the server keeps them */
    @Override
    public void onPkSetting(PkSelectDialog.ResponseCallback callback) {
        NetUtils.postWithoutParams(room, 43, LivePkSettingResponse.class, new ResultCallback<LivePkSettingResponse>() {
            @Override
            public void onSuccess(LivePkSettingResponse response) {
                LivePkSettingResponse setting = response.getResponseBean();
                if (setting == null) return;
                dialog.openState(setting.getPkOpen());
                dialog.setTime(setting.getPkDuration() / 60 + "分钟", false);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** Invites the anchor (LiveRoomPresenter.invitePk) */
    @Override
    public void onPkSelect(LivePkHistoryBean bean) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", bean.getUserId());
        params.put("isPKing", false);
        NetUtils.postLiveRequest(room, 36, "requestParam", params, LivePkResponse.class, new ResultCallback<LivePkResponse>() {
            @Override
            public void onSuccess(LivePkResponse response) {
                if (response.getResponseBean() == null) {
                    ToastUtil.toastShortMessage("邀请失败");
                    return;
                }
                sentPkIds.add(response.getResponseBean().getPkId());
                invitedIds.add(bean.getUserId());
                ToastUtil.toastShortMessage("已发送邀请，请等待对手回应");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** Turns PK off (pkOpen 0) or on for this live (LiveRoomPresenter.setPkDuration with no length) */
    @Override
    public void onPkClose(boolean isClosed) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pkOpen", isClosed ? 0 : 1);
        params.put("liveId", liveId);
        setPk(params, isClosed ? "本场直播关闭PK功能" : null);
    }

    /** Sets her PK length, "5分钟" sent as 300 seconds */
    @Override
    public void onPkTimeSelect(String value) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pkDuration", Integer.parseInt(value.replace("分钟", "")) * 60);
        setPk(params, null);
    }

    private void setPk(ArrayMap<String, Object> params, String done) {
        NetUtils.postLiveRequest(room, 35, "requestParam", params, LivePkHistoryResponse.class, new ResultCallback<LivePkHistoryResponse>() {
            @Override
            public void onSuccess(LivePkHistoryResponse response) {
                if (done != null) ToastUtil.toastShortMessage(done);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** A match: the first anchor the server lists who has not been invited yet */
    @Override
    public void onPkMatch() {
        loadPage(39, 1, 10, new ResultCallback<LivePkHistoryResponse>() {
            @Override
            public void onSuccess(LivePkHistoryResponse response) {
                List<LivePkHistoryBean> list = response.getResponseBean() == null ? null : response.getResponseBean().getUserList();
                if (list != null) for (LivePkHistoryBean bean : list) {
                    if (!invitedIds.contains(bean.getUserId())) {
                        onPkSelect(bean);
                        return;
                    }
                }
                ToastUtil.toastShortMessage("暂无可PK主播");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** Picks her PK length */
    @Override
    public void onPkTimeShow() {
        List<String> times = Arrays.asList("5分钟", "10分钟", "15分钟");
        BaseBottomPopup popup = new BaseBottomPopup(room);
        popup.setList(times);
        popup.setBottomPopupItemClickListener(index -> dialog.setTime(times.get(index), true));
        new XPopup.Builder(room).asCustom(popup).show();
    }

    /** Ends the invitations she sent (LiveRoomPresenter.closePk) */
    @Override
    public void onPkCancel() {
        for (String pkId : new ArrayList<>(sentPkIds)) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("pkId", pkId);
            params.put("closeType", 1);
            NetUtils.postLiveRequest(room, 38, "requestParam", params, LivePkHistoryResponse.class, new ResultCallback<LivePkHistoryResponse>() {
                @Override
                public void onSuccess(LivePkHistoryResponse response) {
                    sentPkIds.remove(pkId);
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.toastShortMessage(message);
                }
            });
        }
    }
}
