/*
 * Wraps one IWXAPI instance, created and registered on first use, and turns app actions into
 * WeChat SDK requests. These cover webpage and image shares, payment from a PayInfo, and login or
 * account-binding authorization. Each action builds a request and hands it to api.sendReq. Replies
 * arrive later, when an incoming Intent is passed to handleIntent together with an
 * IWXAPIEventHandler.
 */
package app.wechat6;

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
 * 微信管理
 */
public class WeChatManager {
    /**
     * Set on the first getInstance call and returned unchanged on every later call.
     */
    public static WeChatManager instance;
    public final IWXAPI api; //微信第三方接入实例
    /**
     * These are the values for SendMessageToWX.Req.scene. The session scene is the literal 0, used
     * by shareWebpageToSession and shareImageToSession.
     */
    public static final int SCENE_TIMELINE = 1; //分享到朋友圈
    public static final int SCENE_FAVORITE = 2; //添加到收藏
    public static final String BUY_DIAMOND = "buyDiamond"; //购买钻石
    public static final String BUY_VIP = "buyVip"; //开通Vip
    public static final String GIVE_VIP = "giveVip"; //赠送Vip
    public static final String PACKAGE_VALUE_PAY = "Sign=WXPay";
    /**
     * The bind and login requests differ only in this state string, which the SDK returns in the
     * auth reply so the handler can tell the two flows apart.
     */
    public static final String STATE_BIND_AUTH = "app_wx_bind_auth";
    public static final String STATE_LOGIN = "my_app_wx_login";
    public static final String SCOPE_USERINFO = "snsapi_userinfo";
    public static final String AUTH_CODE_GRANT_TYPE = "authorization_code";

    //创建并注册微信接入实例
    public WeChatManager() {
        // The false argument turns off the SDK's signature check. registerApp follows at once so
        // that later requests are sent under this app id.
        api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //获取单例实例
    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    /**
     * 轻应用分享
     *
     * @param title       分享标题
     * @param description 分享描述
     * @param url         分享网页链接
     * @param scene       场景
     */
    public final void shareWebpage(String title, String description, String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The launcher icon is decoded at full size and scaled to 150x150, and then the full-size
        // copy is recycled. The thumbnail is sent as JPEG bytes at quality 100.
        Bitmap thumb = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = ConvertUtils.bitmap2Bytes(scaledBitmap, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike shareImage, this uses a fixed transaction string, so every webpage share carries
        // the same value.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享到会话
     *
     * @param title       分享标题
     * @param description 分享描述
     * @param url         分享网页链接
     */
    public void shareWebpageToSession(String title, String description, String url) {
        shareWebpage(title, description, url, 0); //会话场景
    }

    /**
     * 分享到朋友圈
     *
     * @param title       分享标题
     * @param description 分享描述
     * @param url         分享网页链接
     */
    public void shareWebpageToTimeline(String title, String description, String url) {
        shareWebpage(title, description, url, SCENE_TIMELINE);
    }


    /**
     * 微信支付
     *
     * @param info 微信预下单信息
     */
    public void payUnified(PayInfo info) {
        // info must be non-null. Every field except packageValue is copied unchanged from it, so a
        // null field reaches the SDK as null.
        PayReq payReq = new PayReq();
        payReq.appId = info.getAppId(); //微信开放平台审核通过的应用APPID
        payReq.partnerId = info.getPartnerId(); //微信支付分配的商户号
        payReq.prepayId = info.getPrepayId(); //微信返回的支付交易会话ID
        payReq.nonceStr = info.getNonceStr(); //随机字符串
        payReq.timeStamp = info.getTimeStamp(); //时间戳
        payReq.packageValue = PACKAGE_VALUE_PAY; //暂填写固定值
        payReq.sign = info.getSign(); //签名
        payReq.extData = info.getExtData(); //用户自定义数据包
        api.sendReq(payReq);
    }

    /**
     * 分享图片到微信
     *
     * @param img   图片
     * @param scene 场景
     */
    public final void shareImage(Bitmap img, int scene) {
        WXImageObject imgObj = new WXImageObject(img);
        // createScaledBitmap can return its input when no scaling is needed, so img is recycled
        // only when thumb is a separate bitmap. In that case the caller's bitmap is unusable
        // afterwards.
        Bitmap thumb = Bitmap.createScaledBitmap(img, 150, 150, true);
        if (thumb != img) img.recycle();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = ConvertUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A clock reading of 12345 ms gives "img12345", so two shares made in the same millisecond
        // get the same id.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享图片到会话
     *
     * @param img 图片
     */
    public void shareImageToSession(Bitmap img) {
        shareImage(img, 0); //会话场景
    }

    /**
     * 绑定授权
     */
    public void bindWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_BIND_AUTH;
        // Without the WeChat app installed, nothing is sent and the user only sees a short toast.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            Toast.makeText(App.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理Intent
     *
     * @param intent  Intent
     * @param handler 事件处理器
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // The SDK parses the intent and calls onReq or onResp on handler, which is how the results
        // of sendReq calls reach the app.
        api.handleIntent(intent, handler);
    }

    /**
     * 分享图片到朋友圈
     *
     * @param img 图片
     */
    public void shareImageToTimeline(Bitmap img) {
        shareImage(img, SCENE_TIMELINE);
    }

    /**
     * 微信登录
     */
    public void loginWeChat() {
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
     * 返回唯一符以将消息与请求对应起来
     *
     * @param type 类型
     * @return 唯一符
     */
    public final String buildTransaction(String type) {
        // A null type yields only the millisecond time, for example "12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
