/*
 * Maps the app's layout resources to their binding classes for the androidx data binding library.
 * A static SparseIntArray turns each R.layout id into an internal number from 1 to 182.
 * getDataBinder checks the root view's tag, splits that number into blocks of 50 and passes it to
 * one of four switch helpers. Each helper checks the tag again, more strictly, before it
 * constructs the binding. getLayoutId works the other way, from a tag string to an R.layout id,
 * through a HashMap in a nested class, and convertBrIdToString reads a one-entry BR table.
 * collectDependencies returns four further mappers that the library can also consult.
 */
package com.zy.gamapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.databinding.ActivityBeautyBindingImpl;
import com.zy.gamapp.databinding.ActivityBindPhoneBindingImpl;
import com.zy.gamapp.databinding.ActivityWithdrawAgreementBindingImpl;
import com.zy.gamapp.databinding.BackpackDataBindingImpl;
import com.zy.gamapp.databinding.BindInviteDetailsDataBindingImpl;
import com.zy.gamapp.databinding.BindPhoneDataBindingImpl;
import com.zy.gamapp.databinding.BlacklistDataBindingImpl;
import com.zy.gamapp.databinding.BlindBoxDetailsDataBingImpl;
import com.zy.gamapp.databinding.BuyVipDataBindingImpl;
import com.zy.gamapp.databinding.CertificationBindingImpl;
import com.zy.gamapp.databinding.CharmLevelDataBindingImpl;
import com.zy.gamapp.databinding.CommentDataBindingImpl;
import com.zy.gamapp.databinding.DeleteAccountViewDataBindingImpl;
import com.zy.gamapp.databinding.DialogAddLabelBindingImpl;
import com.zy.gamapp.databinding.DialogAirdropBindingImpl;
import com.zy.gamapp.databinding.DialogBaseProfileBindingImpl;
import com.zy.gamapp.databinding.DialogConversationManageBindingImpl;
import com.zy.gamapp.databinding.DialogDeleteRecorderBindingImpl;
import com.zy.gamapp.databinding.DialogLinkActionBindingImpl;
import com.zy.gamapp.databinding.DialogLinkInviteBindingImpl;
import com.zy.gamapp.databinding.DialogLinkOtherUserBindingImpl;
import com.zy.gamapp.databinding.DialogLinkStyleSelectBindingImpl;
import com.zy.gamapp.databinding.DialogLinkUserBindingImpl;
import com.zy.gamapp.databinding.DialogLoverOpenBindingImpl;
import com.zy.gamapp.databinding.DialogRemarkNameImpl;
import com.zy.gamapp.databinding.DialogRenameBindingImpl;
import com.zy.gamapp.databinding.DialogShareLinkBindingImpl;
import com.zy.gamapp.databinding.DialogSharePosterBindingImpl;
import com.zy.gamapp.databinding.DialogSignOutSureBindingImpl;
import com.zy.gamapp.databinding.DialogVideoPriceBindingImpl;
import com.zy.gamapp.databinding.DynamicDetailDataBindingImpl;
import com.zy.gamapp.databinding.DynamicPublishDataBindingImpl;
import com.zy.gamapp.databinding.ExpenditureDetailsDataBindingImpl;
import com.zy.gamapp.databinding.FamilyCpInviteDialogBindingImpl;
import com.zy.gamapp.databinding.FansGiftDataViewBindingImpl;
import com.zy.gamapp.databinding.FollowAnchorDataBindingImpl;
import com.zy.gamapp.databinding.FragmentChangeBindPhoneBindingImpl;
import com.zy.gamapp.databinding.FragmentLiveCenterDataBindingImpl;
import com.zy.gamapp.databinding.GeneralSettingsDataBindingImpl;
import com.zy.gamapp.databinding.GiftCpDataBindingImpl;
import com.zy.gamapp.databinding.GiftDataViewBindingImpl;
import com.zy.gamapp.databinding.GiftDiamondDataBindingImpl;
import com.zy.gamapp.databinding.GreetPhotoViewDataBindingImpl;
import com.zy.gamapp.databinding.GuardListDataBindingViewImpl;
import com.zy.gamapp.databinding.IncomeManDataBindingImpl;
import com.zy.gamapp.databinding.IncomeQuestionDataBindingImpl;
import com.zy.gamapp.databinding.IncomeWomenDataBindingImpl;
import com.zy.gamapp.databinding.InterViewDataBingingImpl;
import com.zy.gamapp.databinding.IntroduceYourselfDataBidingImpl;
import com.zy.gamapp.databinding.ItemDetailRecordBindingImpl;
import com.zy.gamapp.databinding.ItemEmptyReportBindingImpl;
import com.zy.gamapp.databinding.ItemRechargeListBindingImpl;
import com.zy.gamapp.databinding.ItemRechargeListDialogBindingImpl;
import com.zy.gamapp.databinding.ItemReleaseNewsBindingImpl;
import com.zy.gamapp.databinding.ItemReportPhotoBindingImpl;
import com.zy.gamapp.databinding.ItemVideoCallMessageLayoutBindingImpl;
import com.zy.gamapp.databinding.ItemWithdrawLayoutBindingImpl;
import com.zy.gamapp.databinding.LayoutNextPageBindingImpl;
import com.zy.gamapp.databinding.LayoutTopTipBindingImpl;
import com.zy.gamapp.databinding.LiveGiftDataViewBindingImpl;
import com.zy.gamapp.databinding.LiveUserCardDataBindingImpl;
import com.zy.gamapp.databinding.LiveWatchGuideDataBindingImpl;
import com.zy.gamapp.databinding.LiveWishGiftDataBindingImpl;
import com.zy.gamapp.databinding.LoginActivityDataBindingImpl;
import com.zy.gamapp.databinding.LoginStyleDataBindingImpl;
import com.zy.gamapp.databinding.LoveStoryDataBindingImpl;
import com.zy.gamapp.databinding.LoveStoryDetailDataBindingImpl;
import com.zy.gamapp.databinding.LoveStoryFragmentDataBindingImpl;
import com.zy.gamapp.databinding.MatchFateDataBingImpl;
import com.zy.gamapp.databinding.MemorialDayDataBindingViewImpl;
import com.zy.gamapp.databinding.MessageReplyBindingImpl;
import com.zy.gamapp.databinding.MyPhotoAlbunViewDataBindingImpl;
import com.zy.gamapp.databinding.NewDynamicPublishDataBindingImpl;
import com.zy.gamapp.databinding.NewEditProfileDataBindingImpl;
import com.zy.gamapp.databinding.NewLoveStoryStepOneDataBindingImpl;
import com.zy.gamapp.databinding.NewLoveStoryStepTwoDataBindingImpl;
import com.zy.gamapp.databinding.NewMyDynamicDataBindingImpl;
import com.zy.gamapp.databinding.NewUserDataBingImpl;
import com.zy.gamapp.databinding.OnlyImageDataBindingImpl;
import com.zy.gamapp.databinding.PerfectViewBingImpl;
import com.zy.gamapp.databinding.PermissionSettingDataBindingImpl;
import com.zy.gamapp.databinding.PhoneCodeViewBingImpl;
import com.zy.gamapp.databinding.PhotoPreviewDataBindingImpl;
import com.zy.gamapp.databinding.PrivacySettingsDataBindingImpl;
import com.zy.gamapp.databinding.ProfilePreviewDataBindingImpl;
import com.zy.gamapp.databinding.RechargeDiamondDataBindingImpl;
import com.zy.gamapp.databinding.RechargeGiftBagDataBindingImpl;
import com.zy.gamapp.databinding.ReleaseNewsDataBindingImpl;
import com.zy.gamapp.databinding.RichLevelDataBindingImpl;
import com.zy.gamapp.databinding.SettingDataBindingImpl;
import com.zy.gamapp.databinding.SuggestViewBindingImpl;
import com.zy.gamapp.databinding.TRTCVoiceCallDataBindingImpl;
import com.zy.gamapp.databinding.ToolBarBindingImpl;
import com.zy.gamapp.databinding.TranslucentWebDataBindingImpl;
import com.zy.gamapp.databinding.UploadImLogDataBindingImpl;
import com.zy.gamapp.databinding.VerifiedDataBindingImpl;
import com.zy.gamapp.databinding.ViewCallMoneyCountdownBindingImpl;
import com.zy.gamapp.databinding.VipKnapsackDataBindingImpl;
import com.zy.gamapp.databinding.VipPrivilegeBindingImpl;
import com.zy.gamapp.databinding.WebDataBindingImpl;
import com.zy.gamapp.databinding.WithDrawDetailDataBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 182 with no gaps and no repeats. They must be unique because the
   * helper switches use them as case labels. They start at 1 because SparseIntArray.get returns 0
   * for a missing key. Internal id 48: (48-1)/50 = 0 selects internalGetViewDataBinding0, which
   * returns NewLoveStoryStepTwoDataBindingImpl for the tag
   * layout/activity_new_love_story_step_two_0.
   */
  public static final int LAYOUT_ACTIVITY_NEW_LOVE_STORY_STEP_TWO = 48;

  /**
   * Internal id 169: (169-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemRechargeListBindingImpl for the tag layout/item_recharge_list_0.
   */
  public static final int LAYOUT_ITEM_RECHARGE_LIST = 169;

  /**
   * Internal id 135: (135-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * BackpackDataBindingImpl for the tag layout/fragment_backpack_0.
   */
  public static final int LAYOUT_FRAGMENT_BACKPACK = 135;

  /**
   * Internal id 28: (28-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GreetPhotoViewDataBindingImpl for the tag layout/activity_greet_photo_0.
   */
  public static final int LAYOUT_ACTIVITY_GREET_PHOTO = 28;

  /**
   * Internal id 112: (112-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * LiveUserCardDataBindingImpl for the tag layout/dialog_live_user_card_0.
   */
  public static final int LAYOUT_DIALOG_LIVE_USER_CARD = 112;

  /**
   * Internal id 76: (76-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * VideoDetailsViewBingImpl for the tag layout/activity_video_details_0.
   */
  public static final int LAYOUT_ACTIVITY_VIDEO_DETAILS = 76;

  /**
   * Internal id 1, the lowest: (1-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * AboutDataBindingImpl for the tag layout/activity_about_0.
   */
  public static final int LAYOUT_ACTIVITY_ABOUT = 1;

  /**
   * Internal id 59 is stored for activity_release_news, although this constant's name lacks the
   * ACTIVITY_ part. (59-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * ReleaseNewsDataBindingImpl for the tag layout/activity_release_news_0.
   */
  public static final int LAYOUT_RELEASE_NEWS = 59;

  /**
   * Internal id 34: (34-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * MineLabelDataBingImpl for the tag layout/activity_label_layout_0.
   */
  public static final int LAYOUT_ACTIVITY_LABEL_LAYOUT = 34;

  /**
   * Internal id 20: (20-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * DynamicPublishDataBindingImpl for the tag layout/activity_dynamic_publish_0.
   */
  public static final int LAYOUT_ACTIVITY_DYNAMIC_PUBLISH = 20;

  /**
   * Internal id 164: (164-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * VipKnapsackDataBindingImpl for the tag layout/fragment_vip_knapsack_0.
   */
  public static final int LAYOUT_FRAGMENT_VIP_KNAPSACK = 164;

  /**
   * Internal id 145: (145-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DynamicChildDataBindingImpl for the tag layout/fragment_dynamic_recommend_0.
   */
  public static final int LAYOUT_FRAGMENT_DYNAMIC_RECOMMEND = 145;

  /**
   * Internal id 54: (54-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * PhoneCodeViewBingImpl for the tag layout/activity_phone_login_0.
   */
  public static final int LAYOUT_ACTIVITY_PHONE_LOGIN = 54;

  /**
   * Internal id 29: (29-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GuardListDataBindingViewImpl for the tag layout/activity_guard_list_0.
   */
  public static final int LAYOUT_ACTIVITY_GUARD_LIST = 29;

  /**
   * Internal id 79: (79-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * WebDataBindingImpl for the tag layout/activity_web_0.
   */
  public static final int LAYOUT_ACTIVITY_WEB = 79;

  /**
   * Internal id 134: (134-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * TodayDataBingImpl for the tag layout/dialogs_today_fate_0.
   */
  public static final int LAYOUT_DIALOGS_TODAY_FATE = 134;

  /**
   * Internal id 166: (166-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemEmptyReportBindingImpl for the tag layout/item_empty_report_0.
   */
  public static final int LAYOUT_ITEM_EMPTY_REPORT = 166;

  /**
   * Internal id 50 is the last id of block 0, because 49/50 rounds down to 0.
   * internalGetViewDataBinding0 returns NotificationDataBingImpl for the tag
   * layout/activity_notification_setting_0.
   */
  public static final int LAYOUT_ACTIVITY_NOTIFICATION_SETTING = 50;

  /**
   * Internal id 163: (163-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * FragmentVideoListDataBindingImpl for the tag layout/fragment_user_video_list_0.
   */
  public static final int LAYOUT_FRAGMENT_USER_VIDEO_LIST = 163;

  /**
   * Internal id 68: (68-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * TopicDetailsBindingImpl for the tag layout/activity_topic_details_0.
   */
  public static final int LAYOUT_ACTIVITY_TOPIC_DETAILS = 68;

  /**
   * Internal id 66: (66-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * VerifiedDataBindingImpl for the tag layout/activity_thrid_verified_0.
   */
  public static final int LAYOUT_ACTIVITY_THRID_VERIFIED = 66;

  /**
   * Internal id 107: (107-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogLinkStyleSelectBindingImpl for the tag layout/dialog_link_style_select_0.
   */
  public static final int LAYOUT_DIALOG_LINK_STYLE_SELECT = 107;

  /**
   * Internal id 177: (177-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LoginStyleDataBindingImpl for the tag layout/login_other_login_item_0.
   */
  public static final int LAYOUT_LOGIN_OTHER_LOGIN_ITEM = 177;

  /**
   * Internal id 149: (149-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * FollowFriendsBindingImpl for the tag layout/fragment_follow_friends_0.
   */
  public static final int LAYOUT_FRAGMENT_FOLLOW_FRIENDS = 149;

  /**
   * Internal id 170: (170-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemRechargeListDialogBindingImpl for the tag layout/item_recharge_list_dialog_0.
   */
  public static final int LAYOUT_ITEM_RECHARGE_LIST_DIALOG = 170;

  /**
   * Internal id 11: (11-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * CertificationBindingImpl for the tag layout/activity_certification_0.
   */
  public static final int LAYOUT_ACTIVITY_CERTIFICATION = 11;

  /**
   * Internal id 62: (62-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * SettingDataBindingImpl for the tag layout/activity_setting_0.
   */
  public static final int LAYOUT_ACTIVITY_SETTING = 62;

  /**
   * Internal id 142: (142-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * ConversationFragmentDataBindingImpl for the tag layout/fragment_conversation_0.
   */
  public static final int LAYOUT_FRAGMENT_CONVERSATION = 142;

  /**
   * Internal id 114: (114-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * GreetManDataBindingImpl for the tag layout/dialog_man_quick_greet_0.
   */
  public static final int LAYOUT_DIALOG_MAN_QUICK_GREET = 114;

  /**
   * Internal id 39: (39-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * IncomeManDataBindingImpl for the tag layout/activity_man_income_0.
   */
  public static final int LAYOUT_ACTIVITY_MAN_INCOME = 39;

  /**
   * Internal id 123: (123-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogRenameBindingImpl for the tag layout/dialog_rename_0.
   */
  public static final int LAYOUT_DIALOG_RENAME = 123;

  /**
   * Internal id 43: (43-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * MYUserDetailDataBindingImpl for the tag layout/activity_my_user_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_MY_USER_DETAIL = 43;

  /**
   * Internal id 63: (63-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * SuggestViewBindingImpl for the tag layout/activity_suggest_0.
   */
  public static final int LAYOUT_ACTIVITY_SUGGEST = 63;

  /**
   * Internal id 94: (94-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * ChatGreetDataBindingImpl for the tag layout/dialog_chat_quick_greet_0.
   */
  public static final int LAYOUT_DIALOG_CHAT_QUICK_GREET = 94;

  /**
   * Internal id 40: (40-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * MemorialDayDataBindingViewImpl for the tag layout/activity_memorial_day_0.
   */
  public static final int LAYOUT_ACTIVITY_MEMORIAL_DAY = 40;

  /**
   * Internal id 17: (17-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * DynamicDetailDataBindingImpl for the tag layout/activity_dynamic_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_DYNAMIC_DETAIL = 17;

  /**
   * Internal id 70: (70-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * TXUserDetailDataBindingImpl for the tag layout/activity_tx_user_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_TX_USER_DETAIL = 70;

  /**
   * Internal id 33: (33-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * IntroduceYourselfDataBidingImpl for the tag layout/activity_introduce_youself_0.
   */
  public static final int LAYOUT_ACTIVITY_INTRODUCE_YOUSELF = 33;

  /**
   * Internal id 172: (172-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemReportPhotoBindingImpl for the tag layout/item_report_photo_0.
   */
  public static final int LAYOUT_ITEM_REPORT_PHOTO = 172;

  /**
   * Internal id 136: (136-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * BindPhoneDataBindingImpl for the tag layout/fragment_bind_phone_0.
   */
  public static final int LAYOUT_FRAGMENT_BIND_PHONE = 136;

  /**
   * Internal id 88: (88-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * BackUserChargeDialogBindingImpl for the tag layout/dialog_back_user_charge_0.
   */
  public static final int LAYOUT_DIALOG_BACK_USER_CHARGE = 88;

  /**
   * Internal id 74: (74-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * UserVideoDetailsDataBingImpl for the tag layout/activity_user_video_details_0.
   */
  public static final int LAYOUT_ACTIVITY_USER_VIDEO_DETAILS = 74;

  /**
   * Internal id 14: (14-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * CoverVideoDataBindingImpl for the tag layout/activity_cover_video_layout_0.
   */
  public static final int LAYOUT_ACTIVITY_COVER_VIDEO_LAYOUT = 14;

  /**
   * Internal id 137: (137-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * CallRecordDataViewBindingImpl for the tag layout/fragment_call_record_0.
   */
  public static final int LAYOUT_FRAGMENT_CALL_RECORD = 137;

  /**
   * Internal id 175: (175-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LayoutNextPageBindingImpl for the tag layout/layout_next_page_0.
   */
  public static final int LAYOUT_LAYOUT_NEXT_PAGE = 175;

  /**
   * Internal id 7: (7-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * BlacklistDataBindingImpl for the tag layout/activity_blacklist_0.
   */
  public static final int LAYOUT_ACTIVITY_BLACKLIST = 7;

  /**
   * Internal id 51 is the first id of block 1, because 50/50 = 1. internalGetViewDataBinding1
   * returns OnlineNotificationDataBindingImpl for the tag layout/activity_online_notification_0.
   */
  public static final int LAYOUT_ACTIVITY_ONLINE_NOTIFICATION = 51;

  /**
   * Internal id 75: (75-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * UserVideoListDataBingImpl for the tag layout/activity_user_video_list_0.
   */
  public static final int LAYOUT_ACTIVITY_USER_VIDEO_LIST = 75;

  /**
   * Internal id 22: (22-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * ExpenditureDetailsDataBindingImpl for the tag layout/activity_expenditure_details_0.
   */
  public static final int LAYOUT_ACTIVITY_EXPENDITURE_DETAILS = 22;

  /**
   * Internal id 45: (45-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * NewEditProfileDataBindingImpl for the tag layout/activity_new_edit_profile_0.
   */
  public static final int LAYOUT_ACTIVITY_NEW_EDIT_PROFILE = 45;

  /**
   * Internal id 80: (80-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * WhoLikeDataBindingImpl for the tag layout/activity_who_like_0.
   */
  public static final int LAYOUT_ACTIVITY_WHO_LIKE = 80;

  /**
   * Internal id 144: (144-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DynamicNotifyCenterFragmentBindingImpl for the tag layout/fragment_dynamic_notify_center_0.
   */
  public static final int LAYOUT_FRAGMENT_DYNAMIC_NOTIFY_CENTER = 144;

  /**
   * Internal id 106: (106-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogLinkOtherUserBindingImpl for the tag layout/dialog_link_other_user_0.
   */
  public static final int LAYOUT_DIALOG_LINK_OTHER_USER = 106;

  /**
   * Internal id 58: (58-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * RechargeDiamondDataBindingImpl for the tag layout/activity_recharge_diamond_0.
   */
  public static final int LAYOUT_ACTIVITY_RECHARGE_DIAMOND = 58;

  /**
   * Internal id 83: (83-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * IncomeWomenDataBindingImpl for the tag layout/activity_women_income_0.
   */
  public static final int LAYOUT_ACTIVITY_WOMEN_INCOME = 83;

  /**
   * Internal id 25: (25-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GiftDiamondDataBindingImpl for the tag layout/activity_gift_diamond_introduction_0.
   */
  public static final int LAYOUT_ACTIVITY_GIFT_DIAMOND_INTRODUCTION = 25;

  /**
   * Internal id 124: (124-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogShareLinkBindingImpl for the tag layout/dialog_share_link_0.
   */
  public static final int LAYOUT_DIALOG_SHARE_LINK = 124;

  /**
   * Internal id 30: (30-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * HomeActivityDataBindingImpl for the tag layout/activity_home_0.
   */
  public static final int LAYOUT_ACTIVITY_HOME = 30;

  /**
   * Internal id 78: (78-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * VoiceSignatureDataViewBindingImpl for the tag layout/activity_voice_signature_0.
   */
  public static final int LAYOUT_ACTIVITY_VOICE_SIGNATURE = 78;

  /**
   * Internal id 72: (72-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * UploadImLogDataBindingImpl for the tag layout/activity_upload_im_log_0.
   */
  public static final int LAYOUT_ACTIVITY_UPLOAD_IM_LOG = 72;

  /**
   * Internal id 140: (140-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * CommentDataBindingImpl for the tag layout/fragment_comment_0.
   */
  public static final int LAYOUT_FRAGMENT_COMMENT = 140;

  /**
   * Internal id 104: (104-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogLinkActionBindingImpl for the tag layout/dialog_link_action_0.
   */
  public static final int LAYOUT_DIALOG_LINK_ACTION = 104;

  /**
   * Internal id 73: (73-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * UserDetailDataBindingImpl for the tag layout/activity_user_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_USER_DETAIL = 73;

  /**
   * Internal id 126: (126-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * SignInSuccessDialogBingImpl for the tag layout/dialog_sign_in_success_0.
   */
  public static final int LAYOUT_DIALOG_SIGN_IN_SUCCESS = 126;

  /**
   * Internal id 181: (181-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ToolBarBindingImpl for the tag layout/tool_bar_0.
   */
  public static final int LAYOUT_TOOL_BAR = 181;

  /**
   * Internal id 161: (161-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * RichLevelDataBindingImpl for the tag layout/fragment_rich_level_0.
   */
  public static final int LAYOUT_FRAGMENT_RICH_LEVEL = 161;

  /**
   * Internal id 86: (86-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogAirdropBindingImpl for the tag layout/dialog_airdrop_0.
   */
  public static final int LAYOUT_DIALOG_AIRDROP = 86;

  /**
   * Internal id 32: (32-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * InterViewDataBingingImpl for the tag layout/activity_interview_0.
   */
  public static final int LAYOUT_ACTIVITY_INTERVIEW = 32;

  /**
   * Internal id 111: (111-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * LiveTaskPickDataBindingImpl for the tag layout/dialog_live_task_pick_0.
   */
  public static final int LAYOUT_DIALOG_LIVE_TASK_PICK = 111;

  /**
   * Internal id 56: (56-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * PrivacySettingsDataBindingImpl for the tag layout/activity_privacy_setting_0.
   */
  public static final int LAYOUT_ACTIVITY_PRIVACY_SETTING = 56;

  /**
   * Internal id 148: (148-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * FateDataBindingImpl for the tag layout/fragment_fate_0.
   */
  public static final int LAYOUT_FRAGMENT_FATE = 148;

  /**
   * Internal id 132: (132-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * MatchFateDataBingImpl for the tag layout/dialogs_matcher_fate_0.
   */
  public static final int LAYOUT_DIALOGS_MATCHER_FATE = 132;

  /**
   * Internal id 49: (49-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * NewMyDynamicDataBindingImpl for the tag layout/activity_new_my_dynamic_0.
   */
  public static final int LAYOUT_ACTIVITY_NEW_MY_DYNAMIC = 49;

  /**
   * Internal id 5: (5-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * BindInviteDetailsDataBindingImpl for the tag layout/activity_bind_invite_details_0.
   */
  public static final int LAYOUT_ACTIVITY_BIND_INVITE_DETAILS = 5;

  /**
   * Internal id 131: (131-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * LiveWatchGuideDataBindingImpl for the tag layout/dialog_watch_guide_0.
   */
  public static final int LAYOUT_DIALOG_WATCH_GUIDE = 131;

  /**
   * Internal id 69: (69-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * TranslucentWebDataBindingImpl for the tag layout/activity_translucent_web_0.
   */
  public static final int LAYOUT_ACTIVITY_TRANSLUCENT_WEB = 69;

  /**
   * Internal id 84: (84-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * NewImListDataBindingImpl for the tag layout/conversation_fragment_0.
   */
  public static final int LAYOUT_CONVERSATION_FRAGMENT = 84;

  /**
   * Internal id 117: (117-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * PermissionTipDialogBindingImpl for the tag layout/dialog_permission_tip_0.
   */
  public static final int LAYOUT_DIALOG_PERMISSION_TIP = 117;

  /**
   * Internal id 47: (47-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * NewLoveStoryStepOneDataBindingImpl for the tag layout/activity_new_love_story_step_one_0.
   */
  public static final int LAYOUT_ACTIVITY_NEW_LOVE_STORY_STEP_ONE = 47;

  /**
   * Internal id 38: (38-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * LoveStoryDetailDataBindingImpl for the tag layout/activity_love_story_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_LOVE_STORY_DETAIL = 38;

  /**
   * Internal id 146: (146-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * FansDataBindingImpl for the tag layout/fragment_fans_0.
   */
  public static final int LAYOUT_FRAGMENT_FANS = 146;

  /**
   * Internal id 155: (155-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * FragmentLiveCenterDataBindingImpl for the tag layout/fragment_live_list_0.
   */
  public static final int LAYOUT_FRAGMENT_LIVE_LIST = 155;

  /**
   * Internal id 91: (91-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * BlindBoxDetailsDataBingImpl for the tag layout/dialog_bling_box_details_0.
   */
  public static final int LAYOUT_DIALOG_BLING_BOX_DETAILS = 91;

  /**
   * Internal id 52: (52-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * PerfectViewBingImpl for the tag layout/activity_perfect_person_data_0.
   */
  public static final int LAYOUT_ACTIVITY_PERFECT_PERSON_DATA = 52;

  /**
   * Internal id 174: (174-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemWithdrawLayoutBindingImpl for the tag layout/item_withdraw_layout_0.
   */
  public static final int LAYOUT_ITEM_WITHDRAW_LAYOUT = 174;

  /**
   * Internal id 165: (165-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemDetailRecordBindingImpl for the tag layout/item_detail_record_0.
   */
  public static final int LAYOUT_ITEM_DETAIL_RECORD = 165;

  /**
   * Internal id 15: (15-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * CrystalDetailDataBindingImpl for the tag layout/activity_crystal_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_CRYSTAL_DETAIL = 15;

  /**
   * Internal id 162: (162-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * UserDetailsDynamicFragmentBindingImpl for the tag layout/fragment_user_details_dynamic_0.
   */
  public static final int LAYOUT_FRAGMENT_USER_DETAILS_DYNAMIC = 162;

  /**
   * Internal id 139: (139-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * CharmLevelDataBindingImpl for the tag layout/fragment_charm_level_0.
   */
  public static final int LAYOUT_FRAGMENT_CHARM_LEVEL = 139;

  /**
   * Internal id 21: (21-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * DynamicVideoDetailsDataBingImpl for the tag layout/activity_dynamic_video_details_0.
   */
  public static final int LAYOUT_ACTIVITY_DYNAMIC_VIDEO_DETAILS = 21;

  /**
   * Internal id 125: (125-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogSharePosterBindingImpl for the tag layout/dialog_share_poster_0.
   */
  public static final int LAYOUT_DIALOG_SHARE_POSTER = 125;

  /**
   * Internal id 36: (36-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * MyLikeDataBindingImpl for the tag layout/activity_like_0.
   */
  public static final int LAYOUT_ACTIVITY_LIKE = 36;

  /**
   * Internal id 24: (24-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GeneralSettingsDataBindingImpl for the tag layout/activity_general_setting_0.
   */
  public static final int LAYOUT_ACTIVITY_GENERAL_SETTING = 24;

  /**
   * Internal id 116: (116-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * OnlyImageDataBindingImpl for the tag layout/dialog_only_image_0.
   */
  public static final int LAYOUT_DIALOG_ONLY_IMAGE = 116;

  /**
   * Internal id 99: (99-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DrillCalculateRuleDialogBindingImpl for the tag
   * layout/dialog_drill_privilege_calculate_rule_0.
   */
  public static final int LAYOUT_DIALOG_DRILL_PRIVILEGE_CALCULATE_RULE = 99;

  /**
   * Internal id 182 is the highest. (182-1)/50 = 3 makes block 3 the last one that getDataBinder
   * reaches. internalGetViewDataBinding3 returns ViewCallMoneyCountdownBindingImpl for the tag
   * layout/view_call_money_countdown_0.
   */
  public static final int LAYOUT_VIEW_CALL_MONEY_COUNTDOWN = 182;

  /**
   * Internal id 44: (44-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * NewDynamicPublishDataBindingImpl for the tag layout/activity_new_dynamic_publish_0.
   */
  public static final int LAYOUT_ACTIVITY_NEW_DYNAMIC_PUBLISH = 44;

  /**
   * Internal id 143: (143-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DynamicDataBindingImpl for the tag layout/fragment_dynamic_0.
   */
  public static final int LAYOUT_FRAGMENT_DYNAMIC = 143;

  /**
   * Internal id 180: (180-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * FollowAnchorDataBindingImpl for the tag layout/showlive_follow_anchor_dialog_0.
   */
  public static final int LAYOUT_SHOWLIVE_FOLLOW_ANCHOR_DIALOG = 180;

  /**
   * Internal id 176: (176-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LayoutTopTipBindingImpl for the tag layout/layout_top_tip_0.
   */
  public static final int LAYOUT_LAYOUT_TOP_TIP = 176;

  /**
   * Internal id 178: (178-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * NewUserDataBingImpl for the tag layout/new_user_popup_0.
   */
  public static final int LAYOUT_NEW_USER_POPUP = 178;

  /**
   * Internal id 167: (167-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemImageDataBindingImpl for the tag layout/item_home_new_person_image_0.
   */
  public static final int LAYOUT_ITEM_HOME_NEW_PERSON_IMAGE = 167;

  /**
   * Internal id 18: (18-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * DynamicImagePreviewBindingImpl for the tag layout/activity_dynamic_image_preview_0.
   */
  public static final int LAYOUT_ACTIVITY_DYNAMIC_IMAGE_PREVIEW = 18;

  /**
   * Internal id 105: (105-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogLinkInviteBindingImpl for the tag layout/dialog_link_invite_0.
   */
  public static final int LAYOUT_DIALOG_LINK_INVITE = 105;

  /**
   * Internal id 153: (153-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LiveDataBindingImpl for the tag layout/fragment_live_0.
   */
  public static final int LAYOUT_FRAGMENT_LIVE = 153;

  /**
   * Internal id 138: (138-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * FragmentChangeBindPhoneBindingImpl for the tag layout/fragment_change_bind_phone_0.
   */
  public static final int LAYOUT_FRAGMENT_CHANGE_BIND_PHONE = 138;

  /**
   * Internal id 19: (19-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * DynamicNotifyCenterBindingImpl for the tag layout/activity_dynamic_notify_center_0.
   */
  public static final int LAYOUT_ACTIVITY_DYNAMIC_NOTIFY_CENTER = 19;

  /**
   * Internal id 128: (128-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * StartLiveTipDialogDataBindingImpl for the tag layout/dialog_start_live_tip_0.
   */
  public static final int LAYOUT_DIALOG_START_LIVE_TIP = 128;

  /**
   * Internal id 157: (157-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LiveWishGiftDataBindingImpl for the tag layout/fragment_live_wish_gift_list_0.
   */
  public static final int LAYOUT_FRAGMENT_LIVE_WISH_GIFT_LIST = 157;

  /**
   * Internal id 141: (141-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * ComplianceDataBindingImpl for the tag layout/fragment_compliance_0.
   */
  public static final int LAYOUT_FRAGMENT_COMPLIANCE = 141;

  /**
   * Internal id 89: (89-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogBaseProfileBindingImpl for the tag layout/dialog_base_profile_0.
   */
  public static final int LAYOUT_DIALOG_BASE_PROFILE = 89;

  /**
   * Internal id 61: (61-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * SearchActivityBindingImpl for the tag layout/activity_search_0.
   */
  public static final int LAYOUT_ACTIVITY_SEARCH = 61;

  /**
   * Internal id 10: (10-1)/50 = 0 selects internalGetViewDataBinding0, whose case for this
   * constant checks the tag layout/activity_call_voice_0 and builds the binding.
   */
  public static final int LAYOUT_ACTIVITY_CALL_VOICE = 10;

  /**
   * Internal id 127: (127-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogSignOutSureBindingImpl for the tag layout/dialog_sign_out_sure_0.
   */
  public static final int LAYOUT_DIALOG_SIGN_OUT_SURE = 127;

  /**
   * Internal id 160: (160-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * MineFragmentDataBindingImpl for the tag layout/fragment_mine_0.
   */
  public static final int LAYOUT_FRAGMENT_MINE = 160;

  /**
   * Internal id 6: (6-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * ActivityBindPhoneBindingImpl for the tag layout/activity_bind_phone_0.
   */
  public static final int LAYOUT_ACTIVITY_BIND_PHONE = 6;

  /**
   * Internal id 23: (23-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * FateMatchActivityBindingImpl for the tag layout/activity_fate_match_0.
   */
  public static final int LAYOUT_ACTIVITY_FATE_MATCH = 23;

  /**
   * Internal id 96: (96-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogConversationManageBindingImpl for the tag layout/dialog_conversation_manage_0.
   */
  public static final int LAYOUT_DIALOG_CONVERSATION_MANAGE = 96;

  /**
   * Internal id 147: (147-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * FansGiftDataViewBindingImpl for the tag layout/fragment_fans_gift_list_0.
   */
  public static final int LAYOUT_FRAGMENT_FANS_GIFT_LIST = 147;

  /**
   * Internal id 109: (109-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * AnchorLiveViewDataBingImpl for the tag layout/dialog_live_anchor_level_0.
   */
  public static final int LAYOUT_DIALOG_LIVE_ANCHOR_LEVEL = 109;

  /**
   * Internal id 2: (2-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * AnchorLeaveDataBindingImpl for the tag layout/activity_anchor_leave_0.
   */
  public static final int LAYOUT_ACTIVITY_ANCHOR_LEAVE = 2;

  /**
   * Internal id 93: (93-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * CallNotifyDialogDataBingImpl for the tag layout/dialog_call_notify_0.
   */
  public static final int LAYOUT_DIALOG_CALL_NOTIFY = 93;

  /**
   * Internal id 87: (87-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogAirdropDetailsBindingImpl for the tag layout/dialog_airdrop_details_0.
   */
  public static final int LAYOUT_DIALOG_AIRDROP_DETAILS = 87;

  /**
   * Internal id 64: (64-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * SystemMessageDataBindingImpl for the tag layout/activity_system_messege_0.
   */
  public static final int LAYOUT_ACTIVITY_SYSTEM_MESSEGE = 64;

  /**
   * Internal id 12: (12-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GreetWordsDataBindingImpl for the tag layout/activity_common_word_0.
   */
  public static final int LAYOUT_ACTIVITY_COMMON_WORD = 12;

  /**
   * Internal id 120: (120-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * RechargeGiftBagDataBindingImpl for the tag layout/dialog_recharge_gift_bag_0.
   */
  public static final int LAYOUT_DIALOG_RECHARGE_GIFT_BAG = 120;

  /**
   * Internal id 108: (108-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogLinkUserBindingImpl for the tag layout/dialog_link_user_0.
   */
  public static final int LAYOUT_DIALOG_LINK_USER = 108;

  /**
   * Internal id 85: (85-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogAddLabelBindingImpl for the tag layout/dialog_add_label_0.
   */
  public static final int LAYOUT_DIALOG_ADD_LABEL = 85;

  /**
   * Internal id 35: (35-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * LevelDataBindingImpl for the tag layout/activity_level_0.
   */
  public static final int LAYOUT_ACTIVITY_LEVEL = 35;

  /**
   * Internal id 121: (121-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * GiftBagDataBandingImpl for the tag layout/dialog_register_gift_bag_0.
   */
  public static final int LAYOUT_DIALOG_REGISTER_GIFT_BAG = 121;

  /**
   * Internal id 46: (46-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * LoginActivityDataBindingImpl for the tag layout/activity_new_login_0.
   */
  public static final int LAYOUT_ACTIVITY_NEW_LOGIN = 46;

  /**
   * Internal id 168: (168-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemUserSmallDataBindingImpl for the tag layout/item_home_new_person_video_0.
   */
  public static final int LAYOUT_ITEM_HOME_NEW_PERSON_VIDEO = 168;

  /**
   * Internal id 77: (77-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * VisitorsDataBindingImpl for the tag layout/activity_visitors_0.
   */
  public static final int LAYOUT_ACTIVITY_VISITORS = 77;

  /**
   * Internal id 150 is the last id of block 2, because 149/50 rounds down to 2.
   * internalGetViewDataBinding2 returns GiftCpDataBindingImpl for the tag
   * layout/fragment_gift_cp_0.
   */
  public static final int LAYOUT_FRAGMENT_GIFT_CP = 150;

  /**
   * Internal id 101 is the first id of block 2, because 100/50 = 2. internalGetViewDataBinding2
   * returns FamilyCpInviteDialogBindingImpl for the tag layout/dialog_family_cp_invite_0.
   */
  public static final int LAYOUT_DIALOG_FAMILY_CP_INVITE = 101;

  /**
   * Internal id 27: (27-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GreetEditDataBindingImpl for the tag layout/activity_greet_edit_0.
   */
  public static final int LAYOUT_ACTIVITY_GREET_EDIT = 27;

  /**
   * Internal id 102: (102-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * FirstChargeBagDialogBindingImpl for the tag layout/dialog_first_charge_bag_0.
   */
  public static final int LAYOUT_DIALOG_FIRST_CHARGE_BAG = 102;

  /**
   * Internal id 152: (152-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * NewPersonDataBindingImpl for the tag layout/fragment_home_new_person_0.
   */
  public static final int LAYOUT_FRAGMENT_HOME_NEW_PERSON = 152;

  /**
   * Internal id 4: (4-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * BindInviteCodeApplyBindingDataImpl for the tag layout/activity_bind_invite_code_apply_0.
   */
  public static final int LAYOUT_ACTIVITY_BIND_INVITE_CODE_APPLY = 4;

  /**
   * Internal id 103: (103-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * GifEmojiSearchBindingImpl for the tag layout/dialog_gif_emoji_search_0.
   */
  public static final int LAYOUT_DIALOG_GIF_EMOJI_SEARCH = 103;

  /**
   * Internal id 92: (92-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * CallMoneyDataBingImpl for the tag layout/dialog_call_money_0.
   */
  public static final int LAYOUT_DIALOG_CALL_MONEY = 92;

  /**
   * Internal id 151 is the first id of block 3, because 150/50 = 3. internalGetViewDataBinding3
   * returns GiftDataViewBindingImpl for the tag layout/fragment_gift_list_0.
   */
  public static final int LAYOUT_FRAGMENT_GIFT_LIST = 151;

  /**
   * Internal id 173: (173-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemVideoCallMessageLayoutBindingImpl for the tag layout/item_video_call_message_layout_0.
   */
  public static final int LAYOUT_ITEM_VIDEO_CALL_MESSAGE_LAYOUT = 173;

  /**
   * Internal id 16: (16-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * DeleteAccountViewDataBindingImpl for the tag layout/activity_delete_account_0.
   */
  public static final int LAYOUT_ACTIVITY_DELETE_ACCOUNT = 16;

  /**
   * Internal id 119: (119-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * GreetDataBindingImpl for the tag layout/dialog_quick_greet_0.
   */
  public static final int LAYOUT_DIALOG_QUICK_GREET = 119;

  /**
   * Internal id 3: (3-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * ActivityBeautyBindingImpl for the tag layout/activity_beauty_0.
   */
  public static final int LAYOUT_ACTIVITY_BEAUTY = 3;

  /**
   * Internal id 156: (156-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LiveRoomManagerFragmentDataBindingImpl for the tag layout/fragment_live_room_manager_0.
   */
  public static final int LAYOUT_FRAGMENT_LIVE_ROOM_MANAGER = 156;

  /**
   * Internal id 130: (130-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * VipPrivilegeBindingImpl for the tag layout/dialog_vip_privilege_0.
   */
  public static final int LAYOUT_DIALOG_VIP_PRIVILEGE = 130;

  /**
   * Internal id 179: (179-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * RecordingPopDataBindingImpl for the tag layout/popup_record_audio_0.
   */
  public static final int LAYOUT_POPUP_RECORD_AUDIO = 179;

  /**
   * Internal id 57: (57-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * ProfilePreviewDataBindingImpl for the tag layout/activity_profile_preview_0.
   */
  public static final int LAYOUT_ACTIVITY_PROFILE_PREVIEW = 57;

  /**
   * Internal id 158: (158-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LoveStoryFragmentDataBindingImpl for the tag layout/fragment_love_story_0.
   */
  public static final int LAYOUT_FRAGMENT_LOVE_STORY = 158;

  /**
   * Internal id 133: (133-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * SignInDataBingImpl for the tag layout/dialogs_sign_in_0.
   */
  public static final int LAYOUT_DIALOGS_SIGN_IN = 133;

  /**
   * Internal id 60: (60-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * ReportDataBindingImpl for the tag layout/activity_report_0.
   */
  public static final int LAYOUT_ACTIVITY_REPORT = 60;

  /**
   * Internal id 100 is the last id of block 1, because 99/50 rounds down to 1.
   * internalGetViewDataBinding1 returns DialogDynamicGiftBindingImpl for the tag
   * layout/dialog_dynamic_send_gift_0.
   */
  public static final int LAYOUT_DIALOG_DYNAMIC_SEND_GIFT = 100;

  /**
   * Internal id 37: (37-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * LoveStoryDataBindingImpl for the tag layout/activity_love_story_0.
   */
  public static final int LAYOUT_ACTIVITY_LOVE_STORY = 37;

  /**
   * Internal id 71: (71-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * UnreadMessageBindingImpl for the tag layout/activity_unread_message_0.
   */
  public static final int LAYOUT_ACTIVITY_UNREAD_MESSAGE = 71;

  /**
   * Internal id 110: (110-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * LiveChargeBagDialogBindingImpl for the tag layout/dialog_live_recharge_0.
   */
  public static final int LAYOUT_DIALOG_LIVE_RECHARGE = 110;

  /**
   * Internal id 8: (8-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * BuyVipDataBindingImpl for the tag layout/activity_buy_vip_0.
   */
  public static final int LAYOUT_ACTIVITY_BUY_VIP = 8;

  /**
   * Internal id 159: (159-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * MenHomeDataBindingImpl for the tag layout/fragment_men_home_0.
   */
  public static final int LAYOUT_FRAGMENT_MEN_HOME = 159;

  /**
   * Internal id 154 is stored for fragment_live_gift_list, although this constant's name lacks the
   * FRAGMENT_ part. (154-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * LiveGiftDataViewBindingImpl for the tag layout/fragment_live_gift_list_0.
   */
  public static final int LAYOUT_LIVE_GIFT_LIST = 154;

  /**
   * Internal id 13: (13-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * ConversationManagerBindingImpl for the tag layout/activity_conversation_manager_0.
   */
  public static final int LAYOUT_ACTIVITY_CONVERSATION_MANAGER = 13;

  /**
   * Internal id 129: (129-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogVideoPriceBindingImpl for the tag layout/dialog_video_price_0.
   */
  public static final int LAYOUT_DIALOG_VIDEO_PRICE = 129;

  /**
   * Internal id 90: (90-1)/50 = 1 selects internalGetViewDataBinding1, whose case for this
   * constant checks the tag and builds the binding.
   */
  public static final int LAYOUT_DIALOG_BIND_ALIPAY = 90;

  /**
   * Internal id 81: (81-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * ActivityWithdrawAgreementBindingImpl for the tag layout/activity_withdraw_agreement_0.
   */
  public static final int LAYOUT_ACTIVITY_WITHDRAW_AGREEMENT = 81;

  /**
   * Internal id 9: (9-1)/50 = 0 selects internalGetViewDataBinding0, whose case for this constant
   * checks the tag layout/activity_call_video_0 and builds the binding.
   */
  public static final int LAYOUT_ACTIVITY_CALL_VIDEO = 9;

  /**
   * Internal id 31: (31-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * IncomeQuestionDataBindingImpl for the tag layout/activity_income_question_0.
   */
  public static final int LAYOUT_ACTIVITY_INCOME_QUESTION = 31;

  /**
   * Internal id 113: (113-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogLoverOpenBindingImpl for the tag layout/dialog_lover_open_0.
   */
  public static final int LAYOUT_DIALOG_LOVER_OPEN = 113;

  /**
   * Internal id 95: (95-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogChatUserInfoBindingImpl for the tag layout/dialog_chat_user_info_0.
   */
  public static final int LAYOUT_DIALOG_CHAT_USER_INFO = 95;

  /**
   * Internal id 67: (67-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * TopicCenterBindingImpl for the tag layout/activity_topic_center_0.
   */
  public static final int LAYOUT_ACTIVITY_TOPIC_CENTER = 67;

  /**
   * Internal id 42: (42-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * MyPhotoAlbunViewDataBindingImpl for the tag layout/activity_my_photo_album_0.
   */
  public static final int LAYOUT_ACTIVITY_MY_PHOTO_ALBUM = 42;

  /**
   * Internal id 98: (98-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * PrivilegeDrillDialogBindingImpl for the tag layout/dialog_drill_privilege_0.
   */
  public static final int LAYOUT_DIALOG_DRILL_PRIVILEGE = 98;

  /**
   * Internal id 122: (122-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * DialogRemarkNameImpl for the tag layout/dialog_remark_name_0.
   */
  public static final int LAYOUT_DIALOG_REMARK_NAME = 122;

  /**
   * Internal id 118: (118-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * PrivacyBindingImpl for the tag layout/dialog_protocol_0.
   */
  public static final int LAYOUT_DIALOG_PROTOCOL = 118;

  /**
   * Internal id 26: (26-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * GreetAudioDataBindingImpl for the tag layout/activity_greet_audio_0.
   */
  public static final int LAYOUT_ACTIVITY_GREET_AUDIO = 26;

  /**
   * Internal id 55: (55-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * PhotoPreviewDataBindingImpl for the tag layout/activity_photos_preview_0.
   */
  public static final int LAYOUT_ACTIVITY_PHOTOS_PREVIEW = 55;

  /**
   * Internal id 82: (82-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * WithDrawDetailDataBindingImpl for the tag layout/activity_withdraw_detail_0.
   */
  public static final int LAYOUT_ACTIVITY_WITHDRAW_DETAIL = 82;

  /**
   * Internal id 171: (171-1)/50 = 3 selects internalGetViewDataBinding3, which returns
   * ItemReleaseNewsBindingImpl for the tag layout/item_release_news_0.
   */
  public static final int LAYOUT_ITEM_RELEASE_NEWS = 171;

  /**
   * Internal id 97: (97-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * DialogDeleteRecorderBindingImpl for the tag layout/dialog_delete_recorder_0.
   */
  public static final int LAYOUT_DIALOG_DELETE_RECORDER = 97;

  /**
   * Internal id 53: (53-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * PermissionSettingDataBindingImpl for the tag layout/activity_permission_setting_0.
   */
  public static final int LAYOUT_ACTIVITY_PERMISSION_SETTING = 53;

  /**
   * Internal id 41: (41-1)/50 = 0 selects internalGetViewDataBinding0, which returns
   * MessageReplyBindingImpl for the tag layout/activity_message_reply_0.
   */
  public static final int LAYOUT_ACTIVITY_MESSAGE_REPLY = 41;

  /**
   * Internal id 115: (115-1)/50 = 2 selects internalGetViewDataBinding2, which returns
   * NotifyDialogDataBingImpl for the tag layout/dialog_notify_0.
   */
  public static final int LAYOUT_DIALOG_NOTIFY = 115;

  /**
   * Internal id 65: (65-1)/50 = 1 selects internalGetViewDataBinding1, which returns
   * TaskDayActivityBindingImpl for the tag layout/activity_task_day_0.
   */
  public static final int LAYOUT_ACTIVITY_TASK_DAY = 65;

  /**
   * Maps each R.layout resource id to one of the internal ids above. 182 is only the starting
   * capacity, not a limit. A layout missing from this table makes get return 0, which
   * getDataBinder treats as a layout this mapper does not handle, so every internal id must stay
   * above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(182);

  static {
    // Each put pairs one R.layout id with the constant of the same layout. That layout must also
    // have a case, expecting the tag layout/<name>_0, in the helper for its block, and a key in
    // InnerLayoutIdLookup. Without the case getDataBinder returns null for it. Putting the same
    // R.layout id twice keeps only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_about, LAYOUT_ACTIVITY_ABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_anchor_leave, LAYOUT_ACTIVITY_ANCHOR_LEAVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_beauty, LAYOUT_ACTIVITY_BEAUTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_bind_invite_code_apply, LAYOUT_ACTIVITY_BIND_INVITE_CODE_APPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_bind_invite_details, LAYOUT_ACTIVITY_BIND_INVITE_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_bind_phone, LAYOUT_ACTIVITY_BIND_PHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_blacklist, LAYOUT_ACTIVITY_BLACKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_buy_vip, LAYOUT_ACTIVITY_BUY_VIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_call_video, LAYOUT_ACTIVITY_CALL_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_call_voice, LAYOUT_ACTIVITY_CALL_VOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_certification, LAYOUT_ACTIVITY_CERTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_common_word, LAYOUT_ACTIVITY_COMMON_WORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_conversation_manager, LAYOUT_ACTIVITY_CONVERSATION_MANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_cover_video_layout, LAYOUT_ACTIVITY_COVER_VIDEO_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_crystal_detail, LAYOUT_ACTIVITY_CRYSTAL_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_delete_account, LAYOUT_ACTIVITY_DELETE_ACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_dynamic_detail, LAYOUT_ACTIVITY_DYNAMIC_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_dynamic_image_preview, LAYOUT_ACTIVITY_DYNAMIC_IMAGE_PREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_dynamic_notify_center, LAYOUT_ACTIVITY_DYNAMIC_NOTIFY_CENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_dynamic_publish, LAYOUT_ACTIVITY_DYNAMIC_PUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_dynamic_video_details, LAYOUT_ACTIVITY_DYNAMIC_VIDEO_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_expenditure_details, LAYOUT_ACTIVITY_EXPENDITURE_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_fate_match, LAYOUT_ACTIVITY_FATE_MATCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_general_setting, LAYOUT_ACTIVITY_GENERAL_SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_gift_diamond_introduction, LAYOUT_ACTIVITY_GIFT_DIAMOND_INTRODUCTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_greet_audio, LAYOUT_ACTIVITY_GREET_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_greet_edit, LAYOUT_ACTIVITY_GREET_EDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_greet_photo, LAYOUT_ACTIVITY_GREET_PHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_guard_list, LAYOUT_ACTIVITY_GUARD_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_home, LAYOUT_ACTIVITY_HOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_income_question, LAYOUT_ACTIVITY_INCOME_QUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_interview, LAYOUT_ACTIVITY_INTERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_introduce_youself, LAYOUT_ACTIVITY_INTRODUCE_YOUSELF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_label_layout, LAYOUT_ACTIVITY_LABEL_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_level, LAYOUT_ACTIVITY_LEVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_like, LAYOUT_ACTIVITY_LIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_love_story, LAYOUT_ACTIVITY_LOVE_STORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_love_story_detail, LAYOUT_ACTIVITY_LOVE_STORY_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_man_income, LAYOUT_ACTIVITY_MAN_INCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_memorial_day, LAYOUT_ACTIVITY_MEMORIAL_DAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_message_reply, LAYOUT_ACTIVITY_MESSAGE_REPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_my_photo_album, LAYOUT_ACTIVITY_MY_PHOTO_ALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_my_user_detail, LAYOUT_ACTIVITY_MY_USER_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_new_dynamic_publish, LAYOUT_ACTIVITY_NEW_DYNAMIC_PUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_new_edit_profile, LAYOUT_ACTIVITY_NEW_EDIT_PROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_new_login, LAYOUT_ACTIVITY_NEW_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_new_love_story_step_one, LAYOUT_ACTIVITY_NEW_LOVE_STORY_STEP_ONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_new_love_story_step_two, LAYOUT_ACTIVITY_NEW_LOVE_STORY_STEP_TWO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_new_my_dynamic, LAYOUT_ACTIVITY_NEW_MY_DYNAMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_notification_setting, LAYOUT_ACTIVITY_NOTIFICATION_SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_online_notification, LAYOUT_ACTIVITY_ONLINE_NOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_perfect_person_data, LAYOUT_ACTIVITY_PERFECT_PERSON_DATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_permission_setting, LAYOUT_ACTIVITY_PERMISSION_SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_phone_login, LAYOUT_ACTIVITY_PHONE_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_photos_preview, LAYOUT_ACTIVITY_PHOTOS_PREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_privacy_setting, LAYOUT_ACTIVITY_PRIVACY_SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_profile_preview, LAYOUT_ACTIVITY_PROFILE_PREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_recharge_diamond, LAYOUT_ACTIVITY_RECHARGE_DIAMOND);
        // activity_release_news is stored under LAYOUT_RELEASE_NEWS, the one activity layout whose
        // constant lacks the ACTIVITY_ part. Its value, 59, still lands in block 1 like its
        // neighbours.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_release_news, LAYOUT_RELEASE_NEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_report, LAYOUT_ACTIVITY_REPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_search, LAYOUT_ACTIVITY_SEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_setting, LAYOUT_ACTIVITY_SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_suggest, LAYOUT_ACTIVITY_SUGGEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_system_messege, LAYOUT_ACTIVITY_SYSTEM_MESSEGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_task_day, LAYOUT_ACTIVITY_TASK_DAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_thrid_verified, LAYOUT_ACTIVITY_THRID_VERIFIED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_topic_center, LAYOUT_ACTIVITY_TOPIC_CENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_topic_details, LAYOUT_ACTIVITY_TOPIC_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_translucent_web, LAYOUT_ACTIVITY_TRANSLUCENT_WEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_tx_user_detail, LAYOUT_ACTIVITY_TX_USER_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_unread_message, LAYOUT_ACTIVITY_UNREAD_MESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_upload_im_log, LAYOUT_ACTIVITY_UPLOAD_IM_LOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_user_detail, LAYOUT_ACTIVITY_USER_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_user_video_details, LAYOUT_ACTIVITY_USER_VIDEO_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_user_video_list, LAYOUT_ACTIVITY_USER_VIDEO_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_video_details, LAYOUT_ACTIVITY_VIDEO_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_visitors, LAYOUT_ACTIVITY_VISITORS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_voice_signature, LAYOUT_ACTIVITY_VOICE_SIGNATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_web, LAYOUT_ACTIVITY_WEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_who_like, LAYOUT_ACTIVITY_WHO_LIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_withdraw_agreement, LAYOUT_ACTIVITY_WITHDRAW_AGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_withdraw_detail, LAYOUT_ACTIVITY_WITHDRAW_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.activity_women_income, LAYOUT_ACTIVITY_WOMEN_INCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.conversation_fragment, LAYOUT_CONVERSATION_FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_add_label, LAYOUT_DIALOG_ADD_LABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_airdrop, LAYOUT_DIALOG_AIRDROP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_airdrop_details, LAYOUT_DIALOG_AIRDROP_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_back_user_charge, LAYOUT_DIALOG_BACK_USER_CHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_base_profile, LAYOUT_DIALOG_BASE_PROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_bind_alipay, LAYOUT_DIALOG_BIND_ALIPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_bling_box_details, LAYOUT_DIALOG_BLING_BOX_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_call_money, LAYOUT_DIALOG_CALL_MONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_call_notify, LAYOUT_DIALOG_CALL_NOTIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_chat_quick_greet, LAYOUT_DIALOG_CHAT_QUICK_GREET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_chat_user_info, LAYOUT_DIALOG_CHAT_USER_INFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_conversation_manage, LAYOUT_DIALOG_CONVERSATION_MANAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_delete_recorder, LAYOUT_DIALOG_DELETE_RECORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_drill_privilege, LAYOUT_DIALOG_DRILL_PRIVILEGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_drill_privilege_calculate_rule, LAYOUT_DIALOG_DRILL_PRIVILEGE_CALCULATE_RULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_dynamic_send_gift, LAYOUT_DIALOG_DYNAMIC_SEND_GIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_family_cp_invite, LAYOUT_DIALOG_FAMILY_CP_INVITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_first_charge_bag, LAYOUT_DIALOG_FIRST_CHARGE_BAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_gif_emoji_search, LAYOUT_DIALOG_GIF_EMOJI_SEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_link_action, LAYOUT_DIALOG_LINK_ACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_link_invite, LAYOUT_DIALOG_LINK_INVITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_link_other_user, LAYOUT_DIALOG_LINK_OTHER_USER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_link_style_select, LAYOUT_DIALOG_LINK_STYLE_SELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_link_user, LAYOUT_DIALOG_LINK_USER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_live_anchor_level, LAYOUT_DIALOG_LIVE_ANCHOR_LEVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_live_recharge, LAYOUT_DIALOG_LIVE_RECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_live_task_pick, LAYOUT_DIALOG_LIVE_TASK_PICK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_live_user_card, LAYOUT_DIALOG_LIVE_USER_CARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_lover_open, LAYOUT_DIALOG_LOVER_OPEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_man_quick_greet, LAYOUT_DIALOG_MAN_QUICK_GREET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_notify, LAYOUT_DIALOG_NOTIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_only_image, LAYOUT_DIALOG_ONLY_IMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_permission_tip, LAYOUT_DIALOG_PERMISSION_TIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_protocol, LAYOUT_DIALOG_PROTOCOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_quick_greet, LAYOUT_DIALOG_QUICK_GREET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_recharge_gift_bag, LAYOUT_DIALOG_RECHARGE_GIFT_BAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_register_gift_bag, LAYOUT_DIALOG_REGISTER_GIFT_BAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_remark_name, LAYOUT_DIALOG_REMARK_NAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_rename, LAYOUT_DIALOG_RENAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_share_link, LAYOUT_DIALOG_SHARE_LINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_share_poster, LAYOUT_DIALOG_SHARE_POSTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_sign_in_success, LAYOUT_DIALOG_SIGN_IN_SUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_sign_out_sure, LAYOUT_DIALOG_SIGN_OUT_SURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_start_live_tip, LAYOUT_DIALOG_START_LIVE_TIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_video_price, LAYOUT_DIALOG_VIDEO_PRICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_vip_privilege, LAYOUT_DIALOG_VIP_PRIVILEGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialog_watch_guide, LAYOUT_DIALOG_WATCH_GUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialogs_matcher_fate, LAYOUT_DIALOGS_MATCHER_FATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialogs_sign_in, LAYOUT_DIALOGS_SIGN_IN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.dialogs_today_fate, LAYOUT_DIALOGS_TODAY_FATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_backpack, LAYOUT_FRAGMENT_BACKPACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_bind_phone, LAYOUT_FRAGMENT_BIND_PHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_call_record, LAYOUT_FRAGMENT_CALL_RECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_change_bind_phone, LAYOUT_FRAGMENT_CHANGE_BIND_PHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_charm_level, LAYOUT_FRAGMENT_CHARM_LEVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_comment, LAYOUT_FRAGMENT_COMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_compliance, LAYOUT_FRAGMENT_COMPLIANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_conversation, LAYOUT_FRAGMENT_CONVERSATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_dynamic, LAYOUT_FRAGMENT_DYNAMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_dynamic_notify_center, LAYOUT_FRAGMENT_DYNAMIC_NOTIFY_CENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_dynamic_recommend, LAYOUT_FRAGMENT_DYNAMIC_RECOMMEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_fans, LAYOUT_FRAGMENT_FANS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_fans_gift_list, LAYOUT_FRAGMENT_FANS_GIFT_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_fate, LAYOUT_FRAGMENT_FATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_follow_friends, LAYOUT_FRAGMENT_FOLLOW_FRIENDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_gift_cp, LAYOUT_FRAGMENT_GIFT_CP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_gift_list, LAYOUT_FRAGMENT_GIFT_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_home_new_person, LAYOUT_FRAGMENT_HOME_NEW_PERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_live, LAYOUT_FRAGMENT_LIVE);
        // fragment_live_gift_list uses LAYOUT_LIVE_GIFT_LIST (154), whose name drops the FRAGMENT_
        // part. The case in internalGetViewDataBinding3 matches on the same constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_live_gift_list, LAYOUT_LIVE_GIFT_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_live_list, LAYOUT_FRAGMENT_LIVE_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_live_room_manager, LAYOUT_FRAGMENT_LIVE_ROOM_MANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_live_wish_gift_list, LAYOUT_FRAGMENT_LIVE_WISH_GIFT_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_love_story, LAYOUT_FRAGMENT_LOVE_STORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_men_home, LAYOUT_FRAGMENT_MEN_HOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_mine, LAYOUT_FRAGMENT_MINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_rich_level, LAYOUT_FRAGMENT_RICH_LEVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_user_details_dynamic, LAYOUT_FRAGMENT_USER_DETAILS_DYNAMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_user_video_list, LAYOUT_FRAGMENT_USER_VIDEO_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.fragment_vip_knapsack, LAYOUT_FRAGMENT_VIP_KNAPSACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_detail_record, LAYOUT_ITEM_DETAIL_RECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_empty_report, LAYOUT_ITEM_EMPTY_REPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_home_new_person_image, LAYOUT_ITEM_HOME_NEW_PERSON_IMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_home_new_person_video, LAYOUT_ITEM_HOME_NEW_PERSON_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_recharge_list, LAYOUT_ITEM_RECHARGE_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_recharge_list_dialog, LAYOUT_ITEM_RECHARGE_LIST_DIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_release_news, LAYOUT_ITEM_RELEASE_NEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_report_photo, LAYOUT_ITEM_REPORT_PHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_video_call_message_layout, LAYOUT_ITEM_VIDEO_CALL_MESSAGE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.item_withdraw_layout, LAYOUT_ITEM_WITHDRAW_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.layout_next_page, LAYOUT_LAYOUT_NEXT_PAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.layout_top_tip, LAYOUT_LAYOUT_TOP_TIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.login_other_login_item, LAYOUT_LOGIN_OTHER_LOGIN_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.new_user_popup, LAYOUT_NEW_USER_POPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.popup_record_audio, LAYOUT_POPUP_RECORD_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.showlive_follow_anchor_dialog, LAYOUT_SHOWLIVE_FOLLOW_ANCHOR_DIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.tool_bar, LAYOUT_TOOL_BAR);
        // The 182nd and last entry, so the table's size equals the initial capacity and the
        // highest internal id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zy.gamapp.R.layout.view_call_money_countdown, LAYOUT_VIEW_CALL_MONEY_COUNTDOWN);
  }

  /**
   * Builds the binding for internal ids 1 to 50, and getDataBinder calls it only after it has
   * found the id and a non-null tag. Each case accepts only one exact tag string and constructs
   * the binding class from the component and the root view. A mismatched tag throws
   * IllegalArgumentException naming the layout, and an id without a case falls through to null.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch runs on the internal id, not the R.layout id, so callers must pass a value taken
    // from INTERNAL_LAYOUT_ID_LOOKUP. For example, id 30 matches LAYOUT_ACTIVITY_HOME and, with
    // the tag layout/activity_home_0, returns HomeActivityDataBindingImpl.
    switch(internalId) {
      case  LAYOUT_ACTIVITY_ABOUT: {
        // equals is called on the string literal rather than on tag. A tag of another type, such
        // as an Integer, therefore just fails the match and reaches the throw instead of causing a
        // cast error.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutDataBindingImpl(component, view);
        }
        // A different tag means the view tree does not carry this layout's tag, so the method
        // refuses to construct a binding over it. String concatenation puts the received tag's
        // toString into the message.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_ANCHOR_LEAVE: {
        if ("layout/activity_anchor_leave_0".equals(tag)) {
          return new AnchorLeaveDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_anchor_leave is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BEAUTY: {
        if ("layout/activity_beauty_0".equals(tag)) {
          return new ActivityBeautyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_beauty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BIND_INVITE_CODE_APPLY: {
        if ("layout/activity_bind_invite_code_apply_0".equals(tag)) {
          return new BindInviteCodeApplyBindingDataImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_invite_code_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BIND_INVITE_DETAILS: {
        if ("layout/activity_bind_invite_details_0".equals(tag)) {
          return new BindInviteDetailsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_invite_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BIND_PHONE: {
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new ActivityBindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BLACKLIST: {
        if ("layout/activity_blacklist_0".equals(tag)) {
          return new BlacklistDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blacklist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BUY_VIP: {
        if ("layout/activity_buy_vip_0".equals(tag)) {
          return new BuyVipDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CALL_VIDEO: {
        if ("layout/activity_call_video_0".equals(tag)) {
          return new TRTCVideoCallDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CALL_VOICE: {
        if ("layout/activity_call_voice_0".equals(tag)) {
          return new TRTCVoiceCallDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CERTIFICATION: {
        if ("layout/activity_certification_0".equals(tag)) {
          return new CertificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_certification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_COMMON_WORD: {
        if ("layout/activity_common_word_0".equals(tag)) {
          return new GreetWordsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CONVERSATION_MANAGER: {
        if ("layout/activity_conversation_manager_0".equals(tag)) {
          return new ConversationManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_conversation_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_COVER_VIDEO_LAYOUT: {
        if ("layout/activity_cover_video_layout_0".equals(tag)) {
          return new CoverVideoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cover_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CRYSTAL_DETAIL: {
        if ("layout/activity_crystal_detail_0".equals(tag)) {
          return new CrystalDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_crystal_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DELETE_ACCOUNT: {
        if ("layout/activity_delete_account_0".equals(tag)) {
          return new DeleteAccountViewDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DYNAMIC_DETAIL: {
        if ("layout/activity_dynamic_detail_0".equals(tag)) {
          return new DynamicDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DYNAMIC_IMAGE_PREVIEW: {
        if ("layout/activity_dynamic_image_preview_0".equals(tag)) {
          return new DynamicImagePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_image_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DYNAMIC_NOTIFY_CENTER: {
        if ("layout/activity_dynamic_notify_center_0".equals(tag)) {
          return new DynamicNotifyCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_notify_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DYNAMIC_PUBLISH: {
        if ("layout/activity_dynamic_publish_0".equals(tag)) {
          return new DynamicPublishDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DYNAMIC_VIDEO_DETAILS: {
        if ("layout/activity_dynamic_video_details_0".equals(tag)) {
          return new DynamicVideoDetailsDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_video_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_EXPENDITURE_DETAILS: {
        if ("layout/activity_expenditure_details_0".equals(tag)) {
          return new ExpenditureDetailsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_expenditure_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_FATE_MATCH: {
        if ("layout/activity_fate_match_0".equals(tag)) {
          return new FateMatchActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fate_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GENERAL_SETTING: {
        if ("layout/activity_general_setting_0".equals(tag)) {
          return new GeneralSettingsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_general_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GIFT_DIAMOND_INTRODUCTION: {
        if ("layout/activity_gift_diamond_introduction_0".equals(tag)) {
          return new GiftDiamondDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gift_diamond_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GREET_AUDIO: {
        if ("layout/activity_greet_audio_0".equals(tag)) {
          return new GreetAudioDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greet_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GREET_EDIT: {
        if ("layout/activity_greet_edit_0".equals(tag)) {
          return new GreetEditDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greet_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GREET_PHOTO: {
        if ("layout/activity_greet_photo_0".equals(tag)) {
          return new GreetPhotoViewDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greet_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GUARD_LIST: {
        if ("layout/activity_guard_list_0".equals(tag)) {
          return new GuardListDataBindingViewImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guard_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_HOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new HomeActivityDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_INCOME_QUESTION: {
        if ("layout/activity_income_question_0".equals(tag)) {
          return new IncomeQuestionDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_income_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_INTERVIEW: {
        if ("layout/activity_interview_0".equals(tag)) {
          return new InterViewDataBingingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_interview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_INTRODUCE_YOUSELF: {
        if ("layout/activity_introduce_youself_0".equals(tag)) {
          return new IntroduceYourselfDataBidingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_introduce_youself is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LABEL_LAYOUT: {
        if ("layout/activity_label_layout_0".equals(tag)) {
          return new MineLabelDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LEVEL: {
        if ("layout/activity_level_0".equals(tag)) {
          return new LevelDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LIKE: {
        if ("layout/activity_like_0".equals(tag)) {
          return new MyLikeDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_like is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LOVE_STORY: {
        if ("layout/activity_love_story_0".equals(tag)) {
          return new LoveStoryDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_love_story is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LOVE_STORY_DETAIL: {
        if ("layout/activity_love_story_detail_0".equals(tag)) {
          return new LoveStoryDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_love_story_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MAN_INCOME: {
        if ("layout/activity_man_income_0".equals(tag)) {
          return new IncomeManDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_man_income is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MEMORIAL_DAY: {
        if ("layout/activity_memorial_day_0".equals(tag)) {
          return new MemorialDayDataBindingViewImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_memorial_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MESSAGE_REPLY: {
        if ("layout/activity_message_reply_0".equals(tag)) {
          return new MessageReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MY_PHOTO_ALBUM: {
        if ("layout/activity_my_photo_album_0".equals(tag)) {
          return new MyPhotoAlbunViewDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_photo_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MY_USER_DETAIL: {
        if ("layout/activity_my_user_detail_0".equals(tag)) {
          return new MYUserDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NEW_DYNAMIC_PUBLISH: {
        if ("layout/activity_new_dynamic_publish_0".equals(tag)) {
          return new NewDynamicPublishDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_dynamic_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NEW_EDIT_PROFILE: {
        if ("layout/activity_new_edit_profile_0".equals(tag)) {
          return new NewEditProfileDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NEW_LOGIN: {
        if ("layout/activity_new_login_0".equals(tag)) {
          return new LoginActivityDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NEW_LOVE_STORY_STEP_ONE: {
        if ("layout/activity_new_love_story_step_one_0".equals(tag)) {
          return new NewLoveStoryStepOneDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_love_story_step_one is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NEW_LOVE_STORY_STEP_TWO: {
        if ("layout/activity_new_love_story_step_two_0".equals(tag)) {
          return new NewLoveStoryStepTwoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_love_story_step_two is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NEW_MY_DYNAMIC: {
        if ("layout/activity_new_my_dynamic_0".equals(tag)) {
          return new NewMyDynamicDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_my_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_NOTIFICATION_SETTING: {
        if ("layout/activity_notification_setting_0".equals(tag)) {
          return new NotificationDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_setting is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case here. Every id from 1 to 50 has one, so
    // getDataBinder's routing never lands here for a found layout.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, for internal ids 51 to 100. getDataBinder picks
   * it when (id - 1) / 50 is 1; for example id 79 (activity_web) gives 78 / 50 = 1.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // The lowest id in this block is 51, and (51 - 1) / 50 = 1 is exactly where block 1 starts.
      case  LAYOUT_ACTIVITY_ONLINE_NOTIFICATION: {
        if ("layout/activity_online_notification_0".equals(tag)) {
          return new OnlineNotificationDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_online_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PERFECT_PERSON_DATA: {
        if ("layout/activity_perfect_person_data_0".equals(tag)) {
          return new PerfectViewBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_perfect_person_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PERMISSION_SETTING: {
        if ("layout/activity_permission_setting_0".equals(tag)) {
          return new PermissionSettingDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PHONE_LOGIN: {
        if ("layout/activity_phone_login_0".equals(tag)) {
          return new PhoneCodeViewBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PHOTOS_PREVIEW: {
        if ("layout/activity_photos_preview_0".equals(tag)) {
          return new PhotoPreviewDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photos_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PRIVACY_SETTING: {
        if ("layout/activity_privacy_setting_0".equals(tag)) {
          return new PrivacySettingsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PROFILE_PREVIEW: {
        if ("layout/activity_profile_preview_0".equals(tag)) {
          return new ProfilePreviewDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_RECHARGE_DIAMOND: {
        if ("layout/activity_recharge_diamond_0".equals(tag)) {
          return new RechargeDiamondDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_diamond is invalid. Received: " + tag);
      }
      // This case uses LAYOUT_RELEASE_NEWS (59) but checks the activity_release_news tag, the same
      // pairing as in INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.
      case  LAYOUT_RELEASE_NEWS: {
        if ("layout/activity_release_news_0".equals(tag)) {
          return new ReleaseNewsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_release_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_REPORT: {
        if ("layout/activity_report_0".equals(tag)) {
          return new ReportDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_SEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new SearchActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_SETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_SUGGEST: {
        if ("layout/activity_suggest_0".equals(tag)) {
          return new SuggestViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggest is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_SYSTEM_MESSEGE: {
        if ("layout/activity_system_messege_0".equals(tag)) {
          return new SystemMessageDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_messege is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TASK_DAY: {
        if ("layout/activity_task_day_0".equals(tag)) {
          return new TaskDayActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_THRID_VERIFIED: {
        if ("layout/activity_thrid_verified_0".equals(tag)) {
          return new VerifiedDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thrid_verified is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TOPIC_CENTER: {
        if ("layout/activity_topic_center_0".equals(tag)) {
          return new TopicCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topic_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TOPIC_DETAILS: {
        if ("layout/activity_topic_details_0".equals(tag)) {
          return new TopicDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topic_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TRANSLUCENT_WEB: {
        if ("layout/activity_translucent_web_0".equals(tag)) {
          return new TranslucentWebDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translucent_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TX_USER_DETAIL: {
        if ("layout/activity_tx_user_detail_0".equals(tag)) {
          return new TXUserDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tx_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_UNREAD_MESSAGE: {
        if ("layout/activity_unread_message_0".equals(tag)) {
          return new UnreadMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unread_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_UPLOAD_IM_LOG: {
        if ("layout/activity_upload_im_log_0".equals(tag)) {
          return new UploadImLogDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_im_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_USER_DETAIL: {
        if ("layout/activity_user_detail_0".equals(tag)) {
          return new UserDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_USER_VIDEO_DETAILS: {
        if ("layout/activity_user_video_details_0".equals(tag)) {
          return new UserVideoDetailsDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_video_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_USER_VIDEO_LIST: {
        if ("layout/activity_user_video_list_0".equals(tag)) {
          return new UserVideoListDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_VIDEO_DETAILS: {
        if ("layout/activity_video_details_0".equals(tag)) {
          return new VideoDetailsViewBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_VISITORS: {
        if ("layout/activity_visitors_0".equals(tag)) {
          return new VisitorsDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visitors is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_VOICE_SIGNATURE: {
        if ("layout/activity_voice_signature_0".equals(tag)) {
          return new VoiceSignatureDataViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_WEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new WebDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_WHO_LIKE: {
        if ("layout/activity_who_like_0".equals(tag)) {
          return new WhoLikeDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_who_like is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_WITHDRAW_AGREEMENT: {
        if ("layout/activity_withdraw_agreement_0".equals(tag)) {
          return new ActivityWithdrawAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_WITHDRAW_DETAIL: {
        if ("layout/activity_withdraw_detail_0".equals(tag)) {
          return new WithDrawDetailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_WOMEN_INCOME: {
        if ("layout/activity_women_income_0".equals(tag)) {
          return new IncomeWomenDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_women_income is invalid. Received: " + tag);
      }
      case  LAYOUT_CONVERSATION_FRAGMENT: {
        if ("layout/conversation_fragment_0".equals(tag)) {
          return new NewImListDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for conversation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_ADD_LABEL: {
        if ("layout/dialog_add_label_0".equals(tag)) {
          return new DialogAddLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_label is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_AIRDROP: {
        if ("layout/dialog_airdrop_0".equals(tag)) {
          return new DialogAirdropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_airdrop is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_AIRDROP_DETAILS: {
        if ("layout/dialog_airdrop_details_0".equals(tag)) {
          return new DialogAirdropDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_airdrop_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_BACK_USER_CHARGE: {
        if ("layout/dialog_back_user_charge_0".equals(tag)) {
          return new BackUserChargeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_back_user_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_BASE_PROFILE: {
        if ("layout/dialog_base_profile_0".equals(tag)) {
          return new DialogBaseProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_BIND_ALIPAY: {
        if ("layout/dialog_bind_alipay_0".equals(tag)) {
          return new DialogBindAliPayViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bind_alipay is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_BLING_BOX_DETAILS: {
        if ("layout/dialog_bling_box_details_0".equals(tag)) {
          return new BlindBoxDetailsDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bling_box_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_CALL_MONEY: {
        if ("layout/dialog_call_money_0".equals(tag)) {
          return new CallMoneyDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_call_money is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_CALL_NOTIFY: {
        if ("layout/dialog_call_notify_0".equals(tag)) {
          return new CallNotifyDialogDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_call_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_CHAT_QUICK_GREET: {
        if ("layout/dialog_chat_quick_greet_0".equals(tag)) {
          return new ChatGreetDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_quick_greet is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_CHAT_USER_INFO: {
        if ("layout/dialog_chat_user_info_0".equals(tag)) {
          return new DialogChatUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_CONVERSATION_MANAGE: {
        if ("layout/dialog_conversation_manage_0".equals(tag)) {
          return new DialogConversationManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_conversation_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_DELETE_RECORDER: {
        if ("layout/dialog_delete_recorder_0".equals(tag)) {
          return new DialogDeleteRecorderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_DRILL_PRIVILEGE: {
        if ("layout/dialog_drill_privilege_0".equals(tag)) {
          return new PrivilegeDrillDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_drill_privilege is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_DRILL_PRIVILEGE_CALCULATE_RULE: {
        if ("layout/dialog_drill_privilege_calculate_rule_0".equals(tag)) {
          return new DrillCalculateRuleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_drill_privilege_calculate_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_DYNAMIC_SEND_GIFT: {
        if ("layout/dialog_dynamic_send_gift_0".equals(tag)) {
          return new DialogDynamicGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dynamic_send_gift is invalid. Received: " + tag);
      }
    }
    // Returns null for any id outside 51 to 100. Every id inside that range has a case above.
    return null;
  }

  /**
   * Handles internal ids 101 to 150 with the same check-the-tag-then-construct-or-throw pattern.
   * For example, id 150 gives (150 - 1) / 50 = 2 and reaches the fragment_gift_cp case here, while
   * 151 already belongs to internalGetViewDataBinding3.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 opens block 2, because (101 - 1) / 50 = 2.
      case  LAYOUT_DIALOG_FAMILY_CP_INVITE: {
        if ("layout/dialog_family_cp_invite_0".equals(tag)) {
          return new FamilyCpInviteDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_family_cp_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_FIRST_CHARGE_BAG: {
        if ("layout/dialog_first_charge_bag_0".equals(tag)) {
          return new FirstChargeBagDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_first_charge_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_GIF_EMOJI_SEARCH: {
        if ("layout/dialog_gif_emoji_search_0".equals(tag)) {
          return new GifEmojiSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gif_emoji_search is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LINK_ACTION: {
        if ("layout/dialog_link_action_0".equals(tag)) {
          return new DialogLinkActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_link_action is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LINK_INVITE: {
        if ("layout/dialog_link_invite_0".equals(tag)) {
          return new DialogLinkInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_link_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LINK_OTHER_USER: {
        if ("layout/dialog_link_other_user_0".equals(tag)) {
          return new DialogLinkOtherUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_link_other_user is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LINK_STYLE_SELECT: {
        if ("layout/dialog_link_style_select_0".equals(tag)) {
          return new DialogLinkStyleSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_link_style_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LINK_USER: {
        if ("layout/dialog_link_user_0".equals(tag)) {
          return new DialogLinkUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_link_user is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LIVE_ANCHOR_LEVEL: {
        if ("layout/dialog_live_anchor_level_0".equals(tag)) {
          return new AnchorLiveViewDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_anchor_level is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LIVE_RECHARGE: {
        if ("layout/dialog_live_recharge_0".equals(tag)) {
          return new LiveChargeBagDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LIVE_TASK_PICK: {
        if ("layout/dialog_live_task_pick_0".equals(tag)) {
          return new LiveTaskPickDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_task_pick is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LIVE_USER_CARD: {
        if ("layout/dialog_live_user_card_0".equals(tag)) {
          return new LiveUserCardDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_user_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LOVER_OPEN: {
        if ("layout/dialog_lover_open_0".equals(tag)) {
          return new DialogLoverOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_lover_open is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_MAN_QUICK_GREET: {
        if ("layout/dialog_man_quick_greet_0".equals(tag)) {
          return new GreetManDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_man_quick_greet is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_NOTIFY: {
        if ("layout/dialog_notify_0".equals(tag)) {
          return new NotifyDialogDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_ONLY_IMAGE: {
        if ("layout/dialog_only_image_0".equals(tag)) {
          return new OnlyImageDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_only_image is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_PERMISSION_TIP: {
        if ("layout/dialog_permission_tip_0".equals(tag)) {
          return new PermissionTipDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_permission_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_PROTOCOL: {
        if ("layout/dialog_protocol_0".equals(tag)) {
          return new PrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_protocol is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_QUICK_GREET: {
        if ("layout/dialog_quick_greet_0".equals(tag)) {
          return new GreetDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_quick_greet is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_RECHARGE_GIFT_BAG: {
        if ("layout/dialog_recharge_gift_bag_0".equals(tag)) {
          return new RechargeGiftBagDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recharge_gift_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_REGISTER_GIFT_BAG: {
        if ("layout/dialog_register_gift_bag_0".equals(tag)) {
          return new GiftBagDataBandingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_register_gift_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_REMARK_NAME: {
        if ("layout/dialog_remark_name_0".equals(tag)) {
          return new DialogRemarkNameImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remark_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_RENAME: {
        if ("layout/dialog_rename_0".equals(tag)) {
          return new DialogRenameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_SHARE_LINK: {
        if ("layout/dialog_share_link_0".equals(tag)) {
          return new DialogShareLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_link is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_SHARE_POSTER: {
        if ("layout/dialog_share_poster_0".equals(tag)) {
          return new DialogSharePosterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_poster is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_SIGN_IN_SUCCESS: {
        if ("layout/dialog_sign_in_success_0".equals(tag)) {
          return new SignInSuccessDialogBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_in_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_SIGN_OUT_SURE: {
        if ("layout/dialog_sign_out_sure_0".equals(tag)) {
          return new DialogSignOutSureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_out_sure is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_START_LIVE_TIP: {
        if ("layout/dialog_start_live_tip_0".equals(tag)) {
          return new StartLiveTipDialogDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_start_live_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_VIDEO_PRICE: {
        if ("layout/dialog_video_price_0".equals(tag)) {
          return new DialogVideoPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_price is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_VIP_PRIVILEGE: {
        if ("layout/dialog_vip_privilege_0".equals(tag)) {
          return new VipPrivilegeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_privilege is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_WATCH_GUIDE: {
        if ("layout/dialog_watch_guide_0".equals(tag)) {
          return new LiveWatchGuideDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_watch_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGS_MATCHER_FATE: {
        if ("layout/dialogs_matcher_fate_0".equals(tag)) {
          return new MatchFateDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialogs_matcher_fate is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGS_SIGN_IN: {
        if ("layout/dialogs_sign_in_0".equals(tag)) {
          return new SignInDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialogs_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGS_TODAY_FATE: {
        if ("layout/dialogs_today_fate_0".equals(tag)) {
          return new TodayDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialogs_today_fate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_BACKPACK: {
        if ("layout/fragment_backpack_0".equals(tag)) {
          return new BackpackDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_backpack is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_BIND_PHONE: {
        if ("layout/fragment_bind_phone_0".equals(tag)) {
          return new BindPhoneDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_CALL_RECORD: {
        if ("layout/fragment_call_record_0".equals(tag)) {
          return new CallRecordDataViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_CHANGE_BIND_PHONE: {
        if ("layout/fragment_change_bind_phone_0".equals(tag)) {
          return new FragmentChangeBindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_bind_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_CHARM_LEVEL: {
        if ("layout/fragment_charm_level_0".equals(tag)) {
          return new CharmLevelDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_charm_level is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_COMMENT: {
        if ("layout/fragment_comment_0".equals(tag)) {
          return new CommentDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_COMPLIANCE: {
        if ("layout/fragment_compliance_0".equals(tag)) {
          return new ComplianceDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_compliance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_CONVERSATION: {
        if ("layout/fragment_conversation_0".equals(tag)) {
          return new ConversationFragmentDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_DYNAMIC: {
        if ("layout/fragment_dynamic_0".equals(tag)) {
          return new DynamicDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_DYNAMIC_NOTIFY_CENTER: {
        if ("layout/fragment_dynamic_notify_center_0".equals(tag)) {
          return new DynamicNotifyCenterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_notify_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_DYNAMIC_RECOMMEND: {
        if ("layout/fragment_dynamic_recommend_0".equals(tag)) {
          return new DynamicChildDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_FANS: {
        if ("layout/fragment_fans_0".equals(tag)) {
          return new FansDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_FANS_GIFT_LIST: {
        if ("layout/fragment_fans_gift_list_0".equals(tag)) {
          return new FansGiftDataViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fans_gift_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_FATE: {
        if ("layout/fragment_fate_0".equals(tag)) {
          return new FateDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_FOLLOW_FRIENDS: {
        if ("layout/fragment_follow_friends_0".equals(tag)) {
          return new FollowFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_GIFT_CP: {
        if ("layout/fragment_gift_cp_0".equals(tag)) {
          return new GiftCpDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_cp is invalid. Received: " + tag);
      }
    }
    // Returns null only when the id has no case. All ids from 101 to 150 are covered.
    return null;
  }

  /**
   * Handles internal ids 151 to 182, a partial last block of 32 layouts. New ids up to 200 would
   * still route here, since (200 - 1) / 50 = 3. Id 201 would give 4, which needs a fifth helper
   * and a new case in getDataBinder.
   */
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 151 opens block 3, because (151 - 1) / 50 = 3.
      case  LAYOUT_FRAGMENT_GIFT_LIST: {
        if ("layout/fragment_gift_list_0".equals(tag)) {
          return new GiftDataViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_HOME_NEW_PERSON: {
        if ("layout/fragment_home_new_person_0".equals(tag)) {
          return new NewPersonDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_new_person is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LIVE: {
        if ("layout/fragment_live_0".equals(tag)) {
          return new LiveDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
      }
      // LAYOUT_LIVE_GIFT_LIST (154) pairs with the fragment_live_gift_list tag, as in both lookup
      // tables.
      case  LAYOUT_LIVE_GIFT_LIST: {
        if ("layout/fragment_live_gift_list_0".equals(tag)) {
          return new LiveGiftDataViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_gift_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LIVE_LIST: {
        if ("layout/fragment_live_list_0".equals(tag)) {
          return new FragmentLiveCenterDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LIVE_ROOM_MANAGER: {
        if ("layout/fragment_live_room_manager_0".equals(tag)) {
          return new LiveRoomManagerFragmentDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_room_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LIVE_WISH_GIFT_LIST: {
        if ("layout/fragment_live_wish_gift_list_0".equals(tag)) {
          return new LiveWishGiftDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_wish_gift_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LOVE_STORY: {
        if ("layout/fragment_love_story_0".equals(tag)) {
          return new LoveStoryFragmentDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_story is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MEN_HOME: {
        if ("layout/fragment_men_home_0".equals(tag)) {
          return new MenHomeDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_men_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new MineFragmentDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_RICH_LEVEL: {
        if ("layout/fragment_rich_level_0".equals(tag)) {
          return new RichLevelDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rich_level is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_USER_DETAILS_DYNAMIC: {
        if ("layout/fragment_user_details_dynamic_0".equals(tag)) {
          return new UserDetailsDynamicFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_details_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_USER_VIDEO_LIST: {
        if ("layout/fragment_user_video_list_0".equals(tag)) {
          return new FragmentVideoListDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_VIP_KNAPSACK: {
        if ("layout/fragment_vip_knapsack_0".equals(tag)) {
          return new VipKnapsackDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_knapsack is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_DETAIL_RECORD: {
        if ("layout/item_detail_record_0".equals(tag)) {
          return new ItemDetailRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_EMPTY_REPORT: {
        if ("layout/item_empty_report_0".equals(tag)) {
          return new ItemEmptyReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_HOME_NEW_PERSON_IMAGE: {
        if ("layout/item_home_new_person_image_0".equals(tag)) {
          return new ItemImageDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_new_person_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_HOME_NEW_PERSON_VIDEO: {
        if ("layout/item_home_new_person_video_0".equals(tag)) {
          return new ItemUserSmallDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_new_person_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_RECHARGE_LIST: {
        if ("layout/item_recharge_list_0".equals(tag)) {
          return new ItemRechargeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_RECHARGE_LIST_DIALOG: {
        if ("layout/item_recharge_list_dialog_0".equals(tag)) {
          return new ItemRechargeListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge_list_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_RELEASE_NEWS: {
        if ("layout/item_release_news_0".equals(tag)) {
          return new ItemReleaseNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_release_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_REPORT_PHOTO: {
        if ("layout/item_report_photo_0".equals(tag)) {
          return new ItemReportPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_VIDEO_CALL_MESSAGE_LAYOUT: {
        if ("layout/item_video_call_message_layout_0".equals(tag)) {
          return new ItemVideoCallMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_call_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_WITHDRAW_LAYOUT: {
        if ("layout/item_withdraw_layout_0".equals(tag)) {
          return new ItemWithdrawLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_withdraw_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_NEXT_PAGE: {
        if ("layout/layout_next_page_0".equals(tag)) {
          return new LayoutNextPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_next_page is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_TOP_TIP: {
        if ("layout/layout_top_tip_0".equals(tag)) {
          return new LayoutTopTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGIN_OTHER_LOGIN_ITEM: {
        if ("layout/login_other_login_item_0".equals(tag)) {
          return new LoginStyleDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_other_login_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEW_USER_POPUP: {
        if ("layout/new_user_popup_0".equals(tag)) {
          return new NewUserDataBingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_user_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUP_RECORD_AUDIO: {
        if ("layout/popup_record_audio_0".equals(tag)) {
          return new RecordingPopDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_record_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOWLIVE_FOLLOW_ANCHOR_DIALOG: {
        if ("layout/showlive_follow_anchor_dialog_0".equals(tag)) {
          return new FollowAnchorDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for showlive_follow_anchor_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOL_BAR: {
        if ("layout/tool_bar_0".equals(tag)) {
          return new ToolBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEW_CALL_MONEY_COUNTDOWN: {
        if ("layout/view_call_money_countdown_0".equals(tag)) {
          return new ViewCallMoneyCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_call_money_countdown is invalid. Received: " + tag);
      }
    }
    // Returns null when no case matches. Every id from 151 to 182 has one.
    return null;
  }

  /**
   * Main entry point for a single root view. It converts layoutId to the internal id, requires a
   * tag on the view, and then delegates to the helper for that block of 50. It returns null when
   * the layout is not in this mapper's table. A view with no tag throws RuntimeException, and a
   * tag that does not match the layout throws IllegalArgumentException from the helper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is not a key, so layouts from other modules, or
    // layouts that have no binding, come back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so this test separates found layouts from the default of 0.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of unknown layouts
      // never need a tag.
      final Object tag = view.getTag();
      // A null tag can never equal an expected tag string, and throwing here gives a single
      // message for that case instead of the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles a block of 50 internal layout ids.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: R.layout.activity_about maps to 1, and (1 - 1) / 50 = 0 selects
        // internalGetViewDataBinding0. Id 50 still gives 49 / 50 = 0, while 51 gives 1.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100. For example, 84 (conversation_fragment) gives 83 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150. For example, 135 (fragment_backpack) gives 134 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 182. For example, 182 (view_call_money_countdown) gives 181 / 50 = 3, the
        // highest block reached.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP. A block above 3 cannot occur
    // because the largest internal id is 182.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. It examines only views[0]: it
   * looks up the layout and checks that view's tag, then returns null, because none of the helpers
   * takes a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload. A result of 0 means the layout is not in this
    // mapper's table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw, whether or not the layout was found.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id, through InnerLayoutIdLookup. For
   * example, "layout/activity_web_0" gives R.layout.activity_web. Unknown tags and null both give
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Handles null before the map is queried. The result matches the unknown-tag case, 0.
    if (tag == null) {
      return 0;
    }
    // Tags must match exactly, including the layout/ prefix and the _0 suffix. A tag such as
    // layout/activity_web_1 is not a key and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so this check turns a missing key
    // into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a BR field id to its name using InnerBrLookup. Only id 0 is registered, returning
   * "_all". Any other id returns null, because SparseArray.get yields null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned unchanged, including null for unknown ids.
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on. The list and its mapper instances are created
   * anew on each call, and the capacity of 4 matches the four entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The data binding library's own base-adapters mapper, added first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The other three entries are the showlive, tuicore and tuibarrage packages' mappers, added in
    // that order after the library's.
    result.add(new com.tencent.liteav.showlive.DataBinderMapperImpl());
    result.add(new com.tencent.qcloud.tuicore.DataBinderMapperImpl());
    result.add(new com.tencent.qcloud.tuikit.tuibarrage.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id-to-name table read by convertBrIdToString. As a static nested class it is
   * initialised on first use of sKeys, not when DataBinderMapperImpl itself loads.
   */
  public static class InnerBrLookup {
    /**
     * Initial capacity 1 fits its single entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named _all, and no other BR ids are listed.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId. Like InnerBrLookup, it is initialised on first access to
   * sKeys.
   */
  public static class InnerLayoutIdLookup {
    /**
     * In the standard HashMap, 182 is rounded up to a table of 256 slots. With the 0.75 load
     * factor the resize threshold is 192, which the 182 puts stay below, so the map never resizes
     * while it is filled.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(182);

    static {
      // Each key is the same literal that the matching helper case compares against, and each
      // value is an R.layout id that is also a key of INTERNAL_LAYOUT_ID_LOOKUP. A tag passed to
      // getLayoutId and then to getDataBinder therefore leads back to the same binding.
      sKeys.put("layout/activity_about_0", com.zy.gamapp.R.layout.activity_about);
      sKeys.put("layout/activity_anchor_leave_0", com.zy.gamapp.R.layout.activity_anchor_leave);
      sKeys.put("layout/activity_beauty_0", com.zy.gamapp.R.layout.activity_beauty);
      sKeys.put("layout/activity_bind_invite_code_apply_0", com.zy.gamapp.R.layout.activity_bind_invite_code_apply);
      sKeys.put("layout/activity_bind_invite_details_0", com.zy.gamapp.R.layout.activity_bind_invite_details);
      sKeys.put("layout/activity_bind_phone_0", com.zy.gamapp.R.layout.activity_bind_phone);
      sKeys.put("layout/activity_blacklist_0", com.zy.gamapp.R.layout.activity_blacklist);
      sKeys.put("layout/activity_buy_vip_0", com.zy.gamapp.R.layout.activity_buy_vip);
      sKeys.put("layout/activity_call_video_0", com.zy.gamapp.R.layout.activity_call_video);
      sKeys.put("layout/activity_call_voice_0", com.zy.gamapp.R.layout.activity_call_voice);
      sKeys.put("layout/activity_certification_0", com.zy.gamapp.R.layout.activity_certification);
      sKeys.put("layout/activity_common_word_0", com.zy.gamapp.R.layout.activity_common_word);
      sKeys.put("layout/activity_conversation_manager_0", com.zy.gamapp.R.layout.activity_conversation_manager);
      sKeys.put("layout/activity_cover_video_layout_0", com.zy.gamapp.R.layout.activity_cover_video_layout);
      sKeys.put("layout/activity_crystal_detail_0", com.zy.gamapp.R.layout.activity_crystal_detail);
      sKeys.put("layout/activity_delete_account_0", com.zy.gamapp.R.layout.activity_delete_account);
      sKeys.put("layout/activity_dynamic_detail_0", com.zy.gamapp.R.layout.activity_dynamic_detail);
      sKeys.put("layout/activity_dynamic_image_preview_0", com.zy.gamapp.R.layout.activity_dynamic_image_preview);
      sKeys.put("layout/activity_dynamic_notify_center_0", com.zy.gamapp.R.layout.activity_dynamic_notify_center);
      sKeys.put("layout/activity_dynamic_publish_0", com.zy.gamapp.R.layout.activity_dynamic_publish);
      sKeys.put("layout/activity_dynamic_video_details_0", com.zy.gamapp.R.layout.activity_dynamic_video_details);
      sKeys.put("layout/activity_expenditure_details_0", com.zy.gamapp.R.layout.activity_expenditure_details);
      sKeys.put("layout/activity_fate_match_0", com.zy.gamapp.R.layout.activity_fate_match);
      sKeys.put("layout/activity_general_setting_0", com.zy.gamapp.R.layout.activity_general_setting);
      sKeys.put("layout/activity_gift_diamond_introduction_0", com.zy.gamapp.R.layout.activity_gift_diamond_introduction);
      sKeys.put("layout/activity_greet_audio_0", com.zy.gamapp.R.layout.activity_greet_audio);
      sKeys.put("layout/activity_greet_edit_0", com.zy.gamapp.R.layout.activity_greet_edit);
      sKeys.put("layout/activity_greet_photo_0", com.zy.gamapp.R.layout.activity_greet_photo);
      sKeys.put("layout/activity_guard_list_0", com.zy.gamapp.R.layout.activity_guard_list);
      sKeys.put("layout/activity_home_0", com.zy.gamapp.R.layout.activity_home);
      sKeys.put("layout/activity_income_question_0", com.zy.gamapp.R.layout.activity_income_question);
      sKeys.put("layout/activity_interview_0", com.zy.gamapp.R.layout.activity_interview);
      sKeys.put("layout/activity_introduce_youself_0", com.zy.gamapp.R.layout.activity_introduce_youself);
      sKeys.put("layout/activity_label_layout_0", com.zy.gamapp.R.layout.activity_label_layout);
      sKeys.put("layout/activity_level_0", com.zy.gamapp.R.layout.activity_level);
      sKeys.put("layout/activity_like_0", com.zy.gamapp.R.layout.activity_like);
      sKeys.put("layout/activity_love_story_0", com.zy.gamapp.R.layout.activity_love_story);
      sKeys.put("layout/activity_love_story_detail_0", com.zy.gamapp.R.layout.activity_love_story_detail);
      sKeys.put("layout/activity_man_income_0", com.zy.gamapp.R.layout.activity_man_income);
      sKeys.put("layout/activity_memorial_day_0", com.zy.gamapp.R.layout.activity_memorial_day);
      sKeys.put("layout/activity_message_reply_0", com.zy.gamapp.R.layout.activity_message_reply);
      sKeys.put("layout/activity_my_photo_album_0", com.zy.gamapp.R.layout.activity_my_photo_album);
      sKeys.put("layout/activity_my_user_detail_0", com.zy.gamapp.R.layout.activity_my_user_detail);
      sKeys.put("layout/activity_new_dynamic_publish_0", com.zy.gamapp.R.layout.activity_new_dynamic_publish);
      sKeys.put("layout/activity_new_edit_profile_0", com.zy.gamapp.R.layout.activity_new_edit_profile);
      sKeys.put("layout/activity_new_login_0", com.zy.gamapp.R.layout.activity_new_login);
      sKeys.put("layout/activity_new_love_story_step_one_0", com.zy.gamapp.R.layout.activity_new_love_story_step_one);
      sKeys.put("layout/activity_new_love_story_step_two_0", com.zy.gamapp.R.layout.activity_new_love_story_step_two);
      sKeys.put("layout/activity_new_my_dynamic_0", com.zy.gamapp.R.layout.activity_new_my_dynamic);
      sKeys.put("layout/activity_notification_setting_0", com.zy.gamapp.R.layout.activity_notification_setting);
      sKeys.put("layout/activity_online_notification_0", com.zy.gamapp.R.layout.activity_online_notification);
      sKeys.put("layout/activity_perfect_person_data_0", com.zy.gamapp.R.layout.activity_perfect_person_data);
      sKeys.put("layout/activity_permission_setting_0", com.zy.gamapp.R.layout.activity_permission_setting);
      sKeys.put("layout/activity_phone_login_0", com.zy.gamapp.R.layout.activity_phone_login);
      sKeys.put("layout/activity_photos_preview_0", com.zy.gamapp.R.layout.activity_photos_preview);
      sKeys.put("layout/activity_privacy_setting_0", com.zy.gamapp.R.layout.activity_privacy_setting);
      sKeys.put("layout/activity_profile_preview_0", com.zy.gamapp.R.layout.activity_profile_preview);
      sKeys.put("layout/activity_recharge_diamond_0", com.zy.gamapp.R.layout.activity_recharge_diamond);
      // activity_release_news appears here like every other layout, even though its internal
      // constant is LAYOUT_RELEASE_NEWS.
      sKeys.put("layout/activity_release_news_0", com.zy.gamapp.R.layout.activity_release_news);
      sKeys.put("layout/activity_report_0", com.zy.gamapp.R.layout.activity_report);
      sKeys.put("layout/activity_search_0", com.zy.gamapp.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", com.zy.gamapp.R.layout.activity_setting);
      sKeys.put("layout/activity_suggest_0", com.zy.gamapp.R.layout.activity_suggest);
      sKeys.put("layout/activity_system_messege_0", com.zy.gamapp.R.layout.activity_system_messege);
      sKeys.put("layout/activity_task_day_0", com.zy.gamapp.R.layout.activity_task_day);
      sKeys.put("layout/activity_thrid_verified_0", com.zy.gamapp.R.layout.activity_thrid_verified);
      sKeys.put("layout/activity_topic_center_0", com.zy.gamapp.R.layout.activity_topic_center);
      sKeys.put("layout/activity_topic_details_0", com.zy.gamapp.R.layout.activity_topic_details);
      sKeys.put("layout/activity_translucent_web_0", com.zy.gamapp.R.layout.activity_translucent_web);
      sKeys.put("layout/activity_tx_user_detail_0", com.zy.gamapp.R.layout.activity_tx_user_detail);
      sKeys.put("layout/activity_unread_message_0", com.zy.gamapp.R.layout.activity_unread_message);
      sKeys.put("layout/activity_upload_im_log_0", com.zy.gamapp.R.layout.activity_upload_im_log);
      sKeys.put("layout/activity_user_detail_0", com.zy.gamapp.R.layout.activity_user_detail);
      sKeys.put("layout/activity_user_video_details_0", com.zy.gamapp.R.layout.activity_user_video_details);
      sKeys.put("layout/activity_user_video_list_0", com.zy.gamapp.R.layout.activity_user_video_list);
      sKeys.put("layout/activity_video_details_0", com.zy.gamapp.R.layout.activity_video_details);
      sKeys.put("layout/activity_visitors_0", com.zy.gamapp.R.layout.activity_visitors);
      sKeys.put("layout/activity_voice_signature_0", com.zy.gamapp.R.layout.activity_voice_signature);
      sKeys.put("layout/activity_web_0", com.zy.gamapp.R.layout.activity_web);
      sKeys.put("layout/activity_who_like_0", com.zy.gamapp.R.layout.activity_who_like);
      sKeys.put("layout/activity_withdraw_agreement_0", com.zy.gamapp.R.layout.activity_withdraw_agreement);
      sKeys.put("layout/activity_withdraw_detail_0", com.zy.gamapp.R.layout.activity_withdraw_detail);
      sKeys.put("layout/activity_women_income_0", com.zy.gamapp.R.layout.activity_women_income);
      sKeys.put("layout/conversation_fragment_0", com.zy.gamapp.R.layout.conversation_fragment);
      sKeys.put("layout/dialog_add_label_0", com.zy.gamapp.R.layout.dialog_add_label);
      sKeys.put("layout/dialog_airdrop_0", com.zy.gamapp.R.layout.dialog_airdrop);
      sKeys.put("layout/dialog_airdrop_details_0", com.zy.gamapp.R.layout.dialog_airdrop_details);
      sKeys.put("layout/dialog_back_user_charge_0", com.zy.gamapp.R.layout.dialog_back_user_charge);
      sKeys.put("layout/dialog_base_profile_0", com.zy.gamapp.R.layout.dialog_base_profile);
      sKeys.put("layout/dialog_bind_alipay_0", com.zy.gamapp.R.layout.dialog_bind_alipay);
      sKeys.put("layout/dialog_bling_box_details_0", com.zy.gamapp.R.layout.dialog_bling_box_details);
      sKeys.put("layout/dialog_call_money_0", com.zy.gamapp.R.layout.dialog_call_money);
      sKeys.put("layout/dialog_call_notify_0", com.zy.gamapp.R.layout.dialog_call_notify);
      sKeys.put("layout/dialog_chat_quick_greet_0", com.zy.gamapp.R.layout.dialog_chat_quick_greet);
      sKeys.put("layout/dialog_chat_user_info_0", com.zy.gamapp.R.layout.dialog_chat_user_info);
      sKeys.put("layout/dialog_conversation_manage_0", com.zy.gamapp.R.layout.dialog_conversation_manage);
      sKeys.put("layout/dialog_delete_recorder_0", com.zy.gamapp.R.layout.dialog_delete_recorder);
      sKeys.put("layout/dialog_drill_privilege_0", com.zy.gamapp.R.layout.dialog_drill_privilege);
      sKeys.put("layout/dialog_drill_privilege_calculate_rule_0", com.zy.gamapp.R.layout.dialog_drill_privilege_calculate_rule);
      sKeys.put("layout/dialog_dynamic_send_gift_0", com.zy.gamapp.R.layout.dialog_dynamic_send_gift);
      sKeys.put("layout/dialog_family_cp_invite_0", com.zy.gamapp.R.layout.dialog_family_cp_invite);
      sKeys.put("layout/dialog_first_charge_bag_0", com.zy.gamapp.R.layout.dialog_first_charge_bag);
      sKeys.put("layout/dialog_gif_emoji_search_0", com.zy.gamapp.R.layout.dialog_gif_emoji_search);
      sKeys.put("layout/dialog_link_action_0", com.zy.gamapp.R.layout.dialog_link_action);
      sKeys.put("layout/dialog_link_invite_0", com.zy.gamapp.R.layout.dialog_link_invite);
      sKeys.put("layout/dialog_link_other_user_0", com.zy.gamapp.R.layout.dialog_link_other_user);
      sKeys.put("layout/dialog_link_style_select_0", com.zy.gamapp.R.layout.dialog_link_style_select);
      sKeys.put("layout/dialog_link_user_0", com.zy.gamapp.R.layout.dialog_link_user);
      sKeys.put("layout/dialog_live_anchor_level_0", com.zy.gamapp.R.layout.dialog_live_anchor_level);
      sKeys.put("layout/dialog_live_recharge_0", com.zy.gamapp.R.layout.dialog_live_recharge);
      sKeys.put("layout/dialog_live_task_pick_0", com.zy.gamapp.R.layout.dialog_live_task_pick);
      sKeys.put("layout/dialog_live_user_card_0", com.zy.gamapp.R.layout.dialog_live_user_card);
      sKeys.put("layout/dialog_lover_open_0", com.zy.gamapp.R.layout.dialog_lover_open);
      sKeys.put("layout/dialog_man_quick_greet_0", com.zy.gamapp.R.layout.dialog_man_quick_greet);
      sKeys.put("layout/dialog_notify_0", com.zy.gamapp.R.layout.dialog_notify);
      sKeys.put("layout/dialog_only_image_0", com.zy.gamapp.R.layout.dialog_only_image);
      sKeys.put("layout/dialog_permission_tip_0", com.zy.gamapp.R.layout.dialog_permission_tip);
      sKeys.put("layout/dialog_protocol_0", com.zy.gamapp.R.layout.dialog_protocol);
      sKeys.put("layout/dialog_quick_greet_0", com.zy.gamapp.R.layout.dialog_quick_greet);
      sKeys.put("layout/dialog_recharge_gift_bag_0", com.zy.gamapp.R.layout.dialog_recharge_gift_bag);
      sKeys.put("layout/dialog_register_gift_bag_0", com.zy.gamapp.R.layout.dialog_register_gift_bag);
      sKeys.put("layout/dialog_remark_name_0", com.zy.gamapp.R.layout.dialog_remark_name);
      sKeys.put("layout/dialog_rename_0", com.zy.gamapp.R.layout.dialog_rename);
      sKeys.put("layout/dialog_share_link_0", com.zy.gamapp.R.layout.dialog_share_link);
      sKeys.put("layout/dialog_share_poster_0", com.zy.gamapp.R.layout.dialog_share_poster);
      sKeys.put("layout/dialog_sign_in_success_0", com.zy.gamapp.R.layout.dialog_sign_in_success);
      sKeys.put("layout/dialog_sign_out_sure_0", com.zy.gamapp.R.layout.dialog_sign_out_sure);
      sKeys.put("layout/dialog_start_live_tip_0", com.zy.gamapp.R.layout.dialog_start_live_tip);
      sKeys.put("layout/dialog_video_price_0", com.zy.gamapp.R.layout.dialog_video_price);
      sKeys.put("layout/dialog_vip_privilege_0", com.zy.gamapp.R.layout.dialog_vip_privilege);
      sKeys.put("layout/dialog_watch_guide_0", com.zy.gamapp.R.layout.dialog_watch_guide);
      sKeys.put("layout/dialogs_matcher_fate_0", com.zy.gamapp.R.layout.dialogs_matcher_fate);
      sKeys.put("layout/dialogs_sign_in_0", com.zy.gamapp.R.layout.dialogs_sign_in);
      sKeys.put("layout/dialogs_today_fate_0", com.zy.gamapp.R.layout.dialogs_today_fate);
      sKeys.put("layout/fragment_backpack_0", com.zy.gamapp.R.layout.fragment_backpack);
      sKeys.put("layout/fragment_bind_phone_0", com.zy.gamapp.R.layout.fragment_bind_phone);
      sKeys.put("layout/fragment_call_record_0", com.zy.gamapp.R.layout.fragment_call_record);
      sKeys.put("layout/fragment_change_bind_phone_0", com.zy.gamapp.R.layout.fragment_change_bind_phone);
      sKeys.put("layout/fragment_charm_level_0", com.zy.gamapp.R.layout.fragment_charm_level);
      sKeys.put("layout/fragment_comment_0", com.zy.gamapp.R.layout.fragment_comment);
      sKeys.put("layout/fragment_compliance_0", com.zy.gamapp.R.layout.fragment_compliance);
      sKeys.put("layout/fragment_conversation_0", com.zy.gamapp.R.layout.fragment_conversation);
      sKeys.put("layout/fragment_dynamic_0", com.zy.gamapp.R.layout.fragment_dynamic);
      sKeys.put("layout/fragment_dynamic_notify_center_0", com.zy.gamapp.R.layout.fragment_dynamic_notify_center);
      sKeys.put("layout/fragment_dynamic_recommend_0", com.zy.gamapp.R.layout.fragment_dynamic_recommend);
      sKeys.put("layout/fragment_fans_0", com.zy.gamapp.R.layout.fragment_fans);
      sKeys.put("layout/fragment_fans_gift_list_0", com.zy.gamapp.R.layout.fragment_fans_gift_list);
      sKeys.put("layout/fragment_fate_0", com.zy.gamapp.R.layout.fragment_fate);
      sKeys.put("layout/fragment_follow_friends_0", com.zy.gamapp.R.layout.fragment_follow_friends);
      sKeys.put("layout/fragment_gift_cp_0", com.zy.gamapp.R.layout.fragment_gift_cp);
      sKeys.put("layout/fragment_gift_list_0", com.zy.gamapp.R.layout.fragment_gift_list);
      sKeys.put("layout/fragment_home_new_person_0", com.zy.gamapp.R.layout.fragment_home_new_person);
      sKeys.put("layout/fragment_live_0", com.zy.gamapp.R.layout.fragment_live);
      // fragment_live_gift_list is keyed like the rest, even though its internal constant is
      // LAYOUT_LIVE_GIFT_LIST.
      sKeys.put("layout/fragment_live_gift_list_0", com.zy.gamapp.R.layout.fragment_live_gift_list);
      sKeys.put("layout/fragment_live_list_0", com.zy.gamapp.R.layout.fragment_live_list);
      sKeys.put("layout/fragment_live_room_manager_0", com.zy.gamapp.R.layout.fragment_live_room_manager);
      sKeys.put("layout/fragment_live_wish_gift_list_0", com.zy.gamapp.R.layout.fragment_live_wish_gift_list);
      sKeys.put("layout/fragment_love_story_0", com.zy.gamapp.R.layout.fragment_love_story);
      sKeys.put("layout/fragment_men_home_0", com.zy.gamapp.R.layout.fragment_men_home);
      sKeys.put("layout/fragment_mine_0", com.zy.gamapp.R.layout.fragment_mine);
      sKeys.put("layout/fragment_rich_level_0", com.zy.gamapp.R.layout.fragment_rich_level);
      sKeys.put("layout/fragment_user_details_dynamic_0", com.zy.gamapp.R.layout.fragment_user_details_dynamic);
      sKeys.put("layout/fragment_user_video_list_0", com.zy.gamapp.R.layout.fragment_user_video_list);
      sKeys.put("layout/fragment_vip_knapsack_0", com.zy.gamapp.R.layout.fragment_vip_knapsack);
      sKeys.put("layout/item_detail_record_0", com.zy.gamapp.R.layout.item_detail_record);
      sKeys.put("layout/item_empty_report_0", com.zy.gamapp.R.layout.item_empty_report);
      sKeys.put("layout/item_home_new_person_image_0", com.zy.gamapp.R.layout.item_home_new_person_image);
      sKeys.put("layout/item_home_new_person_video_0", com.zy.gamapp.R.layout.item_home_new_person_video);
      sKeys.put("layout/item_recharge_list_0", com.zy.gamapp.R.layout.item_recharge_list);
      sKeys.put("layout/item_recharge_list_dialog_0", com.zy.gamapp.R.layout.item_recharge_list_dialog);
      sKeys.put("layout/item_release_news_0", com.zy.gamapp.R.layout.item_release_news);
      sKeys.put("layout/item_report_photo_0", com.zy.gamapp.R.layout.item_report_photo);
      sKeys.put("layout/item_video_call_message_layout_0", com.zy.gamapp.R.layout.item_video_call_message_layout);
      sKeys.put("layout/item_withdraw_layout_0", com.zy.gamapp.R.layout.item_withdraw_layout);
      sKeys.put("layout/layout_next_page_0", com.zy.gamapp.R.layout.layout_next_page);
      sKeys.put("layout/layout_top_tip_0", com.zy.gamapp.R.layout.layout_top_tip);
      sKeys.put("layout/login_other_login_item_0", com.zy.gamapp.R.layout.login_other_login_item);
      sKeys.put("layout/new_user_popup_0", com.zy.gamapp.R.layout.new_user_popup);
      sKeys.put("layout/popup_record_audio_0", com.zy.gamapp.R.layout.popup_record_audio);
      sKeys.put("layout/showlive_follow_anchor_dialog_0", com.zy.gamapp.R.layout.showlive_follow_anchor_dialog);
      sKeys.put("layout/tool_bar_0", com.zy.gamapp.R.layout.tool_bar);
      // The last of the 182 entries. There is one tag per layout, matching the count in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_call_money_countdown_0", com.zy.gamapp.R.layout.view_call_money_countdown);
    }
  }
}
