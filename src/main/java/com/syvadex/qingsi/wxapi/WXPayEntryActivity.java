/*
 * Receives WeChat payment results: onCreate hands the intent to the shared WeChatManager and posts
 * event 68, and onResp acts only on type-5 responses. Success posts event 1 with the order's
 * extData and records the payment; error, cancel and other codes show a toast. Every type-5
 * outcome finishes the activity.
 */
package com.syvadex.qingsi.wxapi;

import app.analytics.TrackingManager;

import wechat.WeChatManager;

import constants.AppConstants;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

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

    // Posted on every creation, whatever the payment outcome.
    EventBusHelper.getInstance().post(new MessageEvent(68));
  }

  @Override
  public void onReq(BaseReq req) {
  }

  // 支付请求返回结果
  @Override
  public void onResp(BaseResp resp) {
    // Responses of other types are ignored and leave the activity open.
    if (5 == resp.getType()) {
      switch (resp.errCode) {
        case 0: // 支付成功
          AppLogger.info("微信支付回调:支付成功！");
          PayResp payResp = (PayResp) resp;
          String extData = payResp.extData; // 自定义内容
          EventBusHelper.getInstance().post(new MessageEvent(1, extData));
          // 支付成功事件追踪
          TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo, AppConstants.payChannel, "CNY", AppConstants.payAmount);
          finish();
          break;
        case -1: // 支付错误
          Toast.makeText(this, "支付发生错误", Toast.LENGTH_LONG).show();
          finish();
          break;
        case -2: // 用户取消支付
          Toast.makeText(this, "已取消", Toast.LENGTH_LONG).show();
          finish();
          break;
        default: // 错误
          Toast.makeText(this, "错误码：" + resp.errCode, Toast.LENGTH_LONG).show();
          finish();
          break;
      }
    }
  }
}
