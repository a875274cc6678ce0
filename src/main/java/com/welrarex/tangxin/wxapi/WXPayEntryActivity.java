/*
 * Receives WeChat Pay results and turns them into user feedback and app events. onCreate passes
 * the launch intent and this activity to WxPayHandler, then posts event 68 right after. onResp
 * toasts an error or a cancel, or on success posts event 1 with the order's extData and records a
 * CNY payment from order values kept in AppConstants.
 */
package com.welrarex.tangxin.wxapi;

import app.analytics.TrackingManager;
import constants.AppConstants;
import eventbus.EventBusHelper;
import pay.WxPayHandler;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.utils.AppLogger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxPayHandler.getInstance().handleIntent(getIntent(), this);
		EventBusHelper.getInstance().post(new MessageEvent(68));
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of other types are ignored and leave the activity open.
		if (ConstantsAPI.COMMAND_PAY_BY_WX == resp.getType()) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_COMM:
					Toast.makeText(this, "支付发生错误", Toast.LENGTH_LONG).show();
					finish();
					break;
				case  BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this, "已取消", Toast.LENGTH_LONG).show();
					finish();
					break;
				case  BaseResp.ErrCode.ERR_OK:
					AppLogger.logInfo("微信支付回调:支付成功！");
					PayResp payResp = (PayResp) resp;
					String extData = payResp.extData;
					EventBusHelper.getInstance().post(new MessageEvent(1, extData));
					// Reads the static order fields in AppConstants, which must be filled before
					// the payment starts.
					TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo,
							AppConstants.payChannel, "CNY", AppConstants.payAmount);
					finish();
					break;
				default:
					// Any other code is shown as-is; each pay result ends by finishing the
					// activity.
					Toast.makeText(this,"错误码："+ resp.errCode, Toast.LENGTH_LONG).show();
					finish();
					break;
			}
		}
	}
}
