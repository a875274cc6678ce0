/*
 * Holds the fixed set of analytics event names as String constants, so callers share one
 * identifier per event instead of typing the string at each call site. Each value is exactly its
 * constant's name in lower case, so no two constants share a value. Most names are a screen or
 * feature prefix such as home, msg, chat, fun, me, moment, profile, tab, phone or login, recharge
 * and room, followed by a kind such as page, show, click or fetch. The object keeps no state and
 * has no methods. Entries are not grouped by screen, so related events sit apart in the list.
 */
package com.zy.gamapp.utils

/**
 * Every member is a const val, so Kotlin copies each value into the code that uses it at compile
 * time. A changed value reaches a caller only once that caller is recompiled. The constants can
 * also serve as annotation arguments.
 */
object TrackingEvents {
    /**
     * Names ending in page, and bare names such as myprofile, theirprofile or editpage, stand for
     * a whole screen rather than an action on it. CHAT_PAGE is the screen that the CHAT_ click and
     * show events happen on.
     */
    const val CHAT_PAGE = "chat_page" //聊天页面
    /**
     * PRETTY_TAG_SHOW marks the tag being displayed. PRETTY_TAG_CLICK and PRETTY_TAG_VIDEO_CLICK
     * mark two different taps on it, so they stay separate strings from the show event.
     */
    const val PRETTY_TAG_CLICK = "pretty_tag_click" //好感标识-点击
    /**
     * Pairs with HOME_DAILY_TASK_CLICK; the show and click names differ only in their last word.
     */
    const val HOME_DAILY_TASK_SHOW = "home_daily_task_show"
    const val MOMENT_GODETAIL_CLICK = "moment_godetail_click" //动态消息进入动态详情
    /**
     * The login flow uses both the phone_ and login_ prefixes. PHONE_CODE_CLICK and
     * LOGIN_PHONECODE_CLICK are distinct strings, as are PHONE_NEXT_CLICK and
     * LOGIN_PHONENEXT_CLICK, so each one is counted on its own.
     */
    const val PHONE_QUICK_CLICK = "phone_quick_click"
    const val FILTER_SET_PAGE = "filter_set_page" //筛选条件页
    const val RECHARGE_POPUP_SHOW = "recharge_popup_show"
    /**
     * The fetch suffix marks a list load. Here the friend, fans and follow lists each get their
     * own MSG_FRIEND_ constant.
     */
    const val MSG_FRIEND_FRIEND_FETCH = "msg_friend_friend_fetch"
    /**
     * HOME_LIST_FETCH, HOME_LIST_MORE_FETCH and HOME_LIST_FILTER_FETCH keep the first load, a
     * load-more and a filtered load apart. The fun lists (call, room, live) and the moment list
     * follow the same fetch and more_fetch split.
     */
    const val HOME_LIST_FETCH = "home_list_fetch" //首页-推荐列表加载
    const val ACT_SYS_MSG_H5_CLICK = "act_sys_msg_h5_click" //H5和图文消息点击
    /**
     * The gj events come in show and click pairs under three prefixes: LIVE_GJ_, CHAT_GJ_ and
     * FAMILY_GJ_. Only the prefix tells which screen the event came from.
     */
    const val LIVE_GJ_SHOW = "live_gj_show" //点滴预警-show
    const val PROFILE_MSG_CLICK = "profile_msg_click" //个人主页-消息按钮
    const val MOMENT_HEART_CLICK = "moment_heart_click" //动态-点击赞
    const val LOVESTORY_PAGE = "lovestory_page" //恋爱故事页
    const val HOME_MATCH_USER_CLICK = "home_match_user_click" //首页-今日缘分用户卡片
    const val AUTH_REAL_FACE_PAGE_SHOW = "auth_real_face_page_show" //真人认证exposure
    const val CHAT_INTROCARD_CLICK = "chat_introcard_click" //介绍卡
    const val MSG_TOP_PROFILE_CLICK = "msg_top_profile_click" //顶部主页头像点击
    const val VIDEOTUIJIAN_POPUP_HEART_CLICK = "videotuijian_popup_heart_click" //视频推荐弹窗-心动点击
    /**
     * Belongs with MATCHVIDEO_POPUP_SHOW and MATCHVIDEO_POPUP_CALL_CLICK as the two buttons of one
     * popup. The MACTHVIDEO_ constants carry that same spelling in their values, so they never
     * equal any matchvideo string.
     */
    const val MATCHVIDEO_POPUP_NO_CLICK = "matchvideo_popup_no_click"
    const val SEARCHUSER_RESULT_PAGE = "searchuser_result_page" //搜索用户-搜索结果页
    const val PROFILE_PAGE_CLICK = "profile_page_click" //点击主页
    const val FUN_ROOM_CLICK = "fun_room_click" //玩乐-推荐房间点击
    const val PRETTY_TAG_SHOW = "pretty_tag_show" //好感标识-show
    const val EDITPAGE = "editpage" //编辑资料
    const val MACTHVIDEO_BGRUN_CLICK = "macthvideo_bgrun_click" //挂断到后台-点击
    const val CHAT_GJ_CLICK = "chat_gj_click" //点滴预警-点击
    const val PHONE_CODE_CLICK = "phone_code_click" //登录-获取验证码-请求
    const val WHOSEEME_PAGE = "whoseeme_page" //谁看过我
    const val MY_FAMILY_SQUARE_SHOW = "my_family_square_show" // 我的-家族广场-show-量
    const val MSG_CHAT_CLICK = "msg_chat_click" //消息-好友-聊天点击
    const val MACTHVIDEO_QUIT_CLICK = "macthvideo_quit_click" //退出控制条-点击
    /**
     * Each ME_..._CLICK marks a tap on one entry of the screen named by MEPAGE. ME_REWARD_CLICK
     * and ME_TASK_CLICK are different strings even though their comments read the same.
     */
    const val ME_REWARD_CLICK = "me_reward_click" //我的页-任务中心-点击加载
    const val MSG_GROUPCHAT_CLICK = "msg_groupchat_click"
    const val TAB_MSG_CLICK = "tab_msg_click" //底部TAB-消息-点击
    const val VIDEOTUIJIAN_POPUP_CALL_CLICK = "videotuijian_popup_call_click" //视频推荐弹窗  的电话点击
    const val MSG_LIST_MORE_FETCH = "msg_list_more_fetch" //消息列表-下滑-加载更多
    /**
     * The pretty and special inside and outside dial constants all end in cilck, in the value as
     * well as the name. Any lookup by string has to use that exact text.
     */
    const val PRETTY_OUTSIDE_DIAL_CILCK = "pretty_outside_dial_cilck" //超值区外拨点击
    const val HOME_DAILY_TASK_CLICK = "home_daily_task_click" //首页-每日任务挑入口-点击
    const val FUN_CALL_CLICK = "fun_call_click" //玩乐-推荐语音卡片点击
    const val AUTH_POPUP_SHOW = "auth_popup_show" //真人认证统一样式导致弹窗-show
    const val TAB_POPUP_CLICK = "tab_popup_click" //首页弹窗-点击
    /**
     * Pairs with HOME_CUSTOMER_CLICK. The family square show and click events follow the same
     * pattern under both the MY_ and MSG_ prefixes.
     */
    const val HOME_CUSTOMER_SHOW = "home_customer_show" //首页-邀请好友-show
    const val SPECIAL_OFFER_SHOW = "special_offer_show" //特惠区曝光
    const val MYPROFILE = "myprofile" //我的主页
    const val THEIRPROFILE = "theirprofile" //他人主页
    const val AUTH_POPUP_GO_CLICK = "auth_popup_go_click" //真人认证统一样式导致弹窗-去看看-click
    const val HOME_HEART_CLICK = "home_heart_click" //找对象-点击爱心数量
    const val MSG_BANNER_SHOW = "msg_banner_show" //消息banner-show-量
    const val LOVESTORY_DETAIL_PAGE = "lovestory_detail_page" //恋爱故事细节
    const val FAMILY_GJ_CLICK = "family_gj_click" //家族聊天-点滴预警-点击
    const val ME_SETTING_CLICK = "me_setting_click" //我的页-设置点击
    /**
     * All four recharge popups (plain, bag, back, first) have show events only. None of them has a
     * click event in this object.
     */
    const val RECHARGE_BAG_POPUP_SHOW = "recharge_bag_popup_show"
    const val MOMENT_POST_CLICK = "moment_post_click" //动态-发布
    const val MOMENT_LIST_FETCH = "moment_list_fetch" //动态-热门加载
    const val MY_FAMILY_SQUARE_CLICK = "my_family_square_click" // 我的-家族广场-click-量
    const val FUN_LIVE_FETCH = "fun_live_fetch" //玩乐-推荐直播-加载
    const val MOMENT_COMPLIANCE_FETCH = "moment_compliance_fetch" //动态-发布完成后-动态合规校验
    const val AVATARUPLOAD_POPUP_SHOW = "avatarupload_popup_show" //头像非真人弹窗
    const val HOME_BANNER_CLICK = "home_banner_click" //首页-banner点击
    const val ME_ACTIVEPRI_CLICK = "me_activepri_click" //我的页-主动特权-点击加载
    const val AVATARUPLOAD_POPUP_CLICK = "avatarupload_popup_click" //头像非真人弹窗点击
    const val CHAT_CALLPRICEWINDOW_CALL_CLICK = "chat_callpricewindow_call_click" //拨打电话窗口-直接呼叫-点击
    const val MSG_FAMILY_SQUARE_CLICK = "msg_family_square_click" //消息-家族广场-click
    const val CHAT_VISHOW_CLICK = "chat_vishow_click" //聊天-曝光（视频主动曝光+微信曝光）-点击
    /**
     * The REG_SIGN_REG_, FAMILY_RECOMMEND_ and HEADIMG_ popups use poup in their values, while the
     * other popups use popup. The two spellings never match each other.
     */
    const val REG_SIGN_REG_POUP_SHOW = "reg_sign_reg_poup_show" //实名认证弹窗
    const val FUN_CALL_FETCH = "fun_call_fetch" //玩乐-推荐语音-加载
    const val MSG_LIST_PAGE = "msg_list_page" //消息列表页
    const val PHONE_QUICK_PAGE = "phone_quick_page" //登录页-一键登录-点击
    const val PROFILE_UNFOLLOW_CLICK = "profile_unfollow_click" //个人主页-取消关注
    const val FUN_ROOM_MORE_FETCH = "fun_room_more_fetch" //玩乐-推荐房间上拉加载
    const val FAMILYCHAT_PAGE = "familychat_page" //家族聊天页
    const val CHAT_AVATAR_CLICK = "chat_avatar_click" //聊天页头像点击
    const val MESSAGEPAGE = "messagepage" //消息页
    const val RECIPROCAL_GIFT_ALERT_SHOW = "reciprocal_gift_alert_show" //互惠礼物提醒
    /**
     * The VIDEOTUIJIAN_POPUP_ family has one SHOW event and four click events: heart, call, next
     * and anoncall. Each click names one button of the same popup.
     */
    const val VIDEOTUIJIAN_POPUP_NEXT_CLICK = "videotuijian_popup_next_click" //视频推荐弹窗的下一个点击
    const val MOMENT_POST_PAGE = "moment_post_page" //动态-发布页
    const val PHONE_USED_LOGIN_CLICK = "phone_used_login_click" //登录页-继续登录按钮
    const val MSG_BANNER_CLICK = "msg_banner_click" //消息banner-点击-量
    const val MSG_NOTICECHAT_PAGE = "msg_noticechat_page"
    const val LIVE_GJ_CLICK = "live_gj_click" //点滴预警-点击
    const val FAMILYCHAT_CREATEROOM_CLICK = "familychat_createroom_click" //家族聊天页点击创建房间
    const val ME_VIP_CLICK = "me_vip_click" //我的页-VIP-点击加载
    const val PROFILE_NEXT_CLICK = "profile_next_click" //个人主页-下一个点击
    const val SPECIAL_OFFER_CLICK = "special_offer_click" //特惠区-特惠卡点击
    const val SYS_MSG_READ_ALL_CLICK = "sys_msg_read_all_click" //系统消息点击一键已读
    const val TAB_HOME_CLICK = "tab_home_click" //点击首页tab
    const val REG_SIGN_REG_POUP_CLICK = "reg_sign_reg_poup_click" //实名认证弹窗点击
    const val HOME_BANNER_SHOW = "home_banner_show" //首页-banner曝光
    const val HOME_LIST_MORE_FETCH = "home_list_more_fetch" //首页-推荐列表上拉加载
    const val MSG_FAMILY_SQUARE_SHOW = "msg_family_square_show" //消息-家族广场-show
    const val MSG_FRIEND_FANS_FETCH = "msg_friend_fans_fetch" //消息-好友-粉丝加载
    const val HOME_SEEPROFILE_CLICK = "home_seeprofile_click" //首页-谁看过我-点击
    const val PHONE_USED_PAGE = "phone_used_page" //常用登录页
    const val ME_CHECKIN_CLICK = "me_checkin_click" //我的页-签到-点击加载
    /**
     * CHAT_CALLPRICEWINDOW_SHOW marks the window opening. CHAT_CALLPRICEWINDOW_CALL_CLICK and
     * CHAT_CALLPRICEWINDOW_VIP_CLICK split its two buttons.
     */
    const val CHAT_CALLPRICEWINDOW_SHOW = "chat_callpricewindow_show" //拨打电话窗口-show
    const val MSG_QUICKCHAT_SHOW = "msg_quickchat_show" //消息-极速问聊-show-量
    const val FAMILY_GJ_SHOW = "family_gj_show" //家族聊天-点滴预警-show
    const val CHAT_VISHOW_SHOW = "chat_vishow_show" //聊天-曝光（视频主动曝光+微信曝光）-show
    const val SPECIAL_OFFER_VIDEO_CLICK = "special_offer_video_click" //特惠区-特惠视频点击
    const val SPECIAL_OUTSIDE_DIAL_CILCK = "special_outside_dial_cilck" //特惠区外拨点击
    const val AUTH_CARD_PAGE_SHOW = "auth_card_page_show" //认证照片页exposure
    const val TAB_ME_CLICK = "tab_me_click" //点击我的Tab
    const val ME_SAYHISETTING_CLICK = "me_sayhisetting_click" //我的页-打招呼设置-点击
    const val ROOMING_PAGE = "rooming_page" //房间页
    const val HOME_CUSTOMER_CLICK = "home_customer_click" //首页-邀请好友-click-量
    /**
     * The TAB_ events have one click per bottom tab: home, msg, fun, moment and me. TAB_POPUP_SHOW
     * and TAB_POPUP_CLICK sit under the same prefix.
     */
    const val TAB_FUN_CLICK = "tab_fun_click" //点击玩乐Tab
    const val FAMILY_RECOMMEND_POUP_SHOW = "family_recommend_poup_show" //点亮家族大版本推荐弹窗
    const val HEADIMG_POUP_SHOW = "headimg_poup_show" //非本人头像弹窗
    const val CHAT_GJ_SHOW = "chat_gj_show" //点滴预警-show
    const val FUN_CALL_CALL_CLICK = "fun_call_call_click" //玩乐-推荐语音卡片-接通按钮点击
    const val RECHARGE_BACK_POPUP_SHOW = "recharge_back_popup_show" //充值退出积极弹窗
    const val SEARCHUSERPAGE = "searchuserpage" //搜索
    const val MSG_FAMILY_CHAT_CLICK = "msg_family_chat_click"
    const val TODAYFATE_POPUP_CLICK = "todayfate_popup_click" //今日缘分用户-点击
    const val MEPAGE = "mepage" //我的页
    const val HOME_MSG_CLICK = "home_msg_click"
    const val ME_NOBLE_CLICK = "me_noble_click" //我的页-贵族身份-点击铭牌
    const val FUN_ROOM_FETCH = "fun_room_fetch" //玩乐-推荐房间加载
    const val LOGIN_PHONECODE_CLICK = "login_phonecode_click" //登录页-获取验证码
    const val HOMEPAGE = "homepage" //首页
    const val ME_RECHARGE_CLICK = "me_recharge_click" //我的页-充值-点击加载
    const val FUN_CALL_MORE_FETCH = "fun_call_more_fetch" //玩乐-推荐语音上拉加载
    const val MATCHVIDEO_POPUP_SHOW = "matchvideo_popup_show" //匹配视频-弹窗-show量
    const val VIPPAGE = "vippage" //会员
    const val REG_PROFILE_AVATAR_CLICK = "reg_profile_avatar_click" //用户完善资料-头像-点击
    const val LOGIN_PHONE_PAGE = "login_phone_page" //登录页 -手机号页面
    const val MOMENT_MSGCENTER_PAGE = "moment_msgcenter_page" //动态-消息中心
    const val MSG_FRIEND_FOLLOW_FETCH = "msg_friend_follow_fetch" //消息-好友-关注加载
    const val HOME_FAMILY_CHAT_SHOW = "home_family_chat_show" //首页-家族 聊天室-show
    const val MSG_QUICKCHAT_CLICK = "msg_quickchat_click" //消息-三个小动效点击
    const val AUTH_FACE_PAGE_CLICK = "auth_face_page_click" //人脸识别页面-开始识别-点击
    const val HOME_LIST_FILTER_FETCH = "home_list_filter_fetch" //首页-推荐列表-筛选-加载
    const val FUN_ROOM_CREATE_CLICK = "fun_room_create_click" //玩乐-房间-创建房间
    const val CHAT_CALLPRICEWINDOW_VIP_CLICK = "chat_callpricewindow_vip_click" //拨打电话窗口-VIP加速接通-点击
    const val ME_MYMOMENT_CLICK = "me_mymoment_click" //我的页-我的动态点击
    const val MOMENT_SEEPROFILE_CLICK = "moment_seeprofile_click" //动态-看Ta的主页按钮
    const val CHAT_CALL_CLICK = "chat_call_click" //聊天页-电话图标点击
    const val ME_QAHELP_CLICK = "me_qahelp_click" //我的页-客服与帮助-点击图标
    const val CREATEROOM_CREATE_CLICK = "createroom_create_click" //开始创建房间点击
    const val FUNPAGE = "funpage" //玩乐
    const val ME_AUTH_CLICK = "me_auth_click" //我的页-真实认证点击加载
    const val ME_INVITE_CLICK = "me_invite_click" //我的页-邀请码-点击
    const val CREATEROOM_PAGE = "createroom_page" //创建房间页
    const val PRETTY_INSIDE_DIAL_CILCK = "pretty_inside_dial_cilck" //超值区内拨点击
    const val TAB_MOMENT_CLICK = "tab_moment_click" //点击动态Tab
    const val REG_PROFILE_GENDER_CLICK = "reg_profile_gender_click" //用户完善资料-性别-点击
    const val MOMENTPAGE = "momentpage" //动态
    const val FAMILYCHAT_ROOMLIST_SHOW = "familychat_roomlist_show"
    const val NOBLE_PAGE_SHOW = "noble_page_show"  //贵族页面
    const val SPECIAL_INSIDE_DIAL_CILCK = "special_inside_dial_cilck" //特惠区内拨点击
    const val DETAIL_VIDEO_CALLS_CLICK = "detail_video_calls_click" //详情-视频呼叫-点击量
    const val HEADIMG_POUP_CLICK = "headimg_poup_click" //非本人头像提示弹窗
    const val HOME_MATCH_USER_SHOW = "home_match_user_show" //首页-今日缘分-show
    const val RECHARGE_FIRST_POPUP_SHOW = "recharge_first_popup_show" //充值页首冲礼包挽留套路
    const val ME_GUARD_CLICK = "me_guard_click" //我的页-守护-点击加载
    const val MSG_CALLRECORD_FETCH = "msg_callrecord_fetch" //消息-通话记录-加载
    const val VIDEOTUIJIAN_POPUP_ANONCALL_CLICK = "videotuijian_popup_anoncall_click" //首页视频推荐弹窗-匿名电话
    const val LOGIN_PHONENEXT_CLICK = "login_phonenext_click" //登录页-验证码点击
    const val RECHARGEPAGE = "rechargepage" //充值页
    const val TODAYFATE_POPUP_SHOW = "todayfate_popup_show"     //今日缘分用户弹窗-show
    const val CHAT_CALLMSG_CLICK = "chat_callmsg_click" //聊天-通话记录点击
    /**
     * ROOMING_GIFTBOX_SHOW shares the rooming prefix with ROOMING_PAGE. CREATEROOM_PAGE and
     * CREATEROOM_CREATE_CLICK form a separate create-room family.
     */
    const val ROOMING_GIFTBOX_SHOW = "rooming_giftbox_show" //房间页面礼物盒人数流动区
    const val TAB_POPUP_SHOW = "tab_popup_show"
    const val FUN_LIVE_CLICK = "fun_live_click"         //玩乐-推荐直播卡片点击
    const val FAMILY_RECOMMEND_POUP_CLICK = "family_recommend_poup_click" //点亮家族大版本推荐弹窗点击查看家族
    const val MOMENTTAG_PAGE = "momenttag_page" //话题页
    const val MATCHVIDEOPAGE = "matchvideopage" //匹配视频
    const val FUN_LIVE_MORE_FETCH = "fun_live_more_fetch"  //玩乐-推荐直播上拉加载
    const val PHONE_PAGE = "phone_page" //登录页
    const val ME_TASK_CLICK = "me_task_click" //我的页-任务中心-点击加载
    const val VIDEOTUIJIAN_POPUP_SHOW = "videotuijian_popup_show" //视频推荐弹窗的show
    const val GROUPCHAT_RECRUIT_PAGE = "groupchat_recruit_page" //仅自己 看到 招募 中 流程图
    const val ME_DECORATE_CLICK = "me_decorate_click" //我的页-装扮-点击加载
    const val HOME_FAMILY_CHAT_CLICK = "home_family_chat_click" //家族聊天室
    const val REG_PROFILE_PAGE = "reg_profile_page" //完善资料页
    const val MOMENT_LIST_MORE_FETCH = "moment_list_more_fetch" //动态-热门上拉加载
    const val MATCHVIDEO_POPUP_CALL_CLICK = "matchvideo_popup_call_click" //挂断弹窗点击呼叫
    const val PROFILE_FOLLOW_CLICK = "profile_follow_click" //个人主页-关注
    const val MOMENTTAG_DETAIL_PAGE = "momenttag_detail_page" //话题详情页面
    const val PRETTY_TAG_VIDEO_CLICK = "pretty_tag_video_click" //好感标识-更多视频点击
    const val ME_CRYSTALPRI_CLICK = "me_crystalpri_click" //我的页-水晶特权-点击加载
    const val PROFILE_HEART_CLICK = "profile_heart_click" //个人主页-点击心动
    const val GROUPCHAT_PAGE = "groupchat_page" //仅自己- 招募 中 介绍 页
    /**
     * Order has no effect, so a new event can be added anywhere. Keeping its value equal to the
     * lower-cased name preserves the one-to-one match that every entry follows.
     */
    const val PHONE_NEXT_CLICK = "phone_next_click" //登录页-获取验证码
}
