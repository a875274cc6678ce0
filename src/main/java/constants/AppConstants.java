package constants;

/**
 * The login types stored under sp_last_login (the login screen marks the last one used).
 */
public class AppConstants {
    public static final int LOGIN_TYPE_ONE_KEY = 0;
    public static final int LOGIN_TYPE_WECHAT = 1;
    public static final int LOGIN_TYPE_PHONE = 2;

    /** Token (carrier one-key) login. */
    public static final int loginTypeToken = LOGIN_TYPE_ONE_KEY;
    public static final int loginType = LOGIN_TYPE_ONE_KEY;
    /** A one-key login that went on to bind a phone. */
    public static final int lastLoginType = LOGIN_TYPE_ONE_KEY;
    public static final int loginTypePhone = LOGIN_TYPE_PHONE;

    /** WeChat login, under the names each flavour's WeChat callback uses. */
    public static final int lastLoginTime = LOGIN_TYPE_WECHAT;
    public static final int LAST_LOGIN_VALUE = LOGIN_TYPE_WECHAT;
    public static final int LAST_LOGIN_TYPE = LOGIN_TYPE_WECHAT;
    public static final int LAST_LOGIN = LOGIN_TYPE_WECHAT;

    /** The order being paid: its trade number, pay channel ("alipay" / "weixinpay") and amount in yuan. */
    public static String outTradeNo = "";
    public static String payChannel = "";
    public static float payAmount;

    /** Profile completeness (dataDegree, in %) a woman needs before greeting/chatting from the lists. */
    public static final int MIN_PROFILE_DEGREE = 40;
}
