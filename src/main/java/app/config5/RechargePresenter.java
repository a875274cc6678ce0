/*
 * Sends the current user's recharge requests through NetUtils and reports each outcome to a
 * RechargeView. Recharge info and diamond checks both post to "userBase" and share the same
 * success and failure handling. Payment requests and voucher reports post to "userRechargeRecord"
 * as BaseResponse. A payment reply's data string is parsed again as an Alipay or WeChat Pay
 * response depending on the requested type, and a successful reply also sets tracking on or off.
 */
package app.config5;

import constants.AppConstants;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.TrackingManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AliPayResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.WxPayResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class RechargePresenter extends BasePresenter<RechargeView> {




    public void loadRechargeInfo(LifecycleOwner owner) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("userId", UserInfo.getInstance().getUserId());
        NetUtils.postImData(owner,25,"userBase", body, RechargeResponse.class, new ResultCallback<RechargeResponse>() {
            @Override
            public void onSuccess(RechargeResponse rechargeResponse) {
                mvpView.showRechargeResult(rechargeResponse.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessages) {
                mvpView.showMessage(errorMessages);
                // The message is shown before showRechargeFailed, and loading is not hidden here,
                // unlike in requestPayment.
                mvpView.showRechargeFailed();
            }
        });

    }

    public void reportRechargeVoucher(LifecycleOwner owner, String outTradeNo) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("userId", UserInfo.getInstance().getUserId());
        body.put("outTradeNo", outTradeNo);
        // rechargeStatus is always sent as 2 with the given outTradeNo; both outcomes are only
        // logged, so the view is never told how the report went.
        body.put("rechargeStatus", 2);
        NetUtils.postImBaseWithParams(owner,27,"userRechargeRecord", body, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LogUtils.d("fk:","reportRechargeVoucherId onSuccess");
            }

            @Override
            public void onFailure(int errorCode, String errorMessages) {
                LogUtils.d("fk:","reportRechargeVoucherId onFailure");
            }
        });
    }

    /**
     * 获取支付的信息
     *
     * @param rechargeConfigId
     * @param type             1：支付宝支付，2：微信支付
     */
    public void requestPayment(LifecycleOwner owner, int rechargeConfigId, int type, int knapsackId, String scene) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("userId", UserInfo.getInstance().getUserId());
        body.put("rechargeConfigId", rechargeConfigId);
        body.put("rechargeType", type);
        // A knapsackId of zero or less is left out of the body, so callers pass 0 to send no
        // knapsack.
        if (knapsackId > 0) {
            body.put("knapsackId", knapsackId);
        }
        body.put("scene", scene);
        NetUtils.postImBaseWithParams(owner,26,"userRechargeRecord", body, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The data string is parsed a second time into the type-specific response; for any
                // type other than 1 or 2, responseBean stays null and the else branch shows the
                // outer getResultInfo().
                String data = baseResponse.getData();
                BaseResponse responseBean = null;
                Gson gson = new Gson();
                if (type == 1) {//支付宝支付
                    AliPayResponse aliPayResponse = gson.fromJson(data, AliPayResponse.class);
                    responseBean = aliPayResponse;
                    // payChannel is set as soon as parsing finishes, even if the resultCode
                    // checked below turns out to be nonzero.
                    AppConstants.payChannel = "alipay";
                }
                if (type == 2) {//微信支付
                    WxPayResponse wxPayResponse = gson.fromJson(data, WxPayResponse.class);
                    responseBean = wxPayResponse;
                    AppConstants.payChannel = "weixinpay";
                }

                // Success is judged on the resultCode of the parsed bean, not of the outer
                // baseResponse; only then is userReport read from data to turn tracking on or off,
                // and showPaySuccess called.
                if (responseBean != null && responseBean.getResultCode() == 0) {
                    boolean reportConfig = JsonUtils.getBoolean(data, "userReport");
                    TrackingManager.getInstance().setEnabled(reportConfig);
                    mvpView.showPaySuccess(responseBean, type);
                } else {
                    mvpView.showMessage(baseResponse.getResultInfo());
                }
                // Loading is hidden after either branch, and onServerFailure and onFailure hide it
                // too, so every outcome of this request ends loading.
                mvpView.hideLoading();
            }


            @Override
            public void onServerFailure(int errorCode, String errorMessages) {
                // ResultCallback's own server-failure handling runs first, then loading is hidden.
                super.onServerFailure(errorCode, errorMessages);
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMessages) {
                mvpView.hideLoading();
                // The error code picks the UI: 120210 shows a tip dialog with the message, 120218
                // opens the certification dialog and a toast, 1013 shows a toast and then calls
                // onSessionExpired, and any other code only shows a toast. Dialogs open on
                // ActivityUtils.getTopActivity(), not on owner.
                if (errorCode == 120210) {
                    DialogHelper.getInstance().showTipMessageDialog(ActivityUtils.getTopActivity(), errorMessages);
                } else if (errorCode == 120218) {
                    //弹出实名弹窗
                    DialogHelper.getInstance().showGeneralCertificationDialog(ActivityUtils.getTopActivity());
                    //并弹Toast
                    ToastUtil.toastShortMessage(errorMessages);
                } else if (errorCode == 1013) {
                    ToastUtil.toastShortMessage(errorMessages);
                    mvpView.onSessionExpired();
                } else {
                    //并弹Toast
                    ToastUtil.toastShortMessage(errorMessages);
                }
            }
        });
    }


    public void checkDiamondRequirement(LifecycleOwner owner, String scene, int requiredDiamond) {
        ArrayMap<String, Object> maps = new ArrayMap<>();
        maps.put("userId", UserInfo.getInstance().getUserId());
        maps.put("scene", scene);
        maps.put("requiredDiamond", requiredDiamond);
        // This works like loadRechargeInfo but sends request code 94 with scene and
        // requiredDiamond; its reply arrives through the same showRechargeResult and
        // showRechargeFailed calls.
        NetUtils.postImData(owner,94, "userBase", maps, RechargeResponse.class, new ResultCallback<RechargeResponse>() {
            @Override
            public void onSuccess(RechargeResponse rechargeResponse) {
                mvpView.showRechargeResult(rechargeResponse.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessages) {
                mvpView.showMessage(errorMessages);
                mvpView.showRechargeFailed();
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}
