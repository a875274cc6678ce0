/*
 * Wraps a single WeChat OpenSDK API handle for sharing web pages and images, starting a payment,
 * and requesting login or account-binding authorization. getInstance creates one shared object on
 * first use, and its constructor registers the app id before any send method can run. Each send
 * method builds a request object, fills it, and passes it to sendReq. Responses come back through
 * handleIntent to a handler supplied by the caller. A scene value of 0 targets a chat session, and
 * SCENE_TIMELINE targets the timeline.
 */
package app.pay;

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
     * The state value is sent with the auth request and returned in the response, so the handler
     * can tell a login apart from a bind.
     */
    public static final String STATE_LOGIN = "my_app_wx_login";
    public static final String GRANT_TYPE_AUTH_CODE = "authorization_code";
    public static final String SCOPE_USERINFO = "snsapi_userinfo";
    public static final String STATE_BIND_AUTH = "app_wx_bind_auth";
    public static final String BUY_DIAMOND = "buyDiamond";
    public static final String BUY_VIP = "buyVip";
    public static final String GIVE_VIP = "giveVip";
    public static final int SCENE_TIMELINE = 1;
    public static final int SCENE_FAVORITE = 2;
    public final IWXAPI api;
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    public static  WeChatApi instance;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static WeChatApi getInstance(){
        if(instance==null){
            instance = new WeChatApi();
        }
        return instance;
    }

    public WeChatApi(){
        String appId = "YOUR_WECHAT_APP_ID";
        // The handle is created with signature checking turned off. registerApp then tells WeChat
        // about this app id so that the later sendReq calls are accepted.
        api = WXAPIFactory.createWXAPI(App.getContext(),appId, false);
        api.registerApp(appId);
    }


    public void shareWebpageToSession(String title,String desc,String url){
        shareWebpage(title, desc, url, 0);
    }

    public void shareWebpageToTimeline(String title,String desc,String url){
        shareWebpage(title, desc, url, SCENE_TIMELINE);
    }

    public final void shareWebpage(String title,String desc,String url,int flag) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;

        // The launcher icon is decoded, scaled to a 150 by 150 thumbnail, and encoded as JPEG at
        // quality 100. The full-size icon is recycled once the thumbnail exists.
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 ,true);
        bitmap.recycle();

        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb,Bitmap.CompressFormat.JPEG, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // 分享场景
        req.scene = flag;
        api.sendReq(req);
    }

    public final void shareImage(Bitmap bitmap, int flag) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        // 设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // createScaledBitmap can return the same object when the source is already 150 by 150. In
        // that case the source is not recycled, because doing so would also recycle the thumbnail
        // before it is encoded.
        if (thumb != bitmap) bitmap.recycle();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb,Bitmap.CompressFormat.JPEG,100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is appended to the type. For example, "img" with a time
        // of 12345 gives "img12345".
        req.transaction = buildTransaction("img");
        req.message = msg;
        // 分享场景
        req.scene = flag;
        api.sendReq(req);
    }


    public void shareImageToSession(Bitmap bitmap) {
        shareImage(bitmap, 0);
    }

    public void shareImageToTimeline(Bitmap bitmap) {
        shareImage(bitmap, SCENE_TIMELINE);
    }

    /**
     * Fields are copied from info one by one. packageValue is always the fixed PACKAGE_VALUE,
     * whatever info holds, and the sign is passed through unchanged.
     */
    public void sendPayRequest(PayInfo info) {
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerId();
        request.prepayId= info.getPrepayId();
        request.nonceStr= info.getNonceStr();
        request.timeStamp= info.getTimestamp();
        request.packageValue = PACKAGE_VALUE ;
        request.sign= info.getSign();
        request.extData = info.getExtData();
        api.sendReq(request);
    }

    public void bindWechatAuth(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_BIND_AUTH;
        // When WeChat is not installed, the user sees a short toast and no request is sent.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void loginWithWechat(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_LOGIN;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands an intent that carries a WeChat result to the SDK, which calls the handler with the
     * matching request or response.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    /**
     * If type is null, the result is only the millisecond digits.
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
