/*
 * Runs four network actions and reports back through toasts, logs or mvpView. uploadPicture
 * uploads a local image and, on success, feeds its URL into share; reportRecharge and share post
 * parameter maps. fetchCustomSid fetches a customer-service id, caches it per user and can hand it
 * to mvpView.onDateSelected.
 */
package com.zy.gamapp.ui.mine.web;

import app.analytics.CosUploadManager;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.CustomServerResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.File;
import java.util.List;

public class WebActionPresenter extends BasePresenter<DateSelectListener> {


    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 上传分享图片并调用分享接口
     * @param owner
     * @param params
     */
    public void uploadPicture(LifecycleOwner owner, ArrayMap<String, Object> params) {
        // A missing key yields the text null rather than an exception; the existence check below
        // then decides.
        String picturePath = String.valueOf(params.get("picturePath"));
        File file = new File(picturePath);
        // A path that does not exist ends the call with no upload, share or message.
        if (!file.exists()) {
            return;
        }
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {

            @Override
            public void cosUploadSuccess(String url) {
                //上传成功后调用分享接口
                ArrayMap<String, Object> shareParams = new ArrayMap<>();
                // The share gets an expand field holding this map as JSON, e.g.
                // {"pictureUrl":"...","button":"我也去钓"}, with key order following the ArrayMap.
                shareParams.put("pictureUrl", url);
                shareParams.put("button", "我也去钓");
                Gson gson = new Gson();
                String expand = gson.toJson(shareParams);
                // Writes into the caller's own map, so picturePath and the other original entries
                // travel to share alongside expand.
                params.put("expand", expand);
                share(owner, params);
            }

            // The multi-file result is not used by this single-file upload.
            @Override
            public void cosUploadSuccess(List<String> list) {

            }

            @Override
            public void cosUploadFail() {
                // Posted to the UI thread so the toast is shown there whatever thread reports the
                // failure.
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtil.toastShortMessage("上传失败，请重试");
                });
            }
        });
    }

    /**
     * 上报充值记录
     * @param owner
     * @param orderNo
     */
    public void reportRecharge(LifecycleOwner owner, String orderNo) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("outTradeNo", orderNo);
        // Every report sends the fixed status 2; results are only logged, so a failed report is
        // neither retried nor shown.
        params.put("rechargeStatus", 2);
        NetUtils.postImBaseWithParams(owner,
                27, "userRechargeRecord", params, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        LogUtils.d("fk:", "reportRechargeVoucherId onSuccess");
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        LogUtils.d("fk:", "reportRechargeVoucherId onFailure");
                    }
                });
    }

    /**
     * 分享
     * @param owner
     * @param params
     */
    public void share(LifecycleOwner owner, ArrayMap<String, Object> params) {
        // The response body is not read: success shows a fixed toast, and failure shows the
        // response text as the toast.
        NetUtils.postWithParams(owner,
                91, "requestParam", params, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.toastShortMessage("分享成功");
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        ToastUtil.toastShortMessage(response);
                    }
                });
    }

    /**
     * 获取客服业务的sid
     */
    public void fetchCustomSid(LifecycleOwner owner, boolean needCallaback) {

        // needCallaback only controls whether mvpView hears the outcome; the cache is written
        // whenever a sid is found.
        NetUtils.requestWithClass(owner,
                159, CustomServerResponse.class, new ResultCallback<CustomServerResponse>() {
                    @Override
                    public void onSuccess(CustomServerResponse response) {

                        String sid = "";
                        // The sid is read only if the raw response text contains customSid;
                        // otherwise sid stays empty and any value cached by an earlier call is
                        // left as it was.
                        if (response != null && !TextUtils.isEmpty(response.getOriginalData()) && response.getOriginalData().contains("customSid")) {

                            sid = response.getResponseBean().getCustomSid();
                            //设置sp缓存
                            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_custom_server_sid", sid);
                        }
                        // On success without a sid the view still gets a call with an empty
                        // string, the same value failure sends.
                        if (needCallaback) {
                            mvpView.onDateSelected(sid);
                        }
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        if (needCallaback) {
                            mvpView.onDateSelected("");
                        }
                    }

                    @Override
                    public void onServerFailure(int code, String response) {
                        super.onServerFailure(code, response);
                    }
                });
    }
}
