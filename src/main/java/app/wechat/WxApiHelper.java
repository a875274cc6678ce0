/*
 * Wraps one IWXAPI instance from the WeChat OpenSDK for sharing, sign-in, account binding and
 * payment. getInstance creates the helper lazily, and its constructor builds and registers the api
 * object, so every send method goes through that shared field. The share methods build a
 * WXMediaMessage with a 150x150 JPEG thumbnail and send it to a scene number. The two auth methods
 * differ only in their state string. pay copies fields from a WxPayInfo into a PayReq.
 * handleIntent passes incoming intents back to the SDK for dispatch to a handler.
 */
package app.wechat;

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

public class WxApiHelper {
    public static final String BUY_DIAMOND = "buyDiamond";
    public static final String BUY_VIP = "buyVip";
    public static final String GIVE_VIP = "giveVip";
    public static final String GRANT_TYPE_AUTH_CODE = "authorization_code";
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public static final int SCENE_FAVORITE = 2;
    public static final int SCENE_TIMELINE = 1;
    public static final String SCOPE_USERINFO = "snsapi_userinfo";
    public static final String STATE_BIND_AUTH = "app_wx_bind_auth";
    public static final String STATE_LOGIN = "my_app_wx_login";
    /**
     * Set on the first getInstance call, with no locking.
     */
    public static WxApiHelper instance;
    /**
     * Created and registered with the app id in the constructor; each request is sent through it.
     */
    public final IWXAPI api;

    public static WxApiHelper getInstance() {
        if (instance == null) {
            instance = new WxApiHelper();
        }
        return instance;
    }

    /**
     * The full bitmap becomes the image object, and a 150x150 scaled copy, encoded as JPEG at
     * quality 100, becomes thumbData. The transaction id is "img" followed by the current
     * millisecond clock.
     */
    public final void sendImage(Bitmap image, int scene) {
        WXImageObject imgObj = new WXImageObject(image);
        Bitmap pic = Bitmap.createScaledBitmap(image, 150, 150, true);
        // createScaledBitmap can return the same instance when no scaling is needed, so the source
        // is recycled only when a distinct copy exists, which keeps pic usable for the thumbnail.
        if (pic != image) image.recycle();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = ConvertUtils.bitmap2Bytes(pic, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        this.api.sendReq(req);
    }

    /**
     * Scene 0 is the chat session; there is no named constant for it, unlike SCENE_TIMELINE.
     */
    public void shareImageToSession(Bitmap bitmap) {
        sendImage(bitmap, 0);
    }

    /**
     * Passes 1, the same value as SCENE_TIMELINE. SCENE_FAVORITE (2) is reachable only by calling
     * sendImage or sendWebpage directly.
     */
    public void shareImageToTimeline(Bitmap bitmap) {
        sendImage(bitmap, 1);
    }

    /**
     * The thumbnail always comes from the app launcher drawable rather than from the page. The
     * transaction id is the fixed string "webpage", with no timestamp appended as sendImage does.
     */
    public final void sendWebpage(String title, String content, String url, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = content;
        Bitmap bmp = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        this.api.sendReq(req);
    }

    public void shareWebpageToSession(String title, String content, String url) {
        sendWebpage(title, content, url, 0);
    }

    public void shareWebpageToTimeline(String title, String content, String url) {
        sendWebpage(title, content, url, 1);
    }

    /**
     * Forwards the intent to the SDK, which decodes it and calls the handler's request or response
     * method.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler callback) {
        this.api.handleIntent(intent, callback);
    }

    /**
     * Appends the current time in milliseconds to the type. A null type yields the bare
     * millisecond value.
     */
    public final String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The third argument, false, turns off the SDK's signature check. registerApp must run before
     * any sendReq.
     */
    public WxApiHelper() {
        this.api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", false);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The state value STATE_LOGIN lets the auth response be told apart from bindAccount's, which
     * uses the same scope. When WeChat is not installed, no request is sent and a short toast is
     * shown.
     */
    public void loginWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_LOGIN;
        if (this.api.isWXAppInstalled()) {
            this.api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Identical to loginWeChat except that the state is STATE_BIND_AUTH.
     */
    public void bindAccount() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_BIND_AUTH;
        if (this.api.isWXAppInstalled()) {
            this.api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only appId, partnerId, prepayId, nonceStr, timestamp, sign and extData are read from
     * payInfo. packageValue is always the constant "Sign=WXPay" whatever payInfo holds, and,
     * unlike the auth methods, this method does not check whether WeChat is installed.
     */
    public void pay(WxPayInfo payInfo) {
        PayReq request = new PayReq();
        request.appId = payInfo.getAppId();
        request.partnerId = payInfo.getPartnerId();
        request.prepayId = payInfo.getPrepayId();
        request.nonceStr = payInfo.getNonceStr();
        request.timeStamp = payInfo.getTimestamp();
        request.packageValue = PACKAGE_VALUE;
        request.sign = payInfo.getSign();
        request.extData = payInfo.getExtData();
        this.api.sendReq(request);
    }
}
