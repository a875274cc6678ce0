/*
 * Builds and drives the UI of the Shanyan one-key login screen. buildLoginDialog assembles a
 * ShanYanUIConfig with a custom consent view, a loading view and a row of WeChat and phone
 * buttons, and most other methods forward to the OneKeyLoginManager singleton. The shared instance
 * remembers which login path was chosen in loginType and whether the protocol was accepted. The
 * WeChat and phone buttons either log in at once or show the consent view, and its agree button
 * then resumes the stored path. onLoginResult, once registered, keeps these fields in step with
 * events from the SDK screen.
 */
package app.analytics;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.login.PhoneLoginActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;

import constants.AppConstants;
import com.blankj.utilcode.util.LogUtils;
import wechat.WeChatManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginDialog {

    /**
     * Read by onAgreeClick to pick which login to resume; release and onLoginResult set it back to
     * 0.
     */
    public int loginType;//0表示一键登录，1表示微信登录，2表示手机号登录
    /**
     * Only read when the config is built, where it becomes the builder's initial privacy state, so
     * setProtocolState must run before buildLoginDialog to affect it.
     */
    public boolean privacyAgreed;
    /**
     * Decides whether the WeChat and phone buttons log in directly or show the consent view first;
     * set by agree, setProtocolState and onLoginResult, cleared by release.
     */
    public boolean protocolAccepted = false;
    public Toast toast;
    /**
     * The inflated consent view; null before buildLoginDialog and after release, in which case
     * show and hide do nothing.
     */
    public RelativeLayout loginView;

    public LoginDialog() {
        loginType = 0;
    }

    /**
     * The handlers mix fields of this object with calls on getInstance(), so they act on one
     * object only when buildLoginDialog ran on the shared instance.
     */
    public static LoginDialog getInstance() {
        return SingletonHolder.get();
    }

    public void setProtocolState(boolean isAgree) {
        privacyAgreed = isAgree;
        protocolAccepted = isAgree;
    }

    /**
     * Swaps full-width brackets, exclamation mark, colon and comma for ASCII ones and removes 『
     * and 』, then trims; e.g. "【提示】：好！" becomes "[提示]:好!". The 《 and 》 marks are kept, which the
     * clickable titles in buildLoginDialog rely on. A null text throws.
     */
    public static String normalizeText(String text) {
        String result = text;
        result = result.replaceAll("【", "[");
        result = result.replaceAll("】", "]");
        result = result.replaceAll("！", "!");
        result = result.replaceAll("：", ":");
        result = result.replaceAll("，", ",");
        Pattern pattern = Pattern.compile("[『』]");
        Matcher matcher = pattern.matcher(result);
        result = matcher.replaceAll("");
        return result.trim();
    }

    /**
     * Closes the SDK auth screen, removes the SDK listeners and resets the view, toast, loginType
     * and protocolAccepted; privacyAgreed is left as it was.
     */
    public void release() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        loginView = null;
        toast = null;
        loginType = 0;
        protocolAccepted = false;
    }

    public void show() {
        if (loginView != null) {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (loginView != null) {
            loginView.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the clicked span text exactly, 《》 marks included; any other text opens nothing, and
     * a null string throws.
     */
    public static void openAgreement(Context context, String aString) {
        if (aString.equals("《隐私政策》")) {
            WebActivity.start(context, WebUrls.buildCommonUrl(WebUrls.privacyProtocolUrl), "隐私政策");
        } else if (aString.equals("《用户协议》")) {
            WebActivity.start(context, WebUrls.buildCommonUrl(WebUrls.agreementProtocolUrl), "用户协议");
        }
    }

    /**
     * Sends a down and then an up event at screen point (x, y); Instrumentation.sendPointerSync
     * blocks and must not be called on the main thread, and any exception is only logged.
     */
    public static void simulateTap(float x, float y) {
        try {
            Instrumentation IST = new Instrumentation();
            IST.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
            IST.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            LogUtils.d("模拟点击" + x + ", " + y);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    public static void simulateTapAsync(float x, float y) {
        // Runs the tap on a new thread, so it can be called from the main thread.
        new Thread(() -> simulateTap(x, y)).start();
    }

    /**
     * Runs when the consent view's agree button is tapped: ticks the SDK checkbox, hides the view,
     * then resumes by loginType, 1 to WeChat, 2 to the phone login screen and any other value to
     * the SDK's own login click.
     */
    private void onAgreeClick(View view) {
        getInstance().setAgreementCheck(true);
        hide();
        protocolAccepted = true;
        switch (loginType) {
            case 1:
                getInstance().setProtocolFlag(false);
                WeChatManager.getInstance().loginWeChat();
                break;
            case 2:
                ActivityUtils.startActivity(PhoneLoginActivity.class);
                break;
            default:
                OneKeyLoginManager.getInstance().performLoginClick();
                break;
        }
    }

    /**
     * Unticks the SDK checkbox and hides the view; loginType and protocolAccepted stay as they
     * were.
     */
    private void onCancelClick(View view) {
        getInstance().setAgreementCheck(false);
        hide();
    }

    private void onWechatLoginClick(View view) {
        // Stored before the check, so that agreeing later in the consent view resumes WeChat
        // login.
        loginType = 1;
        if (protocolAccepted) {
            WeChatManager.getInstance().loginWeChat();
        } else {
            getInstance().show();
        }
    }

    private void onPhoneLoginClick(View view) {
        // Same flow as the WeChat button, with 2 making the agree button open the phone login
        // screen.
        loginType = 2;
        if (protocolAccepted) {
            ActivityUtils.startActivity(PhoneLoginActivity.class);
        } else {
            getInstance().show();
        }
    }

    public void setAgreementCheck(boolean isChecked) {
        OneKeyLoginManager.getInstance().setCheckBoxValue(isChecked);
    }

    public void setProtocolFlag(boolean checked) {
        OneKeyLoginManager.getInstance().BAaab(checked);
    }

    public void registerOpenHandler(Context context) {
        // The lambda captures context, so that context stays reachable as long as the SDK holds
        // the callback.
        OneKeyLoginManager.getInstance().AbBAAABaB((webUrl, title) -> openWebPage(context, webUrl, title));
    }

    public void initSdk(Context context) {
        OneKeyLoginManager.getInstance().aBBbb(context);
    }

    public void requestLogin(OpenLoginAuthListener resultCallback, OneKeyLoginListener failureCallback) {
        OneKeyLoginManager.getInstance().openLoginAuth(false, resultCallback, failureCallback);
    }

    public void requestPreLogin(GetPhoneInfoListener apiErrorCallback) {
        OneKeyLoginManager.getInstance().getPhoneInfo(apiErrorCallback);
    }

    public void showDialog(ShanYanUIConfig uiConfig) {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
    }

    public void loginWithToken(Context context, InitListener mTokenRet) {
        OneKeyLoginManager.getInstance().init(context, "YOUR_APP_ID", mTokenRet);
    }

    public void clearLoginCache(Context context) {
        OneKeyLoginManager.getInstance().clearScripCache(context);
    }

    /**
     * Must be called for onLoginResult to receive events; without it loginType and
     * protocolAccepted only change through this class's own buttons.
     */
    public void registerLoginListener() {
        OneKeyLoginManager.getInstance().setActionListener((i, code, msg) -> onLoginResult(i, code, msg));
    }

    /**
     * Traces by event number: i 3 with code 0 resets loginType to 0 and shows the consent view; i
     * 2 sets protocolAccepted to code == 1, so code 1 gives true and any other code false; all
     * other events are ignored.
     */
    private void onLoginResult(int i, int code, String msg) {
        if (i == 3 && code == 0) {
            loginType = 0;
            getInstance().show();
        } else if (i == 2) {
            protocolAccepted = code == 1;
        }
    }

    /**
     * Creates fresh views on each call and stores loginView and toast on this object, replacing
     * any earlier ones; the returned config carries privacyAgreed as it is at this moment.
     */
    public ShanYanUIConfig buildLoginDialog(Context context) {
        Drawable launcherDrawable = context.getResources().getDrawable(R.drawable.app_launcher);
        Drawable mCheckedImgDrawable = context.getResources().getDrawable(R.mipmap.zentetec_ic_agreement_check);
        Drawable mUncheckedImgDrawable = context.getResources().getDrawable(R.mipmap.zentetec_ic_agreement_uncheck);
        Drawable mLoginBtnBgDrawable = context.getResources().getDrawable(com.zentetec.map.R.drawable.zentetec_bg_sure_btn);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.setMargins(0, 0, 0, 0);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setLayoutParams(lp1);

        ImageView imageView1 = new ImageView(context);
        imageView1.setImageResource(R.drawable.app_launcher);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(110), ConvertUtils.dp2px(110));
        lp2.setMargins(0, ConvertUtils.dp2px(150), 0, 0);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView1.setLayoutParams(lp2);

        // Row of WeChat and phone buttons pinned 80dp above the bottom; bindLoginOptions marks the
        // last used one and wires its clicks.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.login_other_login_item, null);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.setMargins(0, 0, 0, ConvertUtils.dp2px(80));
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(lp3);
        bindLoginOptions(relativeLayout);

        // A toast whose view is a bare View, handed to the builder as the privacy custom toast, so
        // it shows no text.
        toast = new Toast(context);
        toast.setView(new View(context));

        ImageView toastBtn = new ImageView(context);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.setMargins(0, 0, 0, ConvertUtils.dp2px(170));
        lp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.width = 20;
        lp4.height = 20;
        toastBtn.setImageResource(R.mipmap.zentetec_ic_login_logo);
        toastBtn.setLayoutParams(lp4);

        //自定义loading文案
        RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        loadingView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = loadingView.findViewById(com.zentetec.map.R.id.tv_message);
        textView.setText("登录中");

        //自定义隐私条款弹窗样式
        loginView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_protocol_login, null);
        loginView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cancel only hides, while agree resumes the login path stored in loginType.
        loginView.findViewById(R.id.login_privace_cancel).setOnClickListener(this::onCancelClick);
        loginView.findViewById(R.id.login_privacy_ensure).setOnClickListener(this::onAgreeClick);
        TextView protocolTv = loginView.findViewById(R.id.protocol_tv);
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The normalized text gets clickable spans on the two 《》 titles, each click passing the
        // matched title to openAgreement.
        protocolTv.setText(ColorTextUtils.setSpanClick(normalizeText(context.getString(R.string.dialog_protocol_text1)), R.color.login_text_protocol, aString -> openAgreement(context, aString), new String[]{"《隐私政策》", "《用户协议》"}));

        // Custom views are added in builder order: the logo first, then the login row, then the
        // full-screen image.
        return new ShanYanUIConfig.Builder()
                .addCustomPrivacyAlertView(loginView)
                .bAbba(true)
                .aaabB(false)
                .setLoadingView(loadingView)
                .addCustomView(imageView1, false, false, null)
                .bBaa(true)
                .setLogBtnText("一键登录")
                .setLogBtnTextSize(18)
                .abbb(43)
                .AbbAABbB(165)
                .aAAAaBbb(250)
                .setLogBtnImgPath(mLoginBtnBgDrawable)
                .AaABaaAB(156)
                .AaabBbAB(86)
                .abAaAababA(86)
                .setLogoImgPath(launcherDrawable)
                .aaaBbAa(252)
                .AAbAABA(22)
                .Aabb(true)
                .BBABbabAb(context.getResources().getColor(R.color.privacy_txt))
                .aaBbBAaA(228)
                .abABbBaAAA(9)
                .ABBA(Color.parseColor("#FF6083"))
                .setCheckedImgPath(mCheckedImgDrawable)
                .setUncheckedImgPath(mUncheckedImgDrawable)
                .setCheckBoxWH(12, 12)
                .setcheckBoxOffsetXY(0, 6)
                .setCheckBoxMargin(5, 0, 0, 5)
                .AabB(20)
                .ABAbBaBBbb(75)
                .aBBbAabAa(10)
                .setAppPrivacyColor(context.getResources().getColor(R.color.privacy_txt), context.getResources().getColor(R.color.privacy_txt))
                .setAppPrivacyOne("隐私政策", WebUrls.buildCommonUrl(WebUrls.privacyProtocolUrl))
                .setAppPrivacyTwo("用户协议", WebUrls.buildCommonUrl(WebUrls.agreementProtocolUrl))
                .setPrivacyText("登录即同意", "、", "、", "", "")
                .setPrivacyCustomToast(toast)
                .bBbbabba(false)
                .AABBB(false)
                .setPrivacyState(privacyAgreed)
                .addCustomView(relativeLayout, false, false, null)
                .addCustomView(imageView, false, false, null)
                .build();
    }

    /**
     * Only a saved value equal to the phone or WeChat constant makes a mark visible; any other
     * value leaves both marks as the layout set them.
     */
    public final void bindLoginOptions(RelativeLayout layout) {
        RelativeLayout weixinLogin = layout.findViewById(R.id.login_weixin);
        RelativeLayout phoneLogin = layout.findViewById(R.id.login_phone);
        ImageView mLastPhoneImage = layout.findViewById(R.id.ivPhoneLast);
        ImageView mLastWxImage = layout.findViewById(R.id.ivWechatLast);
        // This local shadows the field, so the saved value never changes the field loginType.
        int loginType = SPUtils.getInstance().getInt("sp_last_login");
        if (loginType == AppConstants.LOGIN_TYPE_PHONE) {//手机登录
            mLastPhoneImage.setVisibility(View.VISIBLE);
        } else if (loginType == AppConstants.LOGIN_TYPE_WECHAT) {//微信登录
            mLastWxImage.setVisibility(View.VISIBLE);
        }
        weixinLogin.setOnClickListener(this::onWechatLoginClick);
        phoneLogin.setOnClickListener(this::onPhoneLoginClick);
    }

    public static void openWebPage(Context context, String webUrl, String title) {
        WebActivity.start(context, webUrl, title);
    }

    /**
     * The instance is created once, when this holder class is first initialised, under the JVM's
     * class-initialisation lock.
     */
    public static class SingletonHolder {
        public static final LoginDialog instance = new LoginDialog();

        public static LoginDialog get() {
            return instance;
        }
    }
}
