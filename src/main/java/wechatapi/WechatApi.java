/*
 * Wraps one WeChat SDK handle, created and registered with the app id when the object is built,
 * and shared through a lazily created instance. Sharing methods wrap a web page or an image in a
 * media message with a 150x150 JPEG thumbnail and send it to either a chat or the Moments scene.
 * pay copies a PayInfo into a payment request, and the two auth methods send a user-info
 * authorization whose state string tells login from account binding. Replies from WeChat come back
 * only when the caller passes the returned intent to handleIntent.
 */
package wechatapi;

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

public class WechatApi {
    public static final String AUTH_CODE_GRANT = "authorization_code";  //授权策略
    public static final String OTHER_APP_ID = "YOUR_OTHER_WECHAT_APP_ID";

    public static final String SCOPE_USER_INFO = "snsapi_userinfo";     //授权作用域-获取个人信息
    public static final String BIND_AUTH_STATE = "app_wx_bind_auth";    //授权状态示例-用于绑定公众号获取个人信息
    public static final String LOGIN_STATE = "my_app_wx_login";         //授权状态示例-用于 登陆获取个人信息
    public static final String BUY_VIP = "buyVip";                      //购买vip
    public static final String GIVE_VIP = "giveVip";                    //赠送vip
    public static final String BUY_DIAMOND = "buyDiamond";              //购买钻石

    /**
     * Same literal that pay writes into PayReq.packageValue.
     */
    public static final String PACKAGE_VALUE = "Sign=WXPay";            //微信支付固定值

    /**
     * Stays null until the first getInstance call.
     */
    public static WechatApi INSTANCE;
    /**
     * 微信api
     */
    public final IWXAPI api;

    /**
     * Registering right after creation means every sendReq made through this instance goes out
     * under the configured app id.
     */
    public WechatApi() {
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Builds the instance on first use and hands back the same one afterwards.
     */
    public static WechatApi getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new WechatApi();
        }
        return INSTANCE;
    }

    /**
     * 分享网页
     */
    public void shareWebpageToSession(String title, String description, String webpageUrl) {
        shareWebpage(title, description, webpageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享网页至朋友圈
     */
    public void shareWebpageToTimeline(String title, String description, String webpageUrl) {
        shareWebpage(title, description, webpageUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享网页
     */
    public final void shareWebpage(String title, String description, String webpageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 处理微信回调
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    /**
     * 微信支付
     */
    public void pay(PayInfo info) {
        PayReq req = new PayReq();
        req.appId = info.getAppId();        //公众账号ID APPID
        req.partnerId = info.getPartnerId();     //商户号
        req.prepayId = info.getPrepayId();       //预支付交易会话ID
        req.nonceStr = info.getNonceStr();       //随机字符串
        req.timeStamp = info.getTimestamp();     //时间戳
        req.packageValue = "Sign=WXPay";    //扩展字段
        req.sign = info.getSign();
        req.extData = info.getExtData();
        api.sendReq(req);
    }

    /**
     * 分享图片
     */
    public void shareImageToSession(Bitmap bmp) {
        shareImage(bmp, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享图片至朋友圈
     */
    public void shareImageToTimeline(Bitmap bmp) {
        shareImage(bmp, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享图片
     */
    public final void shareImage(Bitmap bmp, int scene) {
        WXImageObject imgObj = new WXImageObject(bmp);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // createScaledBitmap can hand back the source itself when it is already 150x150; the check
        // keeps the thumbnail alive in that case.
        if (thumbBmp != bmp) bmp.recycle();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 微信授权-绑定微信公众号
     */
    public void sendBindAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        req.state = BIND_AUTH_STATE;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(),"您的设备未安装微信客户端",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 微信授权-登陆
     */
    public void sendLoginAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        // This state string is what lets the response handler treat the reply as a login rather
        // than a bind.
        req.state = LOGIN_STATE;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(),"您的设备未安装微信客户端",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 生成请求唯一标识
     *
     * @param type 类型
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
