/*
 * Wraps one WeChat OpenSDK IWXAPI handle, created and registered with the app id when the manager
 * is constructed. Login, account-binding authorization, sharing and payment requests all go
 * through it. getInstance builds the manager on its first call and reuses it afterwards. Share
 * calls build a media message with a 150-by-150 JPEG thumbnail and send it to the given scene.
 * Auth calls tag the request with a state string, so responses delivered through handleIntent can
 * be told apart.
 */
package wxpay;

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

/**
 * 微信 API 支持管理类。
 */
public class WeChatApiManager {
    public final static String BUY_VIP_STATE = "buyVip";
    public final static String GIVE_VIP_STATE = "giveVip";
    public final static String BUY_DIAMOND_STATE = "buyDiamond";
    /**
     * Sent as the state of login auth requests. The bind request uses STATE_BIND_AUTH, so a
     * response handler can compare state to tell the two flows apart.
     */
    public static final String STATE_LOGIN = "my_app_wx_login";//微信登录
    public static final String STATE_BIND_AUTH = "app_wx_bind_auth";
    public final static String SCOPE_USER_INFO = "snsapi_userinfo";
    public final static String GRANT_TYPE_AUTH_CODE = "authorization_code";
    public final static int TYPE_TIMELINE = 1;
    public final static int TYPE_FAVORITE = 2;
    /**
     * Sent as the package field of each PayReq, whatever PayInfo.packageValue holds.
     */
    public final static String PACKAGE_VALUE = "Sign=WXPay";
    public static WeChatApiManager instance;
    public final IWXAPI api;

    public WeChatApiManager() {
        // Needs App.getContext() to be available, and registers the same app id the handle was
        // created with before any request is sent.
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WeChatApiManager getInstance() {
        if (instance == null) {
            instance = new WeChatApiManager();
        }
        return instance;
    }

    /**
     * 分享网页。
     */
    public final void shareWebpage(final String title, final String text, final String url, final int type) {
        final WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        final WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = text;

        // The thumbnail is the launcher icon, scaled to 150 by 150 and compressed as JPEG at
        // quality 100.
        Bitmap local = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap bm = Bitmap.createScaledBitmap(local, 150, 150, true);
        local.recycle();
        mediaMessage.thumbData = ConvertUtils.bitmap2Bytes(bm, Bitmap.CompressFormat.JPEG, 100);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = mediaMessage;
        // The scene is taken straight from type, so callers pass an SDK scene constant such as
        // WXSceneSession or WXSceneTimeline.
        req.scene = type;

        api.sendReq(req);
    }

    /**
     * 分享图片。
     */
    public final void shareImage(final Bitmap bitmap, final int type) {
        // The image object is built before the source may be recycled. createScaledBitmap returns
        // the same object when the size already matches, so the source is recycled only when
        // scaling produced a separate bitmap.
        final WXImageObject imageObject = new WXImageObject(bitmap);
        final Bitmap bm = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        if (bm != bitmap) bitmap.recycle();

        final WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        mediaMessage.thumbData = ConvertUtils.bitmap2Bytes(bm, Bitmap.CompressFormat.JPEG, 100);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("img");
        req.message = mediaMessage;
        req.scene = type;

        api.sendReq(req);
    }

    /**
     * Example: "img" at millisecond count 12345 gives "img12345", and null gives "12345". Two
     * calls within the same millisecond therefore share an id.
     */
    public final String createTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Asks WeChat for user-info authorization tagged with the bind state. requestLogin differs
     * only in its state. If WeChat is not installed, nothing is sent and a toast is shown.
     */
    public void requestBindAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        req.state = STATE_BIND_AUTH;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        req.state = STATE_LOGIN;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pass the intent delivered to the WeChat callback activity. The SDK parses it and calls the
     * handler with the request or response it carries.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    /**
     * 分享网页。
     *
     * @param title 标题；
     * @param text  内容；
     * @param url   地址。
     */
    public void shareWebpageToSession(final String title, final String text, final String url) {
        shareWebpage(title, text, url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享网页。
     *
     * @param title 标题；
     * @param text  内容；
     * @param url   地址。
     */
    public void shareWebpageToTimeline(final String title, final String text, final String url) {
        shareWebpage(title, text, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享图片。
     *
     * @param bitmap 图片。
     */
    public void shareImageToSession(final Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享图片。
     *
     * @param bitmap 图片。
     */
    public void shareImageToTimeline(final Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Builds the payment request from the order fields. sign is passed through unchanged, and
     * nothing is signed here.
     */
    public void pay(PayInfo payInfo) {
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

}
