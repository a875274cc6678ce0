/*
 * Wraps one IWXAPI, registered with the app id when it is built, to share web pages and images,
 * start login and bind requests, and send payments. getInstance lazily creates the shared
 * instance. Every public action builds a request object and passes it to api.sendReq. handleIntent
 * forwards returned intents to the caller's IWXAPIEventHandler. The session and timeline share
 * helpers differ only in the scene constant they pass.
 */
package app.wechat7;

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

public class WXApiHelper {

    public static final String ALT_APP_ID = "YOUR_ALT_WX_APP_ID";
    /**
     * authLogin and authBind differ only in which of these two values they send as the SendAuth
     * state.
     */
    public static final String BIND_STATE = "app_wx_bind_auth";
    public static final String LOGIN_STATE = "my_app_wx_login";
    public static final String AUTH_CODE_GRANT_TYPE = "authorization_code";
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public static final String SCOPE_USERINFO = "snsapi_userinfo";


    public final IWXAPI api;

    /**
     * Created on the first getInstance call; because it is public and not final, it can also be
     * reassigned directly.
     */
    public static WXApiHelper instance;

    public static WXApiHelper getInstance() {
        if (instance == null) {
            instance = new WXApiHelper();
        }

        return instance;
    }

    public WXApiHelper() {
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WX_APP_ID", false);
        // Registration runs once per instance, right after the API object is created with the same
        // id and before any sendReq.
        api.registerApp("YOUR_WX_APP_ID");
    }

    public void handleIntent(Intent data, IWXAPIEventHandler handler) {
        api.handleIntent(data, handler);
    }

    public final void shareWebpage(String title, String description, String url, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        // The launcher icon is decoded on each call, scaled to 150x150 and JPEG-encoded at quality
        // 100 as the thumbnail; the full-size decode is recycled once the scaled copy exists.
        Bitmap thumb = BitmapFactory.decodeResource(App.getContext().getResources(),
                R.drawable.app_launcher);

        Bitmap tx = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();

        msg.thumbData = ConvertUtils.bitmap2Bytes(tx, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Fixed transaction tag, unlike shareImage, which appends the current time.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public void shareWebpageToSession(String title, String description, String url) {
        shareWebpage(title, description, url, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(String title, String description, String url) {
        shareWebpage(title, description, url, SendMessageToWX.Req.WXSceneTimeline);
    }


    public void pay(PayInfo payInfo) {
        PayReq req = new PayReq();

        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        // payInfo's own packageValue is ignored here.
        req.packageValue = PACKAGE_VALUE;
        req.sign = payInfo.getSign();


        api.sendReq(req);


    }


    public final void shareImage(Bitmap original, int scene) {

        // The image object is built from the original bitmap before that bitmap may be recycled
        // below.
        WXImageObject imgObj = new WXImageObject(original);

        Bitmap tx = Bitmap.createScaledBitmap(original, 150, 150, true);
        // createScaledBitmap can return original itself when it is already 150x150, so original is
        // recycled only when a new bitmap was made; after this call the caller's bitmap may be
        // recycled.
        if (tx != original) original.recycle();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = ConvertUtils.bitmap2Bytes(tx, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = withTimestamp("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);

    }

    public void authLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = LOGIN_STATE;

        // When the app is not installed, the request is dropped and a short toast says so instead.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(),
                    "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }


    public void authBind() {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = BIND_STATE;

        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(),
                    "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImageToSession(Bitmap image) {
        shareImage(image, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToTimeline(Bitmap image) {
        shareImage(image, SendMessageToWX.Req.WXSceneTimeline);
    }

    public final String withTimestamp(String pre) {

        // Appends the current millisecond time to pre, so "img" at 1234 ms gives "img1234"; a null
        // pre yields just the digits.
        return null == pre ? String.valueOf(System.currentTimeMillis()) : pre + System.currentTimeMillis();

    }
}
