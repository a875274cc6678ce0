/*
 * Wraps one WeChat IWXAPI handle, built and registered in the constructor and shared through the
 * lazily created getInstance object, for login and bind authorization, app payment, and sharing
 * webpages or images to a chat session or the timeline. Each request is built from the SDK's
 * request classes and sent with api.sendReq. The two auth methods and sendPayRequest first check
 * that WeChat is installed and show a toast if it is not; the other senders skip that check.
 * Replies reach callers through handleIntent.
 */
package app.wxpay;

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

public class PaymentManager {

    /**
     * The auth methods put one of these in req.state, STATE_LOGIN from sendLoginAuth and
     * STATE_BIND_AUTH from sendBindAuth, so an auth response carrying the state shows which flow
     * it answers.
     */
    public static final String STATE_LOGIN = "my_app_wx_login";
    public static final String STATE_BIND_AUTH = "app_wx_bind_auth";

    public static final String BUY_VIP = "buyVip";
    public static final String GIVE_VIP = "giveVip";
    public static final String BUY_NOBLE = "buyNoble";
    public static final String BUY_DIAMOND = "buyDiamond";
    public static final String LIMIT_RECHARGE = "limit_recharge";
    public static final String SCOPE_USERINFO = "snsapi_userinfo";
    /**
     * Both pay methods copy this into PayReq.packageValue instead of the packageValue held by
     * WxPayRequest.
     */
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final int SCENE_TIMELINE = 1;//分享到朋友圈
    public static final int SCENE_FAVORITE = 2;//收藏

    /**
     * Creates the handle with signature checking off and registers the app id once here, before
     * any request this class sends.
     */
    public PaymentManager() {
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static PaymentManager instance;

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public final IWXAPI api;

    /**
     * Asks for user-info authorization; without the WeChat client only a toast is shown and
     * nothing is sent.
     */
    public void sendLoginAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_LOGIN;
        boolean wxInstalled = api.isWXAppInstalled();
        if (wxInstalled) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendBindAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_BIND_AUTH;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the server-issued order fields into a PayReq; type becomes the transaction string,
     * which the SDK returns with the pay response. Without WeChat it toasts and returns before
     * building anything.
     */
    public void sendPayRequest(WxPayRequest payInfo, String type) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = PACKAGE_VALUE;
        req.transaction = type;
        req.sign = payInfo.getSign();
        req.extData = payInfo.getExtData();
        api.sendReq(req);
    }

    /**
     * Builds the same PayReq as sendPayRequest but sets no transaction and skips the installed
     * check.
     */
    public void sendPayWithoutTransaction(WxPayRequest payInfo) {
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = PACKAGE_VALUE;
        req.sign = payInfo.getSign();
        req.extData = payInfo.getExtData();
        api.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to type, e.g. "img" at a clock of 12345 ms gives
     * "img12345"; a null type gives just "12345".
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Passes an incoming intent to the SDK, which calls the given handler with the request or
     * response it carries.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    public void shareWebpageToTimeline(String title, String desc, String url) {
        shareWebpage(title, desc, url, SCENE_TIMELINE);
    }

    public void shareWebpageToSession(String title, String desc, String url) {
        shareWebpage(title, desc, url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Uses the launcher icon as thumbnail: decoded, scaled to exactly 150 by 150 pixels whatever
     * its aspect ratio, the decoded copy recycled, and the result stored as JPEG bytes at quality
     * 100.
     */
    public final void shareWebpage(String title, String desc, String url, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = desc;
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        message.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    public void shareWebpageToTimelineWithThumb(String title, String desc, String url, Bitmap thumbBmp) {
        shareWebpageWithThumb(title, desc, url, thumbBmp, SCENE_TIMELINE);
    }

    public void shareWebpageToSessionWithThumb(String title, String desc, String url, Bitmap thumbBmp) {
        shareWebpageWithThumb(title, desc, url, thumbBmp, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Builds the same message as shareWebpage, but the thumbnail is the caller's bitmap scaled to
     * 150 by 150; it is not recycled here, so the caller keeps it.
     */
    public final void shareWebpageWithThumb(String title, String desc, String url, Bitmap thumbBmp, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = desc;
        Bitmap smallBmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        message.thumbData = ConvertUtils.bitmap2Bytes(smallBmp, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    public void shareImageToTimeline(Bitmap bitmap) {
        sendImage(bitmap, SCENE_TIMELINE);
    }

    public void shareImageToSession(Bitmap bitmap) {
        sendImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Sends the full bitmap as the image and a 150 by 150 scaled copy as the JPEG thumbnail.
     */
    public final void sendImage(Bitmap bitmap, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Once scaling returns a distinct copy, the caller's bitmap is recycled and must not be
        // drawn afterwards; if scaling returned the same object it is kept, because the thumbnail
        // still uses it.
        if (thumbBmp != bitmap) bitmap.recycle();
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
