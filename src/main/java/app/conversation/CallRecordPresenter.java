/*
 * Drives the call-record screen: it pages call records from the server, deletes a record by room,
 * and offers to lift a blacklist through a confirmation dialog. Results arrive asynchronously
 * through the attached view rather than as return values. The blacklist path runs
 * showBlacklistDialog, whose confirm callback calls removeFromBlacklist.
 */
package app.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class CallRecordPresenter extends BasePresenter<CallRecordView> {
    /**
     * Last dialog built by showBlacklistDialog; null until the first call, then checked so a
     * second dialog is not opened while one is showing.
     */
    public DeleteDialog dialog;
    /**
     * On failure the view still gets showCallRecords, but with null, so the view must treat a null
     * list as the failed or empty case.
     */
    public void loadCallRecords(LifecycleOwner owner,int pageNum) {
        NetUtils.postImDataWithParam(owner, 71, "pageNum", pageNum,
                CallRecordResponse.class, new ResultCallback<CallRecordResponse>() {
                    @Override
                    public void onSuccess(CallRecordResponse response) {
                        mvpView.showCallRecords(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showCallRecords(null);
                    }
                });
    }

    public void deleteCallRecord(LifecycleOwner owner, CallRecordResponse.CallRecord data){
        ArrayMap<String, Object> params = new ArrayMap<>();
        // roomId is added only when non-empty, so a record without a room sends an empty parameter
        // map.
        if (!StringUtils.isEmpty(data.getRoomId())) {
            params.put("roomId", data.getRoomId());
        }
        NetUtils.postImWithParams(owner, 99, "room",
                params, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mvpView.showMessage("删除成功");
                        // The same record object is passed back so the view can drop exactly that
                        // entry once the server confirms.
                        mvpView.removeRecord(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showMessage(msg);
                    }
                });
    }
    public void showBlacklistDialog(Context mContext, long toId, CallRecordResponse.CallRecord data) {
        // Only one dialog may be shown at a time
        if (dialog == null || !dialog.isShow()) {
            dialog = new DeleteDialog(mContext);
            dialog.setTitle("温馨提示");
            dialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
            dialog.setCancelTxt("否");
            dialog.setSureTxt("是");
            // The lambda captures the context, target id and record, so confirming unblocks the
            // user for exactly this record.
            dialog.setCallBack(() -> confirmRemoveBlack(mContext, toId, data));
            new XPopup.Builder(mContext)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(dialog)
                    .show();
        }
    }

    public void removeFromBlacklist(LifecycleOwner owner, long targetUserId, CallRecordResponse.CallRecord data) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 4);
        NetUtils.postImBaseWithMap(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.showCallRecordsEmpty();
                // After a successful unblock, the record's flag is reset to 0 and the chat kit's
                // local blacklist entry is removed, keeping the UI and messaging layer in step
                // with the server.
                data.setIsBlack(0);
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(targetUserId));
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    @Override
    public void handleApiError(java.lang.Exception e) {

    }

    private void confirmRemoveBlack(Context mContext, long toId, CallRecordResponse.CallRecord data) {
        // The cast requires that showBlacklistDialog was given a context that is also a
        // LifecycleOwner; any other context throws ClassCastException here.
        removeFromBlacklist((LifecycleOwner) mContext, toId, data);
    }
}
