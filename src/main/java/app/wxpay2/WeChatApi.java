/*
 * Wraps one WeChat OpenSDK IWXAPI, created and registered with the app id when a WeChatApi is
 * built, and routes every request through it. getInstance creates that shared instance on first
 * use. Share methods build a media message (webpage or image with a 150x150 JPEG thumbnail) and
 * send it to a chat or the timeline. sendPay turns a PayInfo into a PayReq, and the two auth
 * methods send SendAuth requests that differ only in their state string. handleIntent hands
 * WeChat's reply intents back to a caller-supplied IWXAPIEventHandler.
 */
package app.wxpay2;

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

public class WeChatApi {

    /**
     * Set once in the constructor. Every send in this class goes through it, so registration
     * always happens before any request.
     */
    public final IWXAPI api;
    public static final String WX_APP_ID_ALT = "WX_ALT_APP_ID_PLACEHOLDER";
    /**
     * SendAuth sends this state back in its response, so a handler can tell a bind reply from a
     * login reply (LOGIN_STATE).
     */
    public static final String BIND_AUTH_STATE = "app_wx_bind_auth";
    public static final String SCOPE_USER_INFO = "snsapi_userinfo";
    public static final String LOGIN_STATE = "my_app_wx_login";
    public static final String GRANT_TYPE = "authorization_code";
    public static final String BUY_DIAMOND = "buyDiamond";
    public static final String BUY_VIP = "buyVip";
    public static final String GIVE_VIP = "giveVip";
    /**
     * Sent as PayReq.packageValue on every payment, whatever PayInfo.packageValue holds.
     */
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public static WeChatApi instance;

    public WeChatApi() {
        // The final false turns off the SDK's signature check. registerApp must run before sendReq
        // or WeChat will not accept requests from this app.
        api = WXAPIFactory.createWXAPI(App.getContext(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Builds and registers on the first call, so App.getContext() must already be usable by then.
     * Later calls return the same object.
     */
    public static WeChatApi getInstance() {
        if (instance == null) {
            instance = new WeChatApi();
        }
        return instance;
    }

    /**
     * scene picks chat or timeline (see the wrappers below). The thumbnail is always the launcher
     * icon scaled to 150x150 and encoded as JPEG at quality 100.
     */
    public final void shareWebpage(String title, String description, String targetUrl, int scene) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = targetUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap defaultThumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        wxMediaMessage.thumbData = ConvertUtils.bitmap2Bytes(defaultThumb, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Fixed id, unlike shareImage, which makes a time-suffixed one through createTransaction.
        req.transaction = "webpage";
        req.message = wxMediaMessage;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Sends whatever the fields hold and does not check whether WeChat is installed, unlike the
     * auth requests.
     */
    public void sendPay(PayInfo mPayInfo) {
        PayReq request = new PayReq();
        request.appId = mPayInfo.getAppId();
        request.partnerId = mPayInfo.getPartnerId();
        request.prepayId = mPayInfo.getPrepayId();
        request.nonceStr = mPayInfo.getNonceStr();
        request.timeStamp = mPayInfo.getTimestamp();
        request.packageValue = PACKAGE_VALUE;
        request.sign = mPayInfo.getSign();
        request.extData = mPayInfo.getExtData();
        api.sendReq(request);
    }

    /**
     * Ownership of image passes here. It is recycled after the thumbnail is made (unless it is
     * itself the thumbnail), so the caller
     * must not draw or reuse it afterwards.
     */
    public final void shareImage(Bitmap image, int scene) {
        // Built from image before the recycle below. Moving it after that step would hand the SDK
        // a recycled bitmap.
        WXImageObject imageObject = new WXImageObject(image);
        Bitmap defaultThumb = Bitmap.createScaledBitmap(image, 150, 150, true);
        // createScaledBitmap returns the source itself when it is already 150x150. Recycling in
        // that case would also destroy the thumbnail about to be encoded.
        if (defaultThumb != image) {
            image.recycle();
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.thumbData = ConvertUtils.bitmap2Bytes(defaultThumb, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example "img" at 1234 ms gives "img1234".
        req.transaction = createTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Sends nothing when WeChat is not installed and only shows a short toast.
     */
    public void requestBindAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        req.state = BIND_AUTH_STATE;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same flow as requestBindAuth. Only the state differs, so the response handler must branch on
     * it.
     */
    public void requestLogin() {
        String authState = LOGIN_STATE;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        req.state = authState;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A null type gives only the millisecond time, e.g. "1234". Two calls in the same millisecond
     * with the same type return equal strings.
     */
    public final String createTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * WXSceneSession sends to a single chat, and WXSceneTimeline posts to the user's timeline.
     */
    public void shareWebpageToSession(String title, String description, String targetUrl) {
        shareWebpage(title, description, targetUrl, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToSession(Bitmap image) {
        shareImage(image, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(String title, String description, String targetUrl) {
        shareWebpage(title, description, targetUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareImageToTimeline(Bitmap image) {
        shareImage(image, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Must get the intent WeChat starts the callback activity with, so the SDK can parse it and
     * call the handler's onReq or onResp.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }
}
