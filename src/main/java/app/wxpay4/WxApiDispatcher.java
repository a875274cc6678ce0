/*
 * Wraps one IWXAPI instance from the WeChat OpenSDK to start authorization, payment and sharing
 * requests and to route returning intents to an event handler. getInstance builds the dispatcher
 * on first use, and the constructor creates and registers the API before any request can be sent.
 * Each action builds an SDK request object, fills it from its arguments or from fixed constants,
 * and passes it to sendReq. Replies reach the caller's IWXAPIEventHandler through handleIntent.
 */
package app.wxpay4;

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

public class WxApiDispatcher
{
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public final IWXAPI api;

    public static WxApiDispatcher instance;

    public WxApiDispatcher()
    {
        // Created and registered with the same app id; the false argument turns off the SDK's
        // signature check.
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static WxApiDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new WxApiDispatcher();
        }
        return instance;
    }


    /**
     * The state value is echoed back with the auth response. This lets whoever handles it tell a
     * bind request from a login request.
     */
    public static final String STATE_BIND_AUTH = "app_wx_bind_auth";
    public static final String STATE_LOGIN = "my_app_wx_login";
    public static final String SCOPE_USERINFO = "snsapi_userinfo";
    public static final String GRANT_TYPE_AUTH_CODE = "authorization_code";

    public void bindWechatAuth()
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_BIND_AUTH;

        // If the client app is missing, no request is sent and a short toast is shown instead.
        if (api.isWXAppInstalled())
        {
            api.sendReq(req);
        }
        else
        {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void loginWechat()
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        // Same flow as bindWechatAuth; only the state value differs.
        req.state = STATE_LOGIN;

        if (api.isWXAppInstalled())
        {
            api.sendReq(req);
        }
        else
        {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void pay(PayInfo payInfo)
    {
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimestamp();
        // Always the fixed constant, never payInfo.getPackageValue().
        req.packageValue = PACKAGE_VALUE;
        req.sign = payInfo.getSign();
        req.extData = payInfo.getExtData();
        api.sendReq(req);
    }

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final String BUY_VIP = "buyVip";
    public static final String BUY_DIAMOND = "buyDiamond";
    public static final String GIVE_VIP = "giveVip";

    public void shareImageToSession(Bitmap bitmap)
    {
        shareScaledImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToTimeline(Bitmap bitmap)
    {
        shareScaledImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareWebpageToSession(String title, String content, String webpageUrl)
    {
        shareWebpage(title, content, webpageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(String title, String content, String webpageUrl)
    {
        shareWebpage(title, content, webpageUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void shareScaledImage(Bitmap bitmap, int scene)
    {
        WXImageObject imgObj = new WXImageObject(bitmap);

        // The thumbnail is forced to 150 by 150 regardless of aspect ratio. The caller's bitmap is
        // recycled whenever scaling produced a new bitmap, so the caller must not draw it after
        // this call.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        if (thumb != bitmap) bitmap.recycle();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Thumbnail bytes are JPEG-encoded at quality 100.
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current time in milliseconds, so two shares in
        // different milliseconds get different ids.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    public final void shareWebpage(String title, String content, String webpageUrl,
            int scene)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // The app launcher drawable is decoded and scaled to 150 by 150 to serve as the page
        // thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike image shares, this transaction is the constant "webpage" with no time suffix.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public final String buildTransaction(final String type)
    {
        // A null type yields only the millisecond digits. Any other type is used as a prefix, so
        // "img" gives "img" followed by the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler)
    {
        // The SDK parses the intent and calls eventHandler with the request or response it
        // carries.
        api.handleIntent(intent, eventHandler);
    }

}
