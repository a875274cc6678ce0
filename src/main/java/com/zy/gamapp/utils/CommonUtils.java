/*
 * Static helpers shared across the app, grouped by job: route strings such as ".ui.XActivity?k=v"
 * become explicit intents, lists are cut into pages, device identifiers and user flags are read,
 * the push SDK that matches the device brand is started, and strings and numbers are converted
 * with fallbacks. To start an activity, parseQueryParams turns the query into extras,
 * resolveActivityName may pick a variant class and drops the query, and the root package is this
 * class's own name cut before ".utils". The static id fields and activityNames are filled on first
 * use and kept for the life of the process. Many flag readers use the SPUtils store keyed by the
 * current user id, so their answers depend on who is logged in at the time of the call. The gate
 * methods combine these flags and show a DialogHelper dialog when a check fails.
 */
package com.zy.gamapp.utils;

import org.greenrobot.eventbus.EventBus;
import family.state.AppConfig2;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.push.HmsMessaging;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.liteav.login.UserInfo;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.util.VivoPushException;
import com.zy.gamapp.App;
import com.zy.gamapp.business.MapDeserializer;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.LocationResponse;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 公共工具类
 */
public class CommonUtils {
    /**
     * Used only to tag the log lines written when the Huawei push switch completes.
     */
    public static final String LOG_TAG = "CommonUtils";
    /**
     * Cached identifiers, empty until their getter first runs. getUserAgent, getImei and
     * getDeviceId also fetch again while the cached value is "unknown". getAndroidId and
     * getUniqueDeviceId fetch again only while the value is empty.
     */
    public static String userAgent = "";
    public static String imei = "";
    public static String androidId = "";
    public static String deviceId = "";
    public static String uniqueDeviceId = "";
    /**
     * Fully qualified manifest activity names, loaded by containsActivity on first use.
     */
    public static List<String> activityNames = new ArrayList<>();

    /**
     * 判断字符是否为英文字母或空白
     */
    public static boolean isLatinOrSpace(char ch) {
        // The pattern is compiled again on every call. It tests a single char: 'a' and '\n' give
        // true, while '1' and 'é' give false.
        String regex = "[a-zA-Z\\s\r\n]+";
        return Pattern.compile(regex).matcher(Character.toString(ch)).matches();
    }

    /**
     * 判断字符是否为表情或空白
     */
    public static boolean isEmojiOrSpace(char ch) {
        // The surrogate ranges only match when the whole string is a surrogate pair. A single char
        // is passed here, so those alternatives can never match one char; surrogate halves are
        // therefore checked separately.
        String regex = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|\\s|[&*]";
        // Besides surrogate halves, a char matches if it lies in U+2600 to U+27FF, is whitespace,
        // or is '&' or '*'. For example ' ' and '*' give true and 'a' gives false.
        return Character.isSurrogate(ch) || Pattern.compile(regex).matcher(Character.toString(ch)).matches();
    }

    /**
     * Whether ch is an emoji code unit: either half of a surrogate pair (the emoji planes) or a
     * symbol of the U+2600-U+27FF block.
     */
    public static boolean isEmoji(char ch) {
        // Any surrogate half counts, so every supplementary character is treated as an emoji, not
        // only pictographs. '☀' (U+2600) gives true.
        return Character.isSurrogate(ch) || (ch >= '\u2600' && ch <= '\u27ff');
    }

    /** text without its emojis. */
    public static String filterText(String text) {
        // A null input is returned as null, and an empty input returns "".
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        // Works one UTF-16 code unit at a time. A two-unit emoji is removed because both of its
        // halves fail the isEmoji test.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!isEmoji(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Takes the text after the last '?', splits it on '&' and then on '=', and URL-decodes each
     * part as UTF-8. For example ".ui.XActivity?id=5&name=a%20b" gives {id=5, name=a b}. Input
     * with no '?' gives an empty map, and when a key repeats, the last value wins. Any exception,
     * such as a null input or a bad percent escape, ends parsing quietly and returns the pairs
     * gathered so far.
     */
    public static Map<String, String> parseQueryParams(String urlString) {
        Map<String, String> params = new HashMap<>();
        try {
            if (urlString.contains("?")) {
                int startIndex = urlString.lastIndexOf("?") + 1;
                String paramString = urlString.substring(startIndex);
                String[] paramPairs = paramString.split("&");  // Split by '&' to get individual key-value pairs
                for (String paramPair : paramPairs) {
                    // A pair without "=" is put with an empty value. Values that contain
                    // "=" keep only the part before the second "=".
                    String[] keyValue = paramPair.split("=");  // Split by '=' to separate the key and value
                    String decodedKey = URLDecoder.decode(keyValue[0], "UTF-8"); // Decode the parameter key and value.
                    String decodedValue = URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8");
                    params.put(decodedKey, decodedValue);
                }
            }
        } catch (Exception e) {
        }

        return params;
    }

    /**
     * Each query parameter of target becomes a String extra. FLAG_ACTIVITY_NEW_TASK lets a context
     * that is not an activity, such as the application, start the screen. Any failure, including a
     * class that does not exist, is printed and ignored.
     */
    public static void startNewTaskActivity(Context context, String target) {
        try {
            // 解析url的参数
            Map<String, String> paramsMap = parseQueryParams(target);
            String packageName = CommonUtils.class.getName();
            // Gets the app's root package: "com.zy.gamapp.utils.CommonUtils" cut one char before
            // "utils" gives "com.zy.gamapp". Because target starts with ".", joining the two
            // yields "com.zy.gamapp.ui.XActivity".
            packageName = packageName.substring(0, packageName.indexOf("utils") -1);
            Intent intent = new Intent();
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Must run before setClassName. It strips the query and may swap in a variant class,
            // so only a plain class name is passed on.
            target = CommonUtils.resolveActivityName(target);
            intent.setClassName(context, packageName + target);
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether target (".ui.XActivity?k=v", relative to the app's root package, as
     * startNewTaskActivity takes it) names an activity class of the app.
     */
    public static boolean isActivityClassName(String target) {
        // The leading "." is required because the name is added straight to the root package.
        if (TextUtils.isEmpty(target) || !target.startsWith(".")) {
            return false;
        }
        String packageName = CommonUtils.class.getName();
        packageName = packageName.substring(0, packageName.indexOf("utils") - 1);
        int query = target.indexOf('?');
        String path = query >= 0 ? target.substring(0, query) : target;
        try {
            // Class.forName loads and initializes the class. The result is true only for
            // subclasses of Activity, so a class at that path that is not an activity gives false.
            return android.app.Activity.class.isAssignableFrom(Class.forName(packageName + path));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Works like startNewTaskActivity, but the extras come from a typed map and no NEW_TASK flag
     * is added, so the context has to be one that can start activities directly. Exceptions are
     * printed and ignored.
     */
    public static void startActivityWithMap(Context context, String target, Map<String, Object> paramsMap) {
        try {
            String packageName = CommonUtils.class.getName();
            packageName = packageName.substring(0, packageName.indexOf("utils") -1);
            Intent intent = new Intent();
            for (Map.Entry<String, Object> e : paramsMap.entrySet()) {
                // Only Integer, String, Float, Long and Boolean values become extras, unboxed to
                // the matching putExtra overload. Other types, such as Double or lists, and null
                // values are skipped without notice.
                if (e.getValue() instanceof Integer) {
                    intent.putExtra(e.getKey(), (Integer) e.getValue());
                }
                if (e.getValue() instanceof String) {
                    intent.putExtra(e.getKey(), (String) e.getValue());
                }
                if (e.getValue() instanceof Float) {
                    intent.putExtra(e.getKey(), (Float) e.getValue());
                }
                if (e.getValue() instanceof Long) {
                    intent.putExtra(e.getKey(), (Long) e.getValue());
                }
                if (e.getValue() instanceof Boolean) {
                    intent.putExtra(e.getKey(), (Boolean) e.getValue());
                }
            }
            target = CommonUtils.resolveActivityName(target);
            intent.setClassName(context, packageName + target);
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extras come from the query of url, while the class comes from target, so the two strings
     * can differ. No NEW_TASK flag is added.
     */
    public static void startActivityByUrl(Context context, String target, String url) {
        try {
            // 解析url的参数
            Map<String, String> paramsMap = parseQueryParams(url);
            String packageName = CommonUtils.class.getName();
            packageName = packageName.substring(0, packageName.indexOf("utils") -1);
            Intent intent = new Intent();
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
            target = CommonUtils.resolveActivityName(target);
            intent.setClassName(context, packageName + target);
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a relative route to the class to launch. A null or empty input gives "". Otherwise
     * ".NewUserDetailActivity" may be swapped for a variant and everything from the last '?'
     * onward is removed.
     */
    public static String resolveActivityName(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        if (target.contains(".NewUserDetailActivity")) {
            // The V2 swap runs first, and its result still contains ".NewUserDetailActivity". So a
            // package that also matches below ends up with ".TXNewUserDetailActivityV2" or
            // ".MYNewUserDetailActivityV2".
            if (AppConfig2.INSTANCE.getCurrentAppFeature().isHomePageVersionV2()) {
                target = target.replace(".NewUserDetailActivity", ".NewUserDetailActivityV2");
            }

            String appPackageName = AppUtils.getAppPackageName();
            // These four package names switch to the TX-prefixed detail screen.
            if (appPackageName.equals("com.gdwk.tangxin") || appPackageName.equals("com.bcm.hiface") ||
                    appPackageName.equals("com.chat.nearby") || appPackageName.equals("same.city.look")) {
                target = target.replace(".NewUserDetailActivity", ".TXNewUserDetailActivity");
            }

            if (appPackageName.equals("com.zy.miyue")) {
                target = target.replace(".NewUserDetailActivity", ".MYNewUserDetailActivity");
            }
        }
        // Cuts at the last '?', the same split point that parseQueryParams uses. For example
        // ".ui.XActivity?a=1" gives ".ui.XActivity".
        if (target.contains("?")) {
            int startIndex = target.lastIndexOf("?");
            target = target.substring(0, startIndex);
        }
        return target;
    }


    public static int getPageCount(List userList, int pageSize) {
        int pageCount;
        int mallSize = userList.size();
        // Rounds up: 25 items with pageSize 10 give 2 full pages plus 1 for the remaining 5, so 3
        // pages. An empty list gives 0. pageSize must be non-zero, or the modulo throws
        // ArithmeticException.
        if (mallSize % pageSize == 0) {
            pageCount = mallSize / pageSize;
        } else {
            pageCount = mallSize / pageSize + 1;
        }
        return pageCount;
    }


    // 获取IP位置
    public static String getIpFromLocation(String ip_location){
        String currentAddress = "";
        try {
            // When the argument is empty, the location JSON cached under "sp_ip_location" is
            // parsed instead. The IP is read only when status is 0. Any parse error or missing
            // field is printed, and "" is returned.
            LocationResponse loResp = GsonUtils.fromJson(TextUtils.isEmpty(ip_location) ? SPUtils.getInstance().getString("sp_ip_location") :
                    ip_location, LocationResponse.class);
            if (loResp.getStatus() == 0) {
                currentAddress = loResp.getResult().getIp();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return currentAddress;
    }

    // 获取城市位置
    public static String getCityFromLocation(String ip_location){
        String currentAddress = "";
        try {
            // Reads the same JSON as getIpFromLocation, with the same fallback and error handling,
            // but returns the city under ad_info.
            LocationResponse loResp = GsonUtils.fromJson(TextUtils.isEmpty(ip_location) ? SPUtils.getInstance().getString("sp_ip_location") :
                    ip_location, LocationResponse.class);
            if (loResp.getStatus() == 0) {
                currentAddress = loResp.getResult().getAd_info().getCity();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return currentAddress;
    }

    /**
     * offset is a 1-based page number and is clamped to the range 1 to pageCount, so asking for
     * page 0 gives page 1. A null or empty list gives null. The result is a subList view backed by
     * fullList, so later structural changes to fullList make it invalid. size must be positive.
     */
    public static List paginate(List fullList, int offset, int size) {
        if (fullList == null) {
            return null;
        }
        if (fullList.size() == 0) {
            return null;
        }
        List pageList;
        int toIndex;
        int fromIndex;
        int pageCount;
        int fullListSize = fullList.size();

        if (fullListSize % size == 0) {
            pageCount = fullListSize / size;
        } else {
            pageCount = (fullListSize / size + 1);
        }
        if (offset < 1) {
            offset = 1;
        }
        if (offset > pageCount) {
            offset = pageCount;
        }
        if (offset != pageCount) {
            fromIndex = (offset - 1) * size;
            toIndex = fromIndex + size;
        } else {
            // On the last page, toIndex becomes exactly fullListSize. With 25 items, size 10 and
            // offset 5, offset is clamped to 3, so fromIndex is 20 and toIndex is 20 + (25 - 20) =
            // 25.
            fromIndex = (offset - 1) * size;
            toIndex = (fromIndex + (fullListSize - size * (offset - 1)));
        }
        pageList = fullList.subList(fromIndex, toIndex);
        return pageList;
    }

    /**
     * 分割List
     *
     * @param list     需要分割的list
     * @param pageSize 每页多少条数据
     * @return 分割后的list
     */
    public static <T> List<List<T>> partitionList(List<T> list, int pageSize) {
        // A null or empty list, or pageSize below 1, gives an immutable empty list.
        if (list == null || list.isEmpty() || pageSize < 1) {
            return Collections.emptyList();
        }
        int size = list.size();
        // Rounds up: (25 + 10 - 1) / 10 = 3 pages. Each page is a subList view of list, not a
        // copy.
        int pages = (size + pageSize - 1) / pageSize; // 计算需要分割的页数
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            int fromIndex = i * pageSize;
            int toIndex = Math.min((i + 1) * pageSize, size);
            List<T> subList = list.subList(fromIndex, toIndex);
            result.add(subList);
        }
        return result;
    }

    /**
     * Unlike partitionList, each page is a new ArrayList copied by getPage, so the pages do not
     * depend on list. An empty list gives an empty result, and pageSize 0 throws
     * ArithmeticException.
     */
    public static <T> ArrayList<ArrayList<T>> partition(ArrayList<T> list, int pageSize) {
        ArrayList<ArrayList<T>> result = new ArrayList<>();
        int totalPages = list.size() / pageSize;
        if (list.size() % pageSize != 0) {
            totalPages += 1;
        }

        for (int pageIndex = 0; pageIndex < totalPages; pageIndex++) {
            ArrayList<T> newList = getPage(pageIndex, pageSize, list);
            result.add(newList);
        }

        return result;
    }

    /**
     * pageIndex is 0-based, and the end is clamped to the list size. Index 2 with pageSize 10 on
     * 25 items copies elements 20 to 24. A page past the end gives an empty list.
     */
    public static <T> ArrayList<T> getPage(int pageIndex, int pageSize, ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<>();
        int page = pageIndex * pageSize;
        int last = Math.min(page + pageSize, list.size());
        for (int i = page; i < last; i++) {
            newList.add(list.get(i));
        }
        return newList;
    }

    // 获取user_agent
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent) || userAgent.equals("unknown")) {
            // "http.agent" is the system property that holds the platform's default HTTP user
            // agent.
            userAgent = System.getProperty("http.agent");
        }
        return userAgent;
    }

    // 获取IMEI
    public static String getImei() {
        if (TextUtils.isEmpty(imei) || imei.equals("unknown")) {
            imei = Tracking.getImei2();
        }
        return imei;
    }

    // 获取安卓Id
    public static String getAndroidId() {
        // Only an empty value is fetched again. Unlike getImei, "unknown" is kept once cached.
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidID();
        }
        return androidId;
    }

    // 获取设备Id（优先使用OAID）
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("unknown")) {
            // The Tracking SDK's OAID is preferred. Tracking's own device id is used only when the
            // OAID is empty or "unknown". Whichever value is chosen stays cached in deviceId.
            String oaid = Tracking.getOaid(App.getInstance());
            if (TextUtils.isEmpty(oaid) || oaid.equals("unknown")) {
                deviceId = Tracking.getDeviceId();
            } else {
                deviceId = oaid;
            }
        }
        return deviceId;
    }

    // 获取UniqueDeviceId
    public static String getUniqueDeviceId() {
        if (TextUtils.isEmpty(uniqueDeviceId)) {
            uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
        }
        return uniqueDeviceId;
    }

    // 获取应用内所有Activity名称
    public static List<String> getActivityNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<String> activityNamesList = new ArrayList<>();
        try {
            // GET_ACTIVITIES fills packageInfo.activities with the manifest's activity entries.
            // Missing activity info gives null. An exception is printed and gives the list built
            // so far, which may be empty.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && packageInfo.activities != null) {
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    activityNamesList.add(activityInfo.name);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activityNamesList;
    }

    // 判定是否包含此Activity名称
    public static boolean containsActivity(String activityName) {
        // Loads the names on the first call, and again on any call while the cache is empty.
        if (activityNames.isEmpty()) {
            activityNames = getActivityNames(App.getContext());
        }

        if (activityNames == null || activityNames.isEmpty()) return false;

        for (String item : activityNames) {
            // This is a substring match, so "DetailActivity" matches both ".NewUserDetailActivity"
            // and ".NewUserDetailActivityV2". Pass a name specific enough to pick out one
            // activity.
            if (item.contains(activityName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isActivityName(String className) {
        // Checks only the string's shape. A route with a query, such as ".ui.XActivity?id=1",
        // gives false because it no longer ends in "Activity".
        return className.startsWith(".") && className.endsWith("Activity");
    }

    // 保留中文字符
    public static String keepChineseOnly(String description) throws PatternSyntaxException {
        // Removes every char outside the CJK ideograph range, then trims. For example "abc中文1"
        // gives "中文".
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        return pat.matcher(description).replaceAll("").trim();
    }

    // 去掉特殊字符
    public static String stripSpecialCharacters(String description) throws PatternSyntaxException {
        // The "$" anchor means at most one char is removed: the last one, and only if it falls
        // outside the class's ideograph and symbol ranges (and '|'). The lookbehinds keep a final
        // , ， 。 ？ ！ or !. For example "你好a" gives "你好", "你好ab" gives "你好a", and "你好!" is left
        // unchanged.
        String regEx = "[^\u4e00-\u9fa5|\ud83c\udf00-\ud83d\uddff|\ud83d\udc00-\ud83d\udfff|\u2600-\u27ff](?<!,)(?<!，)(?<!。)(?<!？)(?<!！)(?<!\\!)$";
        Pattern pat = Pattern.compile(regEx);
        return pat.matcher(description).replaceAll("").trim();
    }

    // 检测是否有未冻结的家庭模式
    public static boolean isFamilyModeEnabled(){
        // The checks run in order. If the feature flag is not 1, the result is false. If a current
        // family wrap exists, the result is true. Otherwise the result is true unless the per-user
        // "sp_is_invalid_mode" flag is set.
        if (AppConfig2.INSTANCE.getCurrentAppFeature().getFamilyOpenFlag() != 1) return false;
        if (AppConfig2.INSTANCE.currentFamilyWrap() != null) return true;
        return !SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_invalid_mode");
    }


    // 是否处于失效模式
    public static boolean isInvalidMode(){
        // Read from the current user's own SPUtils store, so every user has a separate value.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_invalid_mode");
    }

    // 检测模式是否开启
    public static boolean isModelEnabled(){
        // Read from the default store, not the per-user one, so the value is shared by every
        // account on the device.
        return SPUtils.getInstance().getBoolean("sp_model_enable");
    }

    /**
     * 判断是否实名认证，或者是男性用户
     */
    public static boolean isRealNameOrMale() {
        // 判定是否实名认证，或者是男性用户
        return UserInfo.getInstance().isMan() ||
                SPUtils.getInstance().getBoolean("sp_is_real_name");
    }

    /**
     * 是否实名
     */
    public static boolean isRealNameVerified() {
        // Read from the default store, so the value is not tied to the user id.
        return SPUtils.getInstance().getBoolean("sp_is_real_name");
    }

    /**
     * 是否活体
     */
    public static boolean isRealCertified() {
        return SPUtils.getInstance().getBoolean("sp_has_real_certification");
    }

    // 是否开启了小世界准入
    public static boolean isMomentEnterEnabled() {
        // A per-user flag, false when it was never stored.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_moment_enter_status");
    }

    // 是否开启前台服务（默认女性用户开启）
    public static boolean isForegroundServiceEnabled() {
        // When the key is absent, the default is !isMan(), so non-male users read true until a
        // value is stored.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId())
                .getBoolean("sp_open_foreground_service", !UserInfo.getInstance().isMan());
    }

    // 是否显示bling box
    public static boolean isBlingBoxShown() {
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_show_bling_box");
    }

    // 是否显示邀请入口
    public static boolean shouldShowInvite() {
        // Both the per-user flag and a non-empty stored invite URL are required.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_show_invite") &&
                !TextUtils.isEmpty(getInviteUrl());
    }

    // 保存InviteUrl
    public static void setInviteUrl(String inviteUrl) {
        // Stored under the current user id, so getInviteUrl reads it back only while the same user
        // is logged in.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_invite_url", inviteUrl);
    }

    // 获取InviteUrl
    public static String getInviteUrl() {
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_invite_url");
    }

    // 获取版本名称
    public static String getVersionName() {
        // Returns a fixed string, not the version of the installed package.
        return "1.0.1";
    }

    // 是否有手机号
    public static boolean isPhoneVerified() {
        return SPUtils.getInstance().getBoolean("sp_is_phone_verify");
    }

    // 初始化推送
    public static void initPushServices() {
        // Each vendor SDK is started only when PackageUtils reports that brand. Xiaomi, Huawei and
        // Honor form one else-if chain, so at most one of those three runs. The vivo, OPPO and
        // Meizu blocks are checked independently.
        if (PackageUtils.isVivo()) {
            try {
                //vivo推送 初始化
                PushConfig pushConfig = new PushConfig.Builder()
                        .agreePrivacyStatement(true)
                        .build();
                // agreePrivacyStatement(true) passes privacy consent at build time. A
                // VivoPushException is printed, and the other brands are still checked.
                PushClient.getInstance(App.getContext()).initialize(pushConfig);
            } catch (VivoPushException e) {
                e.printStackTrace();
            }
        }

        if (PackageUtils.isOppo()) {
            // oppo推送
            com.heytap.msp.push.HeytapPushManager.init(App.getContext(), true);
        }

        if (PackageUtils.isXiaomi()) {
            // 小米推送
            AppLogger.logDebug("小米推送小米离线推送");
            com.xiaomi.mipush.sdk.MiPushClient.registerPush(App.getContext(),
                    "YOUR_MI_APP_ID",
                    "YOUR_MI_APP_KEY");
        }else if (PackageUtils.isHuawei()) {
            // 华为推送
            HmsMessaging.getInstance(App.getContext()).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // turnOnPush completes asynchronously. This listener only logs the outcome,
                    // and on failure it logs the message of the task's exception.
                    if (task.isSuccessful()) {
                        Log.i(LOG_TAG, "huawei turnOnPush Complete");
                    } else {
                        Log.i(LOG_TAG, "Huawei turnOnPush failed: ret=" + task.getException().getMessage());
                    }
                }
            });
        } else if (PackageUtils.isHonor()) {
            // Honor's client is started with the application context and the flag true.
            HonorPushClient.getInstance().init(App.getContext(), true);
        }


        // 初始化魅族推送
        if (MzSystemUtils.isBrandMeizu(App.getContext())) {
            PushManager.register(App.getContext(), "", "");
        }

        if (PackageUtils.isOppo()) {
            com.heytap.msp.push.HeytapPushManager.init(App.getContext(), true);
        }


    }

    // 百分比转16进制，通用
    public static String toHexAlpha(float percentage) {
        // Turns a fraction into a two-digit uppercase hex alpha value, cutting off any fraction
        // after scaling. 0.5 gives (int)127.5 = 127, which is "7F", and 1.0 gives "FF". Inputs
        // above 1 give more digits, for example 2.0 gives "1FE".
        return String.format("%02X", (int) (percentage * 255));
    }

    // 原样返回传入的值
    public static String passThroughValue(String percentage) {
        return percentage;
    }

    // 原样返回传入的值
    public static String passThroughCallValue(String percentage) {
        return percentage;
    }

    public static double toDouble(String str){
        try {
            // null and empty give 0, and unparseable text is printed and also gives 0, so a 0
            // result cannot tell "0" apart from bad input.
            if (TextUtils.isEmpty(str)) {
                return 0;
            } else {
                return Double.parseDouble(str);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    // 转换为整数，为空或解析失败则返回0
    public static int toInt(String str){
        int val;
        try {
            if (TextUtils.isEmpty(str)) {
                val = 0;
            } else {
                // parseInt accepts only whole numbers, so "12.5" or " 3" fails and gives 0.
                val = Integer.parseInt(str);
            }
        }catch (Exception e){
            e.printStackTrace();
            val = 0;
        }
        return val;
    }

    // 读取当前静音状态
    // 0：静音、1：震动、2：响铃
    public static int getRingerMode() {
        try {
            // Maps the system mode to the app's codes: normal gives 2, vibrate gives 1, and
            // everything else, including a failure to read, gives 0.
            AudioManager audio = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audio.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) { // 响铃
                return 2;
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) { // 震动
                return 1;
            } else {
                return 0;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 设置静音状态
    public static void setRingerMode(int mode) {
        try {
            AudioManager audio = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
            // The mode goes straight to AudioManager, whose SILENT, VIBRATE and NORMAL constants
            // are 0, 1 and 2, the same codes getRingerMode returns. A SecurityException, for
            // example from a missing Do Not Disturb permission, is caught and printed.
            audio.setRingerMode(mode);
            audio.getStreamVolume(AudioManager.STREAM_RING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Java判断字符串是否以某个字符为结尾
     */
    public static boolean endsWithSuffix(String aString, String suffix) {
        // null or empty input gives false, even when suffix is empty.
        if(TextUtils.isEmpty(aString)) {
            return false;
        }
        return aString.endsWith(suffix);
    }

    // 是否需要刷新城市位置
    public static boolean shouldRefreshLocation() {
        long two_hours = SPUtils.getInstance().getLong("sp_two_hours");
        String ip_location = SPUtils.getInstance().getString("sp_ip_location");

        // A refresh is needed when the stored "sp_two_hours" timestamp is older than two hours by
        // DateUtils' test, or when no location JSON is cached.
        return DateUtils.isOlderThanTwoHours(two_hours) || TextUtils.isEmpty(ip_location);
    }

    // 时长格式化（分:秒），可传入：音频时长、视频时长
    public static String formatDuration(long totalSeconds) {
        // Hours are dropped: 3725 s leaves 125 after % 3600, which is 2 minutes, plus 5 seconds,
        // giving "02:05".
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    // 将较大的数值进行缩写显示
    public static String formatCount(double count) {
        // 150000 gives "15万" and 250000000 gives "2亿". The tests run in order, so the top
        // threshold is checked before the general 亿 branch. Values below 10000 are truncated, so
        // 9999.9 gives "9999".
        if (count >= 10000 && count < 100000000) {
            return (int) (count / 10000) + "万";
        } else if (count >= 99999997952.0) {
            return "999亿+";
        } else if (count >= 100000000) {
            return (int) (count / 100000000) + "亿";
        }

        return String.valueOf((int) count);
    }

    // 生成指定范围内的随机Int
    public static int randomInt(int range) {
        Random random = new Random();
        // The result runs from 0 up to range, with range excluded. range must be positive, or
        // IllegalArgumentException is thrown. A new Random is created on every call.
        return random.nextInt(range);
    }

    // 获取类型为2的装扮地址
    public static String getDressUpUrl(List<DressUp> dress_ups) {
        if (dress_ups != null && !dress_ups.isEmpty()) {
            // Returns the URL of the first dress-up whose type is 2. A null list, an empty list or
            // no match gives null.
            for (int i = 0; i < dress_ups.size(); i++) {
                DressUp dress_up = dress_ups.get(i);
                if (dress_up.getType() == 2) {
                    return dress_up.getUrl();
                }
            }

        }
        return null;
    }

    // 是否是认证用户（男性用户，或活体认证通过的女性用户）
    public static boolean isAdultVerified() {
        // Men pass at once. Anyone else passes only if the stored liveness flag
        // "sp_has_real_certification" is set.
        if (UserInfo.getInstance().isMan()) {
            return true;
        }

        return UserInfo.getInstance().isMan() || SPUtils.getInstance().getBoolean("sp_has_real_certification");
    }

    public static String[] splitString(String string, String delimiter) {
        // null or empty gives null. A string without delimiter gives a one-element array. contains
        // treats delimiter as plain text, but split treats it as a regular expression, so "|" or
        // "." split differently than the text suggests, and trailing empty parts are dropped.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        if (!string.contains(delimiter)) {
            String[] defaultStringArray = new String[1];
            defaultStringArray[0] = string;
            return defaultStringArray;
        }

        return string.split(delimiter);
    }

    public static int[] parseIndexPair(String input) {
        int[] indexArray = {0, 0};
        try {
            // "x#3_7" gives [3, 7]: the part after the first '#' is split on '_'. Input missing
            // either char gives [0, 0]. Both numbers are parsed before any is stored, so if the
            // second parse fails, the result stays [0, 0].
            if (input.contains("#") && input.contains("_")) {
                String[] pairs = input.split("#");
                String numbersPart = pairs[1];
                String[] numbers = numbersPart.split("_");

                int index1 = Integer.parseInt(numbers[0]);
                int index2 = Integer.parseInt(numbers[1]);

                indexArray[0] = index1;
                indexArray[1] = index2;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return indexArray;
    }

    /**
     * Empty or unparseable input gives -2, so callers can tell failure apart from a real -1 or 0.
     */
    public static int parseIntOrMinusTwo(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return -2;
            }
            return Integer.parseInt(value);
        }catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * defaultValue is returned for null, for empty input and for text that Float.parseFloat
     * rejects.
     */
    public static float toFloat(final String content, float defaultValue) {
        try {
            return TextUtils.isEmpty(content) ? defaultValue : Float.parseFloat(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static long toLong(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return 0L;
            }
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 使用正则表达式替换
     */
    public static String replaceByPattern(String input, Pattern pattern, String replacement) {
        // Empty input gives "". Any failure while replacing, such as a group reference in
        // replacement that the pattern lacks, also gives "", so the two cases look alike to the
        // caller.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            Matcher matcher = pattern.matcher(input);
            return matcher.replaceAll(replacement);
        } catch (Exception e) {
            return "";
        }
    }

    // 字符串转16进制
    public static String stringToHex(String str) {
        // Each UTF-16 unit is written as hex with no padding: "A" gives "41", '\n' gives only "a",
        // and chars above 0xFF give 3 or 4 digits. Only chars from 0x10 to 0xFF map to exactly two
        // digits, which is what hexToString reads back.
        String s = "";
        String s4;
        for (int i = 0; i < str.length(); i++) {
            int ch = (int) str.charAt(i);
            s4 = Integer.toHexString(ch);
            s = s + s4;
        }
        return s;
    }

    // 16进制转字符串
    public static String hexToString(String hex){
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Spaces are removed first. The string is then read in two-digit pairs, so an odd trailing
        // digit is ignored. A pair that is not hex leaves that byte as 0 and parsing goes on. The
        // bytes are decoded as UTF-8, so "48656c6c6f" gives "Hello".
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        String subStr = null;
        for (int i = 0; i < bytes.length; i++) {
            subStr = hex.substring(2 * i, 2 * i + 2);
            try {
                bytes[i] = (byte) (Integer.parseInt(subStr, 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            hex = new String(bytes, "UTF-8");
            new String();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hex;
    }

    public static boolean isRestricted() {
        // A restriction applies only to non-male users whose stored "sp_is_restricted" flag is
        // set.
        return !UserInfo.getInstance().isMan() && SPUtils.getInstance().getBoolean("sp_is_restricted");
    }

    /** A new avatar goes to review (and shows "审核中") except on channel group Q, as on the certification screen. */
    public static boolean isHeadImgReviewEnabled() {
        return !app.analytics.ChannelHelper.isChannelGroupQ();
    }

    public static boolean checkRealNameAndCertified(Context context) {
        // 判定是否实名认证，或者是男性用户
        if (!isRealNameOrMale()) {
            DialogHelper.getInstance().showRealNameDialog(context);
            return false;
        } else {
            if (isRestricted()) {
                DialogHelper.getInstance().showGeneralCertificationDialog(context);
                return false;
            }
        }
        return true;
    }

    public static boolean hasDefaultAvatar(){
        // true only for a non-empty avatar URL that contains "default_".
        if (TextUtils.isEmpty(UserInfo.getInstance().getAvatar())){
            return false;
        }else if(UserInfo.getInstance().getAvatar().contains("default_")){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isFullyVerified(){
        // isPhone is true when the phone is empty. All three must hold: a phone is present, the
        // real-name flag is set and the liveness flag is set.
        boolean isPhone = TextUtils.isEmpty(UserInfo.getInstance().getPhone());
        boolean isRealName = isRealNameVerified();
        boolean isRealCertified = isRealCertified();

        return !isPhone && isRealName && isRealCertified;
    }


    /**
     * 弹出实名认证框
     */
    public static boolean checkModelEnabledAndCertified(Context context) {
        // When the stored model flag is on, no checks run and the result is true. Otherwise the
        // flow is the same as checkRealNameAndCertified.
        boolean b = CommonUtils.isModelEnabled();
        if (b) {
        } else {
            // 判定是否实名认证，或者是男性用户
            if (!isRealNameOrMale()) {
                DialogHelper.getInstance().showRealNameDialog(context);
                return false;
            } else {
                if (isRestricted()) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(context);
                    return false;
                }
            }
        }
        return true;
    }

    public static String toHdImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "a/b.png" gives "a/b_hd.png". The suffix test is case-sensitive and needs the extension
        // at the very end, so ".PNG" or "b.png?x=1" come back unchanged.
        if (url.endsWith(".png")) {
            return url.substring(0, url.lastIndexOf(".png")) + "_hd.png";
        } else if (url.endsWith(".jpg")) {
            return url.substring(0, url.lastIndexOf(".jpg")) + "_hd.jpg";
        } else {
            return url;
        }
    }

    public static String toMirrorImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Same rule as toHdImageUrl with "_mir": "a/b.jpg" gives "a/b_mir.jpg".
        if (url.endsWith(".png")) {
            return url.substring(0, url.lastIndexOf(".png")) + "_mir.png";
        } else if (url.endsWith(".jpg")) {
            return url.substring(0, url.lastIndexOf(".jpg")) + "_mir.jpg";
        } else {
            return url;
        }
    }

    public static String toHdMirrorImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Combines both suffixes: "a/b.png" gives "a/b_hd_mir.png".
        if (url.endsWith(".png")) {
            return url.substring(0, url.lastIndexOf(".png")) + "_hd_mir.png";
        } else if (url.endsWith(".jpg")) {
            return url.substring(0, url.lastIndexOf(".jpg")) + "_hd_mir.jpg";
        } else {
            return url;
        }
    }

    public static Map<String, Object> parseJsonToMap(String jsonString) {
        // The TypeToken captures Map<String, Object>, so MapDeserializer applies only to that
        // exact type. Gson gives null for null or empty input, which is turned into an empty
        // HashMap. Malformed JSON is not caught and throws to the caller.
        Type mapType = new TypeToken<Map<String, Object>>() {
        }.getType();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(mapType, new MapDeserializer())
                .create();

        Map<String, Object> resultMap = gson.fromJson(jsonString, mapType);
        return resultMap != null ? resultMap : new HashMap<>();
    }

    // 从缓存的公告数据中移除指定的弹窗位置
    public static void removePopupPosition(AnnouncementResponse response, String position) {
        // Changes the sticky AnnouncementResponse held by EventBus in place, so later readers of
        // that sticky event see the change. response is used only for its class, and a sticky
        // event of that class must already have been posted.
        List<AnnouncementResponse.Announcement> systemNotices = ((AnnouncementResponse) EventBus.getDefault()
                .getStickyEvent(response.getClass())).getSystemNotices();
        for (int i = 0; i < systemNotices.size(); i++) {
            AnnouncementResponse.Announcement announcement = systemNotices.get(i);
            String popupPositions = announcement.getPopupPositions();
            // Announcements with popup frequency 3 and empty position lists are left as they are.
            if (!TextUtils.isEmpty(popupPositions) && announcement.getPopupFreq() != 3) {
                // Removes every comma-separated entry equal to pos. Longer positions that contain
                // pos, such as "12" when pos is "1", are kept.
                String padded = "," + popupPositions + ",";
                // Padding with commas lets the first and last entries match too. The loop is
                // needed because replace skips entries that share a comma: "1,1,2" becomes
                // ",1,1,2,", then ",1,2," after the first pass, then ",2," after the second.
                while (padded.contains("," + position + ",")) {
                    padded = padded.replace("," + position + ",", ",");
                }
                // Strips the padding again. When every entry was removed, padded is just "," and
                // the result is "".
                popupPositions = padded.length() > 1 ? padded.substring(1, padded.length() - 1) : "";
                announcement.setPopupPositions(popupPositions);
            }
        }
    }

}
