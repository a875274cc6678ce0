/*
 * Holds relative web page paths and support links used across the app, and turns them into full
 * page URLs. A context that does not start with "http" gets the fixed portal host put in front.
 * Most build methods then drop any query already present and write a fresh one of appName and
 * channel, read from the app and its channel helper, plus one value specific to the call.
 * appendParams and appendCommonParams keep an existing query and extend it. openWebPage fills a
 * caller map from the URL, adds the current user id, and picks a translucent or full-screen web
 * activity from the h parameter.
 */
package com.zy.gamapp.network;

import app.analytics.ChannelHelper;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.utils.URLUtils;
import com.zy.gamapp.App;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebUrls {

    //家族陪伴证书链接
    public static String familyCpRelationUrl = "/social-front/index.html#/family/relation/cp?familyId=";

    //直播开播协议
    public static String liveDebutProtocolUrl = "/social-front/index.html#/protocol/live/debut";

    //反馈问题
    /** 红娘客服，后接用户 id */
    public static String matchmakerServiceUrl = "/social-front/index.html#/matchmaker/service?userId=";

    public static String feedbackUrl = "/social-front/index.html#/feedback";

    //钓鱼活动
    public static String fishingActivityUrl = "/social-front/index.html#/activity/fishing?h=0.9999";

    //主播用户记录
    public static String anchorRecordUrl = "/social-front/index.html#/live/anchor/user/record";

    //设置收费
    public static String tollSettingUrl = "/social-front/index.html#/setting/toll";

    //收益详情
    public static String rewardsDetailsUrl = "/social-front/index.html#/details/rewards";

    //关于我们
    public static String aboutUsUrl = "/api/static/about/us";

    //装扮商城
    public static String dressShopUrl = "/social-front/index.html#/dress/shop";

    //隐私保护协议
    public static String privacyProtocolUrl = "/social-front/index.html#/protocol/privacy";

    //邀请banner图
    public static String inviteBannerUrl = "/social-front/index.html#/banner/invite";

    //客服路径-299
    public static String kefuChannel299Url = "https://support.example/online-chat/index.html?channel_id=299&appid=YOUR_APP_ID&uid=";

    //客服路径-189
    public static String customerServiceUrl = "https://support.example/online-chat/index.html?channel_id=189&app_id=YOUR_APP_ID&uid=";

    //提现水晶
    public static String withdrawCrystalUrl = "/social-front/index.html#/withdraw/crystal";

    //主播个人主页
    public static String anchorUserUrl = "/social-front/index.html#/live/anchor/user";

    //许可banner图
    public static String permissionBannerUrl = "/social-front/index.html#/banner/permission";

    //未成年人banner图
    public static String underageBannerUrl = "/social-front/index.html#/banner/underage";

    //贵族购买协议
    public static String nobleBuyProtocolUrl = "/social-front/index.html#/noble/protocol/buy";

    //收藏使用说明
    public static String collectUseUrl = "/social-front/index.html#/useMsg/collectUse";

    //亲密度
    public static String intimacyUrl = "/social-front/index.html#/intimacy";

    //关系规则
    public static String relationshipRulesUrl = "/social-front/index.html#/relationship/rules";

    //用户介绍
    public static String userIntroduceUrl = "/social-front/index.html#/user/introduce";

    //心动盲盒banner图
    public static String heartBlindBoxBannerUrl = "/social-front/index.html#/banner/heartBlindBox";

    //春节活动
    public static String springFestivalUrl = "/social-front/index.html#/springFestival";

    //聊天规则
    public static String chatRulesUrl = "/social-front/index.html#/chat/rules";

    //水晶说明
    public static String crystalExplainUrl = "/social-front/index.html#/crystal/explain";

    //举报banner图
    public static String reportBannerUrl = "/social-front/index.html#/banner/report";

    //家族金库
    public static String familyTreasuryUrl = "/social-front/index.html#/family/treasury?familyId=";

    //粉丝团规则
    public static String fansRulesUrl = "/social-front/index.html#/live/fans/rules";

    //贵族规则
    public static String nobleRulesUrl = "/social-front/index.html#/noble/rules";

    //抽奖活动
    public static String lotteryUrl = "/social-front/index.html#/acticvty/lottery";

    // 我的-神豪特权
    public static String goddessPrivilegeUrl = "/social-front/index.html#/setting/goddess/privilege";

    public static String levelRichDetailsUrl = "/social-front/index.html#/level/rich/details";

    public static String protocolFamilyUserUrl = "/social-front/index.html#/protocol/famliy/user";

    /**
     * 账号云端托管协议
     */
    public static String cloudAccountAgreementUrl = "http://portal.example/agreement/cloudAccount/index.html";

    public static String diamondWithdrawUrl = "/social-front/index.html#/withdraw/diamond";

    public static String inviteUrl = "/social-front/index.html#/invite";

    public static String freezeDetailsUrl = "/social-front/index.html#/details/freeze";

    public static String agreementProtocolUrl = "/social-front/index.html#/protocol/agreement";

    public static String rumorBannerUrl = "/social-front/index.html#/banner/rumor";

    public static String shareUseMsgUrl = "/social-front/index.html#/useMsg/share";

    public static String communityBannerUrl = "/social-front/index.html#/banner/community";

    public static String rechargeProtocolUrl = "/social-front/index.html#/protocol/recharge";

    public static String levelCharmDetailsUrl = "/social-front/index.html#/level/charm/details";

    /**
     * Ends with familyId=, so a family id can be appended straight after it, as with
     * familyTreasuryUrl.
     */
    public static String familyTaskUrl = "/social-front/index.html#/family/task?familyId=";

    public static String cheatBannerUrl = "/social-front/index.html#/banner/cheat";

    public static String intimacyBannerUrl = "/social-front/index.html#/banner/intimacy";

    public static String memberProtocolUrl = "/social-front/index.html#/protocol/member";

    public static String integrityBannerUrl = "/social-front/index.html#/banner/integrity";

    public static String chatDetailsUrl = "/social-front/index.html#/chat/details";

    public static String withdrawRecordUrl = "/social-front/index.html#/withdraw/record";

    public static String liveShareIndexUrl = "/share/live/index.html";

    public static String vulgarBannerUrl = "/social-front/index.html#/banner/vulgar";

    public static String voucherUrl = "/social-front/index.html#/voucher";

    public static String televisionUrl = "/social-front/index.html#/television";

    public static String heartbeatUrl = "/social-front/index.html#/heartbeat";

    /**
     * Ends with uid=, so a user id can be appended directly as the last query value.
     */
    public static String kefuChannel236Url = "https://support.example/online-chat/index.html?channel_id=236&app_id=YOUR_APP_ID&uid=";

    public static String cpStoryProtocolUrl = "/social-front/index.html#/protocol/cpStory";

    public static String familyNewUserUrl = "/social-front/index.html#/family/new/user";

    public static String liveListRulesUrl = "/social-front/index.html#/live/list/rules";

    public static String kefuChannel194Url = "https://support.example/online-chat/index.html?channel_id=194&app_id=YOUR_APP_ID&uid=";


    /**
     * Returns url unchanged when url is null, or when params is null or empty. Otherwise each
     * entry is added as key=value followed by '&', and appName and channel close the list. Values
     * go in as given, without encoding, in the map's iteration order. Example: "/a?x=1" with {k=v}
     * becomes "/a?x=1&k=v&appName=...&channel=...".
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url != null && params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder(url);
            // The separator depends on whether a query already exists, so the new pairs extend it
            // instead of starting a second query.
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String,String> entry : entrySet) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("&");
            }
            // Consumes the trailing '&' left by the loop, so appName and channel always come last.
            sb.append(String.format("appName=%s&channel=%s", AppUtils.getAppName(), ChannelHelper.getChannel(App.getContext())));
            return sb.toString();
        }
        return url;
    }

    /**
     * The result's query holds only appName, channel and voucherId, and any query in context is
     * discarded. Example: context "/v?a=1" with voucherId 7 gives the portal host plus
     * "/v?appName=...&channel=...&voucherId=7".
     */
    public static String buildVoucherUrl(String context, int voucherId) {
        String params = String.format("appName=%s&channel=%s&voucherId=%d", AppUtils.getAppName(), ChannelHelper.getChannel(App.getContext()),voucherId);
        // context must be non-null; anything not starting with "http" is treated as a path on the
        // portal host.
        String url = context.startsWith("http") ? context :  "https://portal.example" + context;
        // Cuts at the first '?', so the old query is replaced rather than merged.
        String path = url.contains("?") ? url.substring(0,url.indexOf("?")) : url;
        return path + "?" + params;
    }

    /**
     * Joins appName, channel, insideId, outSideId and isEnterRoom with underscores after
     * "appName=". It Base64-encodes that text using the platform default charset and uses the
     * encoded text as the whole query. Example: values A, C, 1, 2, 0 give "appName=A_C_1_2_0"
     * before encoding.
     */
    public static String buildEncodedUrl(String context, String insideId, String outSideId, String isEnterRoom){
        StringBuffer sb = new StringBuffer();
        sb.append("appName="+AppUtils.getAppName()+"_"+ ChannelHelper.getChannel(App.getContext())+"_"+insideId+"_"+outSideId+"_"+isEnterRoom);
        String params = sb.toString();
        String base64 = Base64.encodeToString(params.getBytes(), Base64.DEFAULT);
        String url = context.startsWith("http") ? context :  "https://portal.example" + context;
        String path = url.contains("?") ? url.substring(0,url.indexOf("?")) : url;
        return path + "?" + base64;
    }

    /**
     * Uses the same scheme as buildVoucherUrl, with toUserId as the third parameter. A null
     * toUserId is formatted as the text "null".
     */
    public static String buildToUserUrl(String context, String toUserId) {
        String params = String.format("appName=%s&channel=%s&toUserId=%s",
                AppUtils.getAppName(),
                ChannelHelper.getChannel(App.getContext()),
                toUserId);
        String url = context.startsWith("http") ? context : "https://portal.example" + context;
        String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        return path + "?" + params;
    }

    /**
     * Works like buildToUserUrl, except that the third query parameter is brand.
     */
    public static String buildBrandUrl(String context, String brand) {
        String params = String.format("appName=%s&channel=%s&brand=%s",
                AppUtils.getAppName(),
                ChannelHelper.getChannel(App.getContext()),
                brand);
        String url = context.startsWith("http") ? context : "https://portal.example" + context;
        String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        return path + "?" + params;
    }

    /**
     * Passes url and map to URLUtils.parseURLParams, then rebuilds the path with every entry of
     * map as the query. appName, channel and myUid are put into map, replacing any same-named
     * entries. map must be non-null and writable, and the caller's map keeps these additions.
     */
    public static void openWebPage(Context context, String url, String title, String text, Map<String, String> map) {
        URLUtils.parseURLParams(url, map);
        // Strips the original query text, so only the entries held in map reach the rebuilt URL.
        String path = url.contains("?") ? url.substring(0,url.indexOf("?")) : url;
        StringBuilder sb = new StringBuilder(path);
        sb.append("?");
        map.put("appName", AppUtils.getAppName());
        map.put("channel", ChannelHelper.getChannel(App.getContext()));
        map.put("myUid", UserInfo.getInstance().getUserId());
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String,String> entry : entrySet) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // Removes the final '&'. map always holds at least the three keys put above, so one is
        // always there to remove.
        sb.deleteCharAt(sb.length() - 1);
        // 参数 h 小于 1 时以半透明窗口按该高度比例打开
        float h = CommonUtils.toFloat(map.get("h"), 1);
        if (h < 1) {
            TranslucentWebActivity.startWithHeight(context, sb.toString(), title,h, text);
        } else {
            WebActivity.startPage(context, sb.toString(), title, text);
        }
    }

    /**
     * Unlike the build methods, this keeps any existing query and picks the joiner from how the
     * url ends. "/a" becomes "/a?appName=...". "/a?" and "/a?x=1&" get the params appended
     * directly. "/a?x=1" gets '&' first. Relative contexts are placed on the portal host first.
     */
    public static String appendCommonParams(String context) {
        String params = String.format("appName=%s&channel=%s",AppUtils.getAppName(), ChannelHelper.getChannel(App.getContext()));
        String url = context.startsWith("http") ? context :  "https://portal.example" + context;
        if (!url.contains("?")) {
            return url + "?" + params;
        } else if (url.endsWith("?") || url.endsWith("&")){
            return url + params;
        } else {
            return url + "&" + params;
        }
    }

    /**
     * Splits the text after the first '?' on '&', and splits each pair at its first '=', so
     * "a=1=2" maps a to "1=2". Pairs without '=' are dropped, later duplicate keys overwrite
     * earlier ones, and values are not URL-decoded.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int queryStart = url.indexOf('?');
        // Returns an empty map when there is no '?' or when '?' is the last character, since
        // either way the query is empty.
        if (queryStart == -1 || queryStart >= url.length() - 1) {
            return params;
        }
        String queryString = url.substring(queryStart + 1);
        String[] pairs = queryString.split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        return params;
    }

    /**
     * Replaces any query in context with just appName and channel.
     */
    public static String buildCommonUrl(String context) {
        String params = String.format("appName=%s&channel=%s",AppUtils.getAppName(), ChannelHelper.getChannel(App.getContext()));
        String url = context.startsWith("http") ? context :  "https://portal.example" + context;
        String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        return path + "?" + params;
    }

    /**
     * Works like buildCommonUrl with tab=tabId added. Here the local named path holds the query
     * string, and base holds the address part.
     */
    public static String buildTabUrl(String context, int tabId) {
        String path = String.format("appName=%s&channel=%s&tab=%d",AppUtils.getAppName(), ChannelHelper.getChannel(App.getContext()), tabId);
        String url = context.startsWith("http") ? context :  "https://portal.example" + context;
        String base = url.contains("?") ? url.substring(0,url.indexOf("?")) : url;
        return base + "?" + path;
    }

    /**
     * Returns customerServiceUrl unchanged. It ends with uid=, so a user id can be appended
     * directly.
     */
    public static String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    /**
     * Reads sp_custom_server_sid from the SharedPreferences file named after the current user id,
     * so each user id keeps a separate value.
     */
    public static String getCustomServerSid() {
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_custom_server_sid");
    }
}
