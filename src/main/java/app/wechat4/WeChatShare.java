/*
 * Wraps one IWXAPI handle to send share, payment and sign-in requests to WeChat. getInstance
 * creates the single instance on its first call. The field initializer builds the handle from the
 * app context, and the constructor then registers the app id on it before any request is sent.
 * Sharing builds a media message with a 150x150 JPEG thumbnail and a scene value. Payment copies
 * fields from a PayInfo, and the two auth methods differ only in their state string. Replies come
 * back through handleIntent, which forwards them to the caller's handler.
 */
package app.wechat4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

public class WeChatShare {
  public static final String BIND_AUTH_STATE = "app_wx_bind_auth";

  public static final String LOGIN_STATE = "my_app_wx_login";

  public static final String AUTH_CODE_GRANT_TYPE = "authorization_code";

  public static final String SCOPE_USER_INFO = "snsapi_userinfo";

  public static final String WX_ALT_APP_ID = "YOUR_WX_ALT_APP_ID";

  public static final String PAY_PACKAGE_VALUE = "Sign=WXPay";

  public static final String BUY_DIAMOND_ACTION = "buyDiamond";

  public static final String BUY_VIP_ACTION = "buyVip";

  public static final String GIVE_VIP_ACTION = "giveVip";

  public static WeChatShare instance;

  /**
   * Field initializers run before the constructor body, so registerApp below already has a handle
   * to work on.
   */
  public final IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WX_APP_ID", false);

  public WeChatShare() {
    api.registerApp("YOUR_WX_APP_ID");
  }

  public static WeChatShare getInstance() {
    if (instance == null) {
      instance = new WeChatShare();
    }
    return instance;
  }

  public final void shareWebpage(String title, String description, String webpageUrl, int scene) {
    WXWebpageObject object = new WXWebpageObject();
    object.webpageUrl = webpageUrl;
    WXMediaMessage message = new WXMediaMessage(object);
    message.title = title;
    message.description = description;
    // The thumbnail is always the launcher icon, not an image from the page. The decoded icon is
    // recycled once it has been scaled.
    Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    bitmap.recycle();
    message.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // A fixed transaction string, unlike shareImage, which appends the current time through
    // buildTransaction.
    req.transaction = "webpage";
    req.message = message;
    req.scene = scene;
    api.sendReq(req);
  }

  public void pay(PayInfo info) {
    PayReq req = new PayReq();
    req.appId = info.getAppId();
    req.partnerId = info.getPartnerId();
    req.prepayId = info.getPrepayId();
    req.nonceStr = info.getNonceStr();
    req.timeStamp = info.getTimestamp();
    // Always the fixed constant; the packageValue held in info is not used.
    req.packageValue = PAY_PACKAGE_VALUE;
    req.sign = info.getSign();
    req.extData = info.getExtData();
    api.sendReq(req);
  }

  public final void shareImage(Bitmap bitmap, int scene) {
    WXImageObject object = new WXImageObject(bitmap);
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    // createScaledBitmap can return the source itself when it is already 150x150. Recycling it
    // then would also free the thumbnail, so the source is recycled only when a separate copy was
    // made. Callers should not use their bitmap after this call.
    if (thumb != bitmap) bitmap.recycle();
    WXMediaMessage message = new WXMediaMessage();
    message.mediaObject = object;
    message.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("img");
    req.message = message;
    req.scene = scene;
    api.sendReq(req);
  }

  public void requestBindAuth() {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = SCOPE_USER_INFO;
    req.state = BIND_AUTH_STATE;
    // When WeChat is not installed, no request is sent and a short toast with a fixed message is
    // shown instead.
    if (api.isWXAppInstalled()) {
      api.sendReq(req);
    } else {
      Toast.makeText(App.getContext(), "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT)
          .show();
    }
  }

  public void login() {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = SCOPE_USER_INFO;
    // This is the same request as requestBindAuth except for the state value, which lets the reply
    // be told apart from a bind.
    req.state = LOGIN_STATE;
    if (api.isWXAppInstalled()) {
      api.sendReq(req);
    } else {
      Toast.makeText(App.getContext(), "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT)
          .show();
    }
  }

  // unique transaction id: the given prefix followed by the current time
  public final String buildTransaction(String prefix) {
    // If currentTimeMillis returns 1234, the prefix "img" gives "img1234" and a null prefix gives
    // "1234".
    return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
  }

  public void shareWebpageToSession(String title, String description, String webpageUrl) {
    // The share wrappers differ only by scene: the session methods pass 0 and the timeline methods
    // pass 1.
    shareWebpage(title, description, webpageUrl, 0);
  }

  public void shareWebpageToTimeline(String title, String description, String webpageUrl) {
    shareWebpage(title, description, webpageUrl, 1);
  }

  public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
    // Hands the intent to the API, which calls back into handler for any WeChat request or reply
    // it carries.
    api.handleIntent(intent, handler);
  }

  public void shareImageToSession(Bitmap bitmap) {
    shareImage(bitmap, 0);
  }

  public void shareImageToTimeline(Bitmap bitmap) {
    shareImage(bitmap, 1);
  }
}
