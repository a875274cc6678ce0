/*
 * Wraps the WeChat SDK client for sign-in, account binding, sharing and payment through one lazily
 * created instance. The constructor creates the API object from the application context and
 * registers the app id, so every later request goes through that registered api. Sign-in and
 * binding send the same authorization request and differ only in the state string, which the SDK
 * returns with the response. Sharing builds a media message with a 150x150 JPEG thumbnail, and pay
 * copies order fields from PayInfo. handleIntent passes SDK result intents to a caller's handler.
 */
package wechat;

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

public class WeChatManager {
    public static final String BUY_VIP = "buyVip";
    public static final String GIVE_VIP = "giveVip";
    public static final String BUY_DIAMOND = "buyDiamond";
    /**
     * Sent as packageValue in every payment request, whatever PayInfo holds.
     */
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public final IWXAPI api;
    public final static String SCOPE_USER_INFO = "snsapi_userinfo";
    private final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String OTHER_APP_ID = "YOUR_OTHER_WECHAT_APP_ID";
    /**
     * Filled on the first getInstance call and reused after that.
     */
    public static WeChatManager instance;
    /**
     * These states come back with the authorization response, which tells a binding request apart
     * from a login.
     */
    public final static String BIND_STATE = "app_wx_bind_auth";
    public final static String LOGIN_STATE = "my_app_wx_login";
    public final static String AUTH_CODE_GRANT = "authorization_code";

    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    public void bindWeChat() {
        SendAuth.Req wxReq = new SendAuth.Req();//发送认证信息
        wxReq.scope = SCOPE_USER_INFO;
        wxReq.state = BIND_STATE;

        // Without the WeChat app installed, no request is sent and a short toast is shown instead.
        if (api.isWXAppInstalled()) {
            api.sendReq(wxReq);//向微信服务器请求登录
        } else {
            //未安装微信
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void loginWeChat() {
        SendAuth.Req wxReq = new SendAuth.Req();//发送认证信息
        wxReq.scope = SCOPE_USER_INFO;
        // Same request as bindWeChat except for the state string.
        wxReq.state = LOGIN_STATE;

        if (api.isWXAppInstalled()) {
            api.sendReq(wxReq);//向微信服务器请求登录
        } else {
            //未安装微信
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public WeChatManager() {
        // The false argument turns off the SDK's signature check; registerApp must follow before
        // requests are sent.
        api = WXAPIFactory.createWXAPI(App.getContext(), APP_ID, false);
        api.registerApp(APP_ID);
    }

    public void shareWebpageToSession(String title, String description, String webpageUrl) {
        shareWebpage(title, description, webpageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(String title, String description, String webpageUrl) {
        shareWebpage(title, description, webpageUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void shareWebpage(String title, String description, String webpageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;// 标题，发送到好友
        msg.description = description;// 描述 发送到朋友圈没有描述文字

        // The thumbnail is always the app launcher icon, scaled to 150x150 and compressed as JPEG
        // at quality 100. The full-size decode is recycled once the scaled copy exists.
        Bitmap origin = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumb = Bitmap.createScaledBitmap(origin, 150, 150, true);
        origin.recycle();
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the fixed transaction "webpage" rather than buildTransaction, so repeated webpage
        // shares carry the same id.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    // 图像
    public void shareImageToSession(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToTimeline(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void shareImage(Bitmap bitmap, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        // When scaling returns a new bitmap, the caller's bitmap is recycled, so callers must not
        // draw it after this call.
        Bitmap origin = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        if (origin != bitmap) bitmap.recycle();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The image object wraps the full bitmap, while the thumbnail is the 150x150 copy.
        msg.thumbData = ConvertUtils.bitmap2Bytes(origin, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Appends the current millisecond count to the type. For example, type "img" at 12345 ms gives
     * "img12345"; a null type yields just the number.
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        // The SDK reads the intent and calls the handler back with any request or response it
        // carries.
        api.handleIntent(intent, eventHandler);
    }

    public void pay(PayInfo info) {
        // The values are sent without being recomputed, so the sign in PayInfo must already match
        // exactly these fields.
        PayReq request = new PayReq();
        request.appId = info.getAppId();
        request.partnerId = info.getPartnerId();
        request.prepayId = info.getPrepayId();
        request.nonceStr = info.getNonceStr();
        request.timeStamp = info.getTimestamp();
        request.packageValue = PACKAGE_VALUE;
        request.sign = info.getSign();
        request.extData = info.getExtData();
        api.sendReq(request);
    }
}
