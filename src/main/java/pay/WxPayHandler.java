/*
 * Wraps the WeChat OpenSDK API object for sharing web pages and images, starting payment, and
 * requesting login or account-binding authorisation. A lazily created shared instance builds and
 * registers the API once, and each method fills an SDK request object and hands it to sendReq.
 * Results come back only through handleIntent, which passes an incoming intent and an event
 * handler to the SDK.
 */
package pay;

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

public class WxPayHandler {
    /**
     * 微信支付的包头验证
     */
    public static final String PAY_PACKAGE_SIGN = "Sign=WXPay";
    /**
     * 微信授权页面回调的Url中的state
     */
    public static final String LOGIN_BIND_STATE = "app_wx_bind_auth";
    public static final String LOGIN_STATE = "my_app_wx_login";
    /**
     * 购买钻石
     */
    public static final String BUY_DIAMOND_TYPE = "buyDiamond";
    /**
     * 购买VIP
     */
    public static final String BUY_VIP_TYPE = "buyVip";
    /**
     * 赠送vip
     */
    public static final String GIVE_VIP_TYPE = "giveVip";

    /**
     * authorization_code
     */
    public static final String GRANT_TYPE_AUTH_CODE = "authorization_code";
  /**
   * wechat
   */
    public static final String SCOPE_USERINFO = "snsapi_userinfo";

    /**
     * Created and registered once in the constructor, and used by every send method.
     */
    public final IWXAPI api;
    public static WxPayHandler instance;

    public static final String APP_ID_ALT = "YOUR_ALT_WECHAT_APP_ID";
    public WxPayHandler() {
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", false);
        // The app is registered straight after creation, so the API is ready before any request is
        // sent.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WxPayHandler getInstance() {
        // The first call creates the instance, and later calls return the same one.
        if (instance == null)
            instance = new WxPayHandler();
        return instance;
    }

    /**
     * 分享网页
     */
    public final void shareWebpage(String title, String desc, String url, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        //设置标题、描述、缩略图
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = desc;

        // The thumbnail is always the launcher icon scaled to 150 by 150, whatever the page. The
        // full-size decode is recycled once the scaled copy exists.
        Bitmap thumb = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();

        //转为byte[]设置
        mediaMessage.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // Every webpage share uses the same fixed transaction string. Image shares use a
        // timestamped one.
        request.transaction = "webpage";
        request.message = mediaMessage;
        request.scene = scene;
        api.sendReq(request);
    }

    /**
     * 微信支付发起
     *
     * @param payInfo
     */
    public void pay(PayInfo payInfo) {
        final PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimestamp();
        // The package value comes from the constant, not from payInfo.getPackageValue().
        req.packageValue = PAY_PACKAGE_SIGN;
        req.sign = payInfo.getSign();
        req.extData = payInfo.getExtData();
       api.sendReq(req);
    }

    /**
     * 分享图片
     *
     * @param bitmap
     * @param scene
     */
    public final void shareImage(Bitmap bitmap, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The caller's bitmap is recycled whenever scaling made a separate thumbnail, so callers
        // must not draw it afterwards. It is kept only when it was already 150 by 150 and came
        // back as the same object.
        if (thumbBmp != bitmap) bitmap.recycle();

        WXMediaMessage media = new WXMediaMessage();
        media.mediaObject = imageObject;
        media.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = makeTransactionId("img");
        request.message = media;
        request.scene = scene;
        api.sendReq(request);
    }

    /**
     * 微信绑定授权
     */
    public void authBindWeChat() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = LOGIN_BIND_STATE;
        // Without a WeChat client, no request is sent and a toast says that the device has no
        // WeChat client installed.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 微信登录
     */
    public void loginWeChat() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = LOGIN_STATE;
        // Same check and toast as the bind flow, differing only in the state string.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 创建事务ID
     *
     * @param type
     * @return
     */
    public final String makeTransactionId(String type) {
        // Example: "img" at 1700000000000 ms gives "img1700000000000", and a null type gives just
        // the milliseconds. Two calls in the same millisecond produce the same id.
        return type == null ? System.currentTimeMillis() + "" : type + System.currentTimeMillis();
    }

    public void shareWebpageToSession(String title, String desc, String url) {
        // Shares to a chat session. The timeline variant below differs only in the scene constant.
        shareWebpage(title, desc, url, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(String title, String desc, String url) {
        shareWebpage(title, desc, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void handleIntent(Intent data, IWXAPIEventHandler eventHandler) {
        // The SDK reads the response from the intent and calls back into eventHandler.
        api.handleIntent(data, eventHandler);
    }

    public void shareImageToSession(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToTimeline(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

}
