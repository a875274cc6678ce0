/*
 * Receives WeChat payment results. onCreate hands the intent to WeChatManager, which calls back
 * onResp; only pay-type responses are acted on, and each error code then finishes the activity.
 * Success posts event 1 with the order id from the response's extData and records the payment with
 * TrackingManager. Error -1, cancel -2 and other codes each show a long toast.
 */
package com.jallevia.tongxin.wxapi;

import app.analytics.TrackingManager;

import eventbus.EventBusHelper;

import wechat.WeChatManager;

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

import constants.AppConstants;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Payment callbacks come through WeChatManager, not a local IWXAPI; event 68 is posted for
		// every launch, before any result is known.
		WeChatManager.getInstance().handleIntent(getIntent(), this);
		EventBusHelper.getInstance().post(new MessageEvent(68));
	}

	@Override
	public void onReq(BaseReq arg0){}

	@Override
	public void onResp(BaseResp resp){
		if (ConstantsAPI.COMMAND_PAY_BY_WX == resp.getType()) {
			switch (resp.errCode)
			{
				case 0:
					AppLogger.log("微信支付回调:支付成功！");
					String pay_order_id= ((PayResp) resp).extData;
					EventBusHelper.getInstance().post(new MessageEvent(1,pay_order_id));

					// 埋点--支付
					TrackingManager.getInstance().trackPayment(
							AppConstants.outTradeNo,
							AppConstants.payChannel,
							"CNY",
							AppConstants.payAmount
					);

					finish();
					break;
				case -1:
					Toast.makeText(this,"支付发生错误",Toast.LENGTH_LONG).show();
					finish();
					break;
				case -2:
					Toast.makeText(this,"已取消",Toast.LENGTH_LONG).show();
					finish();
					break;
				default:
					// Any other code, for example -3, is shown as "错误码：-3".
					Toast.makeText(this,"错误码："+resp.errCode,Toast.LENGTH_LONG).show();
					finish();
					break;
			}

		}

	}
}
