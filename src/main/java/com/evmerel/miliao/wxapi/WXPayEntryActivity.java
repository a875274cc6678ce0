/*
 * Receives WeChat Pay results. onCreate passes the launching intent to the shared WeChatManager
 * for callback to onResp, then posts event 68 on every creation whatever the result. Success posts
 * event 1 with the order id from extData and tracks the payment; cancel, communication error and
 * other codes show a toast. Every pay outcome finishes the activity.
 */
package com.evmerel.miliao.wxapi;

import wechat.WeChatManager;

import app.analytics.TrackingManager;

import eventbus.EventBusHelper;

import constants.AppConstants;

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
		WeChatManager.getInstance().handleIntent(getIntent(), this);
		EventBusHelper.getInstance().post(new MessageEvent(68));
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Non-pay response types are ignored and leave the activity open.
		if (ConstantsAPI.COMMAND_PAY_BY_WX == baseResp.getType()) {
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					AppLogger.log("微信支付回调:支付成功！");
					String orderId = ((PayResp) baseResp).extData;
					EventBusHelper.getInstance().post(new MessageEvent(1, orderId));
					// Order number, channel and amount come from static AppConstants fields, not
					// from the response.
					TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo,
			                AppConstants.payChannel, "CNY", AppConstants.payAmount);
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this, "已取消", Toast.LENGTH_LONG).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					Toast.makeText(this, "支付发生错误", Toast.LENGTH_LONG).show();
					finish();
					break;
				default:
					Toast.makeText(this, "错误码：" + baseResp.errCode, Toast.LENGTH_LONG).show();
					finish();
					break;

			}
		}
	}
}
