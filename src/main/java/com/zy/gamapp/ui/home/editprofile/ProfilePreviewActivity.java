/*
 * Shows the signed-in user's own profile and lets them edit most fields from this same screen.
 * onCreate and onResume ask the presenter for data, and showUserProfile, the view callback, stores
 * the response and passes it to showPhotos, showBasicInfo, showHobbyLabels and showInterviews.
 * onClick routes taps to other screens, to the declaration dialog, to voice playback, or to
 * showEditItemPicker, whose picker result goes through onFieldEdited: it redraws one row with
 * applyFieldUpdate and saves that one key through EditInfoViewModel. The fields below carry shared
 * state between these paths, chiefly userProfile, which must be loaded before any picker can open,
 * the voice-signature status and the live soul-tag list.
 */
package com.zy.gamapp.ui.home.editprofile;

import eventbus.EventBusHelper;

import DialogCallbacks.SrcViewUpdateListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.UserSettingsPresenter;
import app.presenter.ProfilePreviewView;

import com.youth.banner.listener.OnPageChangeListener;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ProfilePreviewDataBinding;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.InputDialog;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.LabelData;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.PhotoAlbumResponse;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.adapter.UserDetailBannerIndicatorAdapter;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.ui.home.details.DetailPhotosAdapter;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.editInfo.EditInfoItemFactory;
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter;
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.EditInfoItem;
import com.zy.gamapp.ui.mine.editInfo.EditInfoPickerDialog;
import com.zy.gamapp.ui.mine.editInfo.EditInfoViewModel;
import com.zy.gamapp.ui.mine.giftwall.GiftWallActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.mine.wholikeme.WhoLikeMeActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 个人资料预览
 */
public class ProfilePreviewActivity extends BaseActivity<ProfilePreviewDataBinding, UserSettingsPresenter> implements ProfilePreviewView {


    /**
     * Null until showUserProfile runs. The picker branches of onClick, showEditItemPicker and
     * saveUserBase read it directly, so they need a profile to have been shown first.
     */
    public UserProfileInfoResponse userProfile;
    /**
     * Rebuilt on every showPhotos call. Whether it was still null tells showPhotos that this is
     * the first setup, so banner and RecyclerView listeners get added only once.
     */
    public DetailPhotosAdapter photosAdapter;
    /**
     * Replaced by a new adapter in each showUserProfile, just before showPhotos fills it. Any
     * listener that reads this field therefore always reaches the newest adapter.
     */
    public UserDetailBannerIndicatorAdapter bannerIndicatorAdapter;
    /**
     * Kept so showDeclarationDialog can return early while a dialog is already on screen, instead
     * of opening a second one.
     */
    public InputDialog inputDialog;
    /**
     * Copied from the profile on each load. In onClick the value 1 blocks editing the declaration
     * and shows a toast instead.
     */
    public int declarationStatus;
    /**
     * Compared as a string. "0" shows the under-review text, "2" the rejected text, and only an
     * empty value or "1" lets play_rl start playback.
     */
    public String voiceSignStatus;
    public String voiceSignUrl;
    /**
     * Set by playVoiceSignature and cleared by its completion callback and by stopVoicePlayback.
     * play_rl reads it to choose between starting and stopping.
     */
    public boolean playing;

    /**
     * The four introduction fields are filled only when the loaded profile has non-empty
     * introduction content. Otherwise they keep whatever they held before.
     */
    public String introduceUrl;
    public String introduceContent;
    /**
     * Starts at -1. The value 0 blocks the introduction editor in onClick, and onActivityResult
     * also sets 0 after a successful return from that editor.
     */
    public int introduceState = -1; //自我介绍的状态
    public int introduceSyncMoment;  //是否同步动态
    // 灵魂标签
    public List<String> soulTagList = new ArrayList<>();
    // 兴趣爱好（运动、美食、音乐、电影）
    public List<String> hobbyList = new ArrayList<>();
    /**
     * The four category lists, together with hobbyList, are refilled from the profile in
     * showHobbyLabels. saveUserBase sends them as whole lists.
     */
    public List<String> likeMovementList = new ArrayList<>();
    public List<String> likeEatList = new ArrayList<>();
    public List<String> likeMusicList = new ArrayList<>();
    public List<String> likeMovieList = new ArrayList<>();

    /**
     * Created in onCreate. Single-field edits from the pickers and the declaration dialog are
     * saved through it, not through the presenter.
     */
    public EditInfoViewModel editInfoViewModel;

    /**
     * Builds a plain intent with no extras; the screen loads everything it shows by itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfilePreviewActivity.class);
    }

    /** {@link #createIntent}, under the name the other screens call. */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_preview;
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // Records the analytics event "myprofile" each time the screen is created.
        PointReporter.instance.recordSimpleEvent("myprofile");

        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change.
        editInfoViewModel = new ViewModelProvider(this).get(EditInfoViewModel.class);

        // Lets the layout draw under a transparent status bar with dark icons.
        // onAppBarOffsetChanged then fades the title bar in over the content.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        // Asks the presenter to fetch and cache the user info, passing the app's stored IP address
        // and 0. The profile itself is loaded separately in onResume.
        presenter.fetchAndCacheUserInfo(this, App.ipAddress, 0);

        // AppBarLayout reports 0 when fully expanded and values down to minus its total scroll
        // range as it collapses, so the handler works on the absolute value.
        binding.appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            onAppBarOffsetChanged(appBarLayout, offset);
        });


        // Registers these ids for click handling; onClick below switches on the same ids. Views
        // that are not listed here, such as the label chips and the album footer, get their own
        // listeners elsewhere.
        setClickListeners(new int[]{
                R.id.iv_back,
                R.id.play_rl, R.id.signature_like_tv, R.id.tv_copy,
                R.id.verify_tv, R.id.verify_iv, R.id.rich_level_ll,
                R.id.charm_level_ll, R.id.fans_num_ll,
                R.id.declaration_cl, R.id.declaration_edit_tv,
                R.id.induction_cl,
                R.id.madel_rl, R.id.edit_btn, R.id.women_verify_tv, R.id.name_verify_tv,
                R.id.phone_verify_tv,
                R.id.induction_content_tv, R.id.my_photo_iv, R.id.voice_signature_ll, R.id.interview_cl,
                R.id.my_labels_cl, R.id.my_hobby_cl,
                R.id.tv_base, R.id.base_iv, R.id.edit_btn,
                R.id.userReal, R.id.userRealPerson,
                R.id.userAge, R.id.userHeight,
                R.id.userWeight, R.id.userPurpose, R.id.userMarriage, R.id.userAppointment,
                R.id.userEducation, R.id.userJob, R.id.userIncome,
                R.id.userHometown, R.id.userLivingSituation, R.id.userCohabitation,
                R.id.userBuyHouse,
                R.id.userBuyBar,
                R.id.gift_wall_ll
        });
    }

    /**
     * Two states split at 260dp of collapse. Below it the bar background fades in while the title
     * stays hidden; above it the bar is opaque white with a dark back icon and a visible title. At
     * exactly 260dp neither branch runs, so the previous look is kept.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int absOffset = Math.abs(offset);
        LogUtils.v("ProfilePreviewActivity offset = " + absOffset);
        if (absOffset < AutoSizeUtils.dp2px(this, 260)) {
            // The alpha fraction is the collapsed share of the total scroll range. For example,
            // offset -150 with a range of 600 gives 0.25, and the white bar gets alpha (int)(255 *
            // 0.25) = 63.
            binding.llTitle.setBackgroundColor(applyAlpha(getResources().getColor(R.color.white), Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));
            binding.ivBack.setImageResource(R.mipmap.zentetec_back_white);
            binding.tvTitle.setAlpha(0f);
        } else if (absOffset > AutoSizeUtils.dp2px(this, 260)) {
            binding.llTitle.setBackgroundColor(getResources().getColor(R.color.white));
            binding.ivBack.setImageResource(R.mipmap.zentetec_ic_back_dark);
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setAlpha(1f);
            binding.ivBack.setImageAlpha(255);
        }
    }

    /**
     * Only the alpha channel of the given color is used; red, green and blue are always forced to
     * 255, so the result is always white. alphaPercent is expected between 0 and 1, and the
     * product is truncated, not rounded.
     */
    public int applyAlpha(int color, float alphaPercent) {
        int alpha = (int) (Color.alpha(color) * alphaPercent);
        int r = 255;
        int g = 255;
        int b = 255;
        return Color.argb(alpha, r, g, b);
    }

    @Override
    public void initViews() {
        // Creates a presenter only if none exists yet, then attaches this activity as its view so
        // the presenter's callbacks land here.
        if (presenter == null) {
            presenter = new UserSettingsPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the screen returns to the foreground, so changes made in
        // screens opened from here are shown again.
        presenter.loadUserProfile(this);
    }

    @Override
    public void refreshData() {
        // Same load as onResume, for when the presenter or the view interface asks for a refresh.
        presenter.loadUserProfile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10005 is the request code used when onClick starts the introduction editor. A successful
        // return marks the introduction as under review here, so another tap is blocked until a
        // loaded profile with introduction content overwrites the state.
        if (resultCode == RESULT_OK && requestCode == 10005) {
            introduceState = 0;
        }
    }


    /**
     * Renders a freshly loaded profile and caches it in userProfile for the click handlers.
     * getUserBase() is read before any null check, so a response without a user base cannot be
     * shown.
     */
    @Override
    public void showUserProfile(UserProfileInfoResponse userProfile) {
        this.userProfile = userProfile;

        String city = userProfile.getUserBase().getLastCity();
        // Builds the header line from the logged-in user's id and the profile's last city, for
        // example "ID:123 | Hangzhou". With no city it is just "ID:123".
        String idCityString = "ID:" + UserInfo.getInstance().getUserId();
        if (!TextUtils.isEmpty(city)) {
            idCityString += " | " + city;
        }
        binding.userId.setText(idCityString);
        // The levels are set only when user info is present. Otherwise the texts from an earlier
        // load stay in place.
        if (userProfile.getUserInfo() != null) {
            binding.richLevelTv.setText("Lv." + userProfile.getUserInfo().getRichLevel());
            binding.charmLevelTv.setText("Lv." + userProfile.getUserInfo().getCharmLevel());
        }
        // Concatenating with "" passes setText a string. An int argument would be taken as a
        // string resource id.
        binding.tvFansNum.setText(userProfile.getFansNum() + "");
        int allCount = userProfile.getGiftWallAllNum();
        //已点亮数/总数送礼墙
        String giftWallStr = userProfile.getGiftWallLightNum() + "/" + allCount;
        binding.tvGiftWallNum.setText(giftWallStr);

        binding.userName.setText(userProfile.getUserBase().getNickName());

        // A fresh indicator adapter and layout manager are attached on every load, before
        // showPhotos fills the adapter with the new photo list.
        bannerIndicatorAdapter = new UserDetailBannerIndicatorAdapter();
        LinearLayoutManager indicatorLayoutManager = new LinearLayoutManager(this);
        indicatorLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.indicatorRcv.setLayoutManager(indicatorLayoutManager);
        binding.indicatorRcv.setAdapter(bannerIndicatorAdapter);
        showPhotos(userProfile);

        binding.tvTitle.setText(userProfile.getUserBase().getNickName());
        // The first decorate resource of type 4 supplies the medal URL. If there is no such
        // resource, or its URL is empty, the default medal image is shown instead.
        List<DressUp> dressUpList = userProfile.getDecorateResources();
        // 取类型为4的装扮作为勋章
        String insigniaUrl = null;
        if (dressUpList != null && dressUpList.size() > 0) {
            for (DressUp dressUp : dressUpList) {
                if (dressUp.getType() == 4) {
                    insigniaUrl = dressUp.getUrl();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(insigniaUrl)) {
            binding.ivMadel.setImageResource(R.mipmap.zentetec_ic_profile_medal);
        } else {
            GlideKtxUtils.loadImageFromActivity(this, insigniaUrl, binding.ivMadel);
        }
        // The voice-signature status and URL are cached for onClick, which reads them on later
        // taps.
        declarationStatus = userProfile.getUserBase().getDeclarationStatus();
        voiceSignStatus = userProfile.getUserBase().getVoiceSignStatus();
        voiceSignUrl = userProfile.getUserBase().getVoiceSignUrl();
        // Restores the like icon and like count on every load, because the branches below may have
        // cleared them on an earlier pass.
        binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zentetec_selector_voice_signature_like), null, null, null);
        binding.signatureLikeTv.setText(userProfile.getUserBase().getVoiceSignLikeCnt());
        //有语音签名时显示播放，否则显示录制按钮
        if (userProfile.getUserBase().getVoiceDuration() > 4) {
            if (voiceSignStatus.equals("0")) {
                binding.signatureLikeTv.setText("审核中");
                binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (voiceSignStatus.equals("2")) {
                binding.signatureLikeTv.setText("审核不通过");
                binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            binding.playIv.setImageResource(R.mipmap.zentetec_ic_profile_voice_play);
            binding.playIv.setVisibility(View.VISIBLE);
            binding.playSvag.setVisibility(View.GONE);
        } else {
            // The label "录制" also serves as a state flag: voice_signature_ll and play_rl compare
            // the label text to decide between recording and playback.
            binding.signatureLikeTv.setText("录制");
            binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            binding.playIv.setImageResource(R.mipmap.zentetec_ic_profile_voice_record);
        }
        // The introduction block is updated only when content exists, and the photo is shown with
        // rounded corners of radius 8. With no content, the views are left as they were.
        if (userProfile.getUserBase() != null && !TextUtils.isEmpty(userProfile.getUserBase().getIntroduceContent())) {
            introduceContent = userProfile.getUserBase().getIntroduceContent();
            introduceUrl = userProfile.getUserBase().getIntroduceUrl();
            introduceSyncMoment = userProfile.getUserBase().getIntroduceSyncMoment();
            introduceState = userProfile.getUserBase().getIntroduceState();
            binding.inductionEditTv.setVisibility(View.GONE);
            binding.inductionContentTv.setText(userProfile.getUserBase().getIntroduceContent());
            binding.myPhotoIv.setVisibility(View.VISIBLE);
            ImageLoader2.loadRoundedCornersSimple(this, userProfile.getUserBase().getIntroduceUrl(), binding.myPhotoIv, 8);
        }

        // INVISIBLE rather than GONE keeps the tip icon's space in the layout.
        if (userProfile.isExistBeginnerTask()) {
            binding.tipIv.setVisibility(View.VISIBLE);
        } else {
            binding.tipIv.setVisibility(View.INVISIBLE);
        }

        // The small crystal icon is shown only for a level from 1 up to DrillResUtils' maximum.
        // Level 0, or anything out of range, hides it.
        if (userProfile.getCrystalLevel() >= 1 && userProfile.getCrystalLevel() <= DrillResUtils.INSTANCE.getMaxLevel()) {
            DrillResUtils.INSTANCE.showDrillSmallIcon(this, binding.ivDrillSmallIcon, userProfile.getCrystalLevel());
            binding.ivDrillSmallIcon.setVisibility(View.VISIBLE);
        } else {
            binding.ivDrillSmallIcon.setVisibility(View.GONE);
        }
        // These three calls run last and rely on the photos and header already being set; each
        // redraws its own section from the same response.
        showBasicInfo(userProfile);
        showHobbyLabels(userProfile);
        showInterviews(userProfile);
    }


    /**
     * Null or empty gives "--". Otherwise every "-不选" is removed first, and then any remaining
     * "不选", so "本科-不选" becomes "本科" rather than "本科-". A value of just "不选" becomes an empty
     * string, not "--".
     */
    public String formatField(String field) {
        return StringUtils.isEmpty(field) ? "--" : field.replace("-不选", "").replace("不选", "");
    }

    /**
     * Fills the fixed rows of basic facts. Real-name always shows "已实名", and the real-person row
     * is always blank; age and zodiac are reset to blank first, then filled only when a birthday
     * is present.
     */
    public void showBasicInfo(UserProfileInfoResponse userProfile) {
        //实名认证
        binding.userReal.setDescribeAndValue("实名认证", "已实名");
        //真人认证
        binding.userRealPerson.setDescribeAndValue("真人认证", "");
        //年龄
        binding.userAge.setDescribeAndValue("年龄", "");
        //星座
        binding.userConstellation.setDescribeAndValue("星座", "");
        // The birthday is expected as yyyy-MM-dd. The same string goes to the age helper and,
        // through this format, to the zodiac lookup.
        if (!TextUtils.isEmpty(userProfile.getUserBase().getBirthday())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            binding.userAge.setDescribeAndValue("年龄",
                    DateTimeUtil.getAgeByBirthDay(userProfile.getUserBase().getBirthday()) );
            binding.userConstellation.setDescribeAndValue("星座",
                    TimeUtils.getZodiac(userProfile.getUserBase().getBirthday(), sdf));
        }
        // Each of the following rows passes its raw server value through formatField, so missing
        // values read "--" and "不选" choices disappear.
        binding.userHeight.setDescribeAndValue("身高", formatField(userProfile.getUserBase().getHighly()));
        binding.userWeight.setDescribeAndValue("体重", formatField(userProfile.getUserBase().getWeight()));
        binding.userPurpose.setDescribeAndValue("交友目的", formatField(userProfile.getUserBase().getPurpose()));
        binding.userMarriage.setDescribeAndValue("情感状态", formatField(userProfile.getUserBase().getEmotionalStatus()));
        binding.userAppointment.setDescribeAndValue("接受约会", formatField(userProfile.getUserBase().getReceivingDate()));
        binding.userEducation.setDescribeAndValue("学历", formatField(userProfile.getUserBase().getEducationBackground()));
        // A stored job of the form category-title keeps only the part after the first dash. For
        // example "IT-程序员" shows "程序员", and a job with no dash is shown whole.
        String job = userProfile.getUserBase().getJob();
        if (!TextUtils.isEmpty(job) && job.contains("-")) {
            job = job.substring(job.indexOf("-") + 1, job.length());
        }
        binding.userJob.setDescribeAndValue("职业", formatField(job));
        binding.userIncome.setDescribeAndValue("月收入", formatField(userProfile.getUserBase().getMonthlyIncome()));
        binding.userHometown.setDescribeAndValue("家乡", formatField(userProfile.getUserBase().getHomeAddress()));
        binding.userLivingSituation.setDescribeAndValue("居住情况", formatField(userProfile.getUserBase().getLiving()));
        binding.userCohabitation.setDescribeAndValue("婚前同居", formatField(userProfile.getUserBase().getCohabitation()));
        binding.userBuyHouse.setDescribeAndValue("是否购房", formatField(userProfile.getUserBase().getBuyHome()));
        binding.userBuyBar.setDescribeAndValue("是否购车", formatField(userProfile.getUserBase().getBuyCar()));

        // The declaration text replaces the edit prompt only when it is non-empty. Otherwise both
        // views keep their current state.
        if (userProfile.getUserBase() != null && !TextUtils.isEmpty(userProfile.getUserBase().getDeclaration())) {
            binding.declarationEditTv.setVisibility(View.GONE);
            binding.declarationTv.setText(userProfile.getUserBase().getDeclaration());
            binding.declarationTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * With no interviews, the list is hidden and the edit prompt is shown. Otherwise a new adapter
     * is built on each call with its delete buttons hidden, and the answers are laid out
     * horizontally.
     */
    public final void showInterviews(UserProfileInfoResponse userProfile) {
        if (userProfile.getUserInterviews() == null || userProfile.getUserInterviews().isEmpty()) {
            binding.interviewRcv.setVisibility(View.GONE);
            binding.interviewEditTv.setVisibility(View.VISIBLE);
        } else {
            binding.interviewRcv.setVisibility(View.VISIBLE);
            binding.interviewEditTv.setVisibility(View.GONE);

            interviewAdapter = new InterviewAnswerAdapter(R.layout.item_interview_detail);
            interviewAdapter.setHideDelete(true);
            interviewAdapter.setList(userProfile.getUserInterviews());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            binding.interviewRcv.setLayoutManager(layoutManager);

            binding.interviewRcv.setAdapter(interviewAdapter);
        }
    }

    /**
     * Stays null until a profile with interviews has been shown. The interview_cl branch then
     * passes null instead of a list to the interview screen.
     */
    public InterviewAnswerAdapter interviewAdapter;

    /**
     * Returns early if a dialog is already open, so repeated taps do not stack dialogs. The new
     * dialog is prefilled with the declaration text currently on screen.
     */
    public void showDeclarationDialog() {
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }
        inputDialog = new InputDialog(this);
        inputDialog.setContent(binding.declarationTv.getText().toString());
        inputDialog.setOnTextSaveListener(txt -> {
            updateDeclaration(txt);
        });
        inputDialog.show();
    }

    /**
     * The screen text always changes at once. The cached profile is updated and the single key
     * "declaration" is sent to the server only when a profile with a user base is loaded.
     */
    private void updateDeclaration(String txt) {
        binding.declarationTv.setText(txt);
        if (userProfile != null && userProfile.getUserBase() != null) {
            userProfile.getUserBase().setDeclaration(txt);
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("declaration", txt);
            editInfoViewModel.saveUserInfo(map);
        }
    }


    /**
     * Dispatches every id registered in onCreate. Each branch ends with break, so a gate that
     * fails simply stops the action, with no fall-through to the next case.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Both the row and its edit link open the same dialog. checkRealNameAndCertified
            // returning false stops here, and status 1 means the declaration is under review.
            case R.id.declaration_cl:
            case R.id.declaration_edit_tv: {
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    break;
                }
                if (declarationStatus == 1) {
                    ToastUtil.toastShortMessage("交友宣言审核中");
                } else {
                    showDeclarationDialog();
                }
                break;
            }

            // All three views close this preview and go back to the previous screen.
            case R.id.base_iv:
            case R.id.edit_btn:
            case R.id.tv_base: {
                finish();
                break;
            }
            // The checks run in order: real-name verification first, then real-person
            // certification, each with its own dialog. After that comes the review state, and only
            // then is the editor launched for a result with 10005, the code onActivityResult
            // checks.
            case R.id.induction_cl:
                if (!CommonUtils.isFullyVerified()) {
                    showRealNameDialog();
                    break;
                }
                if (!CommonUtils.isRealCertified()) {
                    showCertificationDialog();
                    break;
                }
                if (introduceState == 0) {
                    ToastUtil.toastShortMessage("自我介绍审核中,请等待审核");
                    break;
                }

                startActivityForResult(IntroduceYourselfActivity.createIntent(this, userProfile), 10005);
                break;
            // Opens the dress-up shop web page, built from the common URL helper, with its title.
            case R.id.madel_rl: {
                WebActivity.openWeb(this, WebUrls.buildCommonUrl(WebUrls.dressShopUrl), "装扮商城");
                break;
            }
            // Passes the interview answers currently shown, or null if none were loaded, so the
            // editor can start from them.
            case R.id.interview_cl: {
                if (!CommonUtils.checkRealNameAndCertified(this))
                    break;
                startActivity(InterviewActivity.newIntent(this,
                        interviewAdapter == null ? null : interviewAdapter.getData()));
                break;
            }
            // Only status "0" (under review) blocks. An empty status, "2" (rejected) or any other
            // value opens the recorder, so a rejected signature can be recorded again.
            case R.id.signature_like_tv: {
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    break;
                }
                //审核中,提示
                //未通过，可以重新录制
                if (!TextUtils.isEmpty(voiceSignStatus)) {
                    if (voiceSignStatus.equals("0")) {
                        ToastUtil.toastShortMessage("语音审核中");
                        break;
                    }
                }
                startActivity(VoiceSignatureActivity.createIntent(this));
                break;

            }
            // Copies the logged-in user's id, the same id shown in the header, not an id taken
            // from the loaded profile.
            case R.id.tv_copy:
                ClipboardUtils.copyText(UserInfo.getInstance().getUserId());
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.iv_back: {
                finish();
                break;
            }
            // The rich and charm level pages are opened with an empty title.
            case R.id.rich_level_ll: {
                WebActivity.openWeb(this, WebUrls.buildCommonUrl(WebUrls.levelRichDetailsUrl), "");
                break;
            }
            case R.id.charm_level_ll: {
                WebActivity.openWeb(this, WebUrls.buildCommonUrl(WebUrls.levelCharmDetailsUrl), "");
                break;
            }
            // Opens the gift wall for the logged-in user's own id.
            case R.id.gift_wall_ll: { //送礼墙
                GiftWallActivity.Companion.start(this, UserInfo.getInstance().getUserId());
                break;
            }
            case R.id.fans_num_ll: {  //谁喜欢我界面
                startActivity(WhoLikeMeActivity.newIntent(this));
                break;
            }
            case R.id.women_verify_tv:
                startActivity(CertificationActivity.getStartIntent(this));
                break;
            // Acts only while the label reads "录制", that is, when no signature longer than 4 is
            // stored. Otherwise the tap does nothing, and playback is handled by play_rl.
            case R.id.voice_signature_ll: {//我的语音签名
                if (binding.signatureLikeTv.getText().toString().equals("录制")) {
                    startActivity(VoiceSignatureActivity.createIntent(this));
                }
                break;
            }
            // All verification badges and the verify icon open the same certification screen.
            case R.id.phone_verify_tv:
            case R.id.name_verify_tv:
            case R.id.verify_iv:
            case R.id.verify_tv: {
                startActivity(CertificationActivity.getStartIntent(this));
                break;
            }
            // Unlike the like label, an empty status passes this gate, and anything other than "1"
            // is refused. For example, status "1" with the like count showing and playing false
            // starts playback of voiceSignUrl; a second tap stops it.
            case R.id.play_rl: {
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    break;
                }

                if (!TextUtils.isEmpty(voiceSignStatus)) {
                    if ((!voiceSignStatus.equals("1"))) {
                        ToastUtil.toastShortMessage("审核中或未通过，不能播放");
                        break;
                    }
                }
                if (binding.signatureLikeTv.getText().toString().equals("录制")) {
                    startActivity(VoiceSignatureActivity.createIntent(this));
                } else {
                    if (!playing) {
                        //播放音频
                        playVoiceSignature(voiceSignUrl);
                    } else {
                        stopVoicePlayback();
                    }
                }
                break;
            }
            case R.id.userReal:
            case R.id.userRealPerson: {
                startActivity(CertificationActivity.getStartIntent(this));
                break;
            }

            // Each picker branch seeds an item with the row's current text, and height and weight
            // also use the profile's gender. They therefore need userProfile to be loaded.
            case R.id.userHeight: { //选择身高
                String height = binding.userHeight.getText();
                EditInfoItem heightItem = EditInfoItemFactory.INSTANCE
                        .createHeight(userProfile.getUserBase().getGender(), height);
                showEditItemPicker(heightItem);
                break;
            }
            case R.id.userWeight: {  //选择体重
                String weight = binding.userWeight.getText();
                EditInfoItem weightItem = EditInfoItemFactory.INSTANCE
                        .createWeight(userProfile.getUserBase().getGender(), weight);
                showEditItemPicker(weightItem);
                break;
            }
            case R.id.userPurpose: { //选择交友目的
                String purpose = binding.userPurpose.getText();
                EditInfoItem purposeItem = EditInfoItemFactory.INSTANCE.createPurpose(purpose);
                showEditItemPicker(purposeItem);
                break;
            }
            case R.id.userMarriage: { //选择情感状态

                String emotionalState = binding.userMarriage.getText();
                EditInfoItem emotionalStateItem = EditInfoItemFactory.INSTANCE
                        .createEmotionalState(emotionalState);
                showEditItemPicker(emotionalStateItem);
                break;
            }
            case R.id.userAppointment: { // 是否接受约会
                String appointment = binding.userAppointment.getText();
                EditInfoItem appointmentItem = EditInfoItemFactory.INSTANCE.createAppointment(appointment);
                showEditItemPicker(appointmentItem);
                break;
            }
            case R.id.userEducation: { //选择学历
                String education = binding.userEducation.getText();
                EditInfoItem educationItem = EditInfoItemFactory.INSTANCE.createEducation(education);
                showEditItemPicker(educationItem);
                break;
            }
            // Splits the current job text on "-". An empty text gives ("", ""), "IT" gives ("IT",
            // ""), and "IT-程序员" gives both parts; three or more parts, such as "A-B-C", fall back
            // to ("", "").
            case R.id.userJob: { //选择职业
                String job = binding.userJob.getText();
                if (StringUtils.isEmpty(job)) {
                    EditInfoItem jobItem = EditInfoItemFactory.INSTANCE.createJob("", "");
                    showEditItemPicker(jobItem);
                    break;
                }
                String[] jobs = job.split("-");
                if (jobs.length == 1) {
                    EditInfoItem jobItem = EditInfoItemFactory.INSTANCE.createJob(jobs[0], "");
                    showEditItemPicker(jobItem);
                    break;
                }else if(jobs.length == 2){
                    EditInfoItem jobItem = EditInfoItemFactory.INSTANCE.createJob(jobs[0], jobs[1]);
                    showEditItemPicker(jobItem);
                    break;
                }
                EditInfoItem jobItem = EditInfoItemFactory.INSTANCE.createJob("", "");
                showEditItemPicker(jobItem);
                break;

            }
            case R.id.userIncome: { //选择月收入
                String income = binding.userIncome.getText();
                EditInfoItem incomeItem = EditInfoItemFactory.INSTANCE.createMonthlyIncome(income);
                showEditItemPicker(incomeItem);
                break;
            }
            // Same split as the job: "浙江-杭州" seeds ("浙江", "杭州"), one part seeds only the province,
            // and three or more parts start empty.
            case R.id.userHometown: { //选择家乡
                String homeAddress = binding.userHometown.getText();
                if (StringUtils.isEmpty(homeAddress)) {
                    EditInfoItem homeAddressItem = EditInfoItemFactory.INSTANCE.createHomeAddress("", "");
                    showEditItemPicker(homeAddressItem);
                    break;
                }
                String[] address = homeAddress.split("-");
                if (address.length == 1) {
                    EditInfoItem homeAddressItem = EditInfoItemFactory.INSTANCE.createHomeAddress(address[0], "");
                    showEditItemPicker(homeAddressItem);
                    break;
                } else if (address.length == 2) {
                    EditInfoItem homeAddressItem = EditInfoItemFactory.INSTANCE
                            .createHomeAddress(address[0], address[1]);
                    showEditItemPicker(homeAddressItem);
                } else {
                    EditInfoItem homeAddressItem = EditInfoItemFactory.INSTANCE.createHomeAddress("", "");
                    showEditItemPicker(homeAddressItem);
                    break;
                }
                break;

            }
            case R.id.userLivingSituation: { //选择居住情况
                String living = binding.userLivingSituation.getText();
                EditInfoItem livingItem = EditInfoItemFactory.INSTANCE.createLivingSituation(living);
                showEditItemPicker(livingItem);
                break;
            }
            case R.id.userCohabitation: { //选择婚前同居
                String cohabitation = binding.userCohabitation.getText();
                EditInfoItem cohabitationItem = EditInfoItemFactory.INSTANCE.createCohabitation(cohabitation);
                showEditItemPicker(cohabitationItem);
                break;
            }
            case R.id.userBuyHouse: { //选择是否购房
                String buyHouse = binding.userBuyHouse.getText();
                EditInfoItem buyHouseItem = EditInfoItemFactory.INSTANCE.createBuyHouse(buyHouse);
                showEditItemPicker(buyHouseItem);
                break;
            }
            case R.id.userBuyBar: { //选择是否购车 show buy car
                String buyCar = binding.userBuyBar.getText();
                EditInfoItem buyCarItem = EditInfoItemFactory.INSTANCE.createBuyCar(buyCar);
                showEditItemPicker(buyCarItem);
                break;
            }
            case R.id.my_photo_iv: {
                showIntroducePhoto();
                break;
            }
            // Hobbies are edited on the full edit screen, passed the source tag "PreviewActivity"
            // and true, not in a picker here.
            case R.id.my_hobby_cl: { //兴趣爱好
                startActivity(NewEditProfileActivity.createEditIntent(this,
                        "PreviewActivity", true));
                break;
            }
            // The key "soulTag" returns as the type in onFieldEdited and selects the list branch
            // there. The options come from the profile, and the live soulTagList is handed in as
            // the current selection.
            case R.id.my_labels_cl: { //灵魂标签
                EditInfoItem soulTagItem = new EditInfoPagerAdapter.EditInfoItem();
                soulTagItem.setWhichInfo("soulTag");
                soulTagItem.setType(2);
                soulTagItem.setManTitle("灵魂签章");
                soulTagItem.setSubTitle("选择属于自己的灵魂标签~");
                soulTagItem.setTags(userProfile.getSoulTags());
                soulTagItem.setSelectTags(soulTagList);
                showEditItemPicker(soulTagItem);
                break;
            }
        }
    }

    /**
     * Opens a viewer for the single introduction photo, animated from the thumbnail view, with the
     * save button and page indicator turned off.
     */
    public final void showIntroducePhoto() {
        MyImageViewerPopupView customImageViewerPopup = new CustomImageViewerPopup(this);
        customImageViewerPopup.setSingleSrcView(binding.myPhotoIv, introduceUrl);
        customImageViewerPopup.setImageLoader(new ImageViewerListener());
        customImageViewerPopup.setShowSaveButton(false);
        customImageViewerPopup.setShowIndicator(false);
        new XPopup.Builder(this).navigationBarColor(
                R.color.black
        ).asCustom(customImageViewerPopup).show();
    }

    @Override
    public void onPause() {
        // Stops any playback before the screen leaves the foreground and puts the play icon back.
        // This runs on every pause, even when nothing is playing.
        stopVoicePlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only for male users, posts a MessageEvent with code 40 and the tag "TaskActivity" when
        // this screen is destroyed.
        super.onDestroy();
        if (UserInfo.getInstance().isMan()) {
            EventBusHelper.getDefault().post(new MessageEvent(40, "TaskActivity"));
        }
    }

    /**
     * dataList holds the head image and approved album photos but no video cover, while banner
     * positions include the video page first when it exists. For example, with a cover video,
     * banner page 2 maps to image index 1, the first approved album photo; without one, the
     * indices match.
     */
    private void showPhotoViewer(List<String> dataList,
                                 UserProfileInfoResponse.UserBaseBean.CoverVideo video,
                                 Object item, int position, View siv) {
        MyImageViewerPopupView imageViewerPopup = new CustomImageViewerPopup(this);
        imageViewerPopup.setImageList(dataList);

        imageViewerPopup.setSrcView(
                ((ImageView) siv.findViewById(R.id.image)),
                video != null ? (position - 1) : position
        );
        imageViewerPopup.setImageLoader(new ImageViewerListener());
        imageViewerPopup.setShowSaveButton(false);
        imageViewerPopup.setShowIndicator(false);
        // When the viewer pages, the source view is reset to the image inside the originally
        // tapped page, so closing always animates back to that view.
        imageViewerPopup.setSrcViewUpdateListener(new SrcViewUpdateListener() {
            @Override
            public void onSrcViewUpdate(@NonNull BasePopupView popupView, int position) {
                ImageView imageView = (ImageView) siv.findViewById(R.id.image);
                ((MyImageViewerPopupView) popupView).updateSrcView(imageView);
            }
        });
        new XPopup.Builder(ProfilePreviewActivity.this)
                .navigationBarColor(Color.BLACK)
                .asCustom(imageViewerPopup)
                .show();
    }

    /**
     * Redraws the row first, then sends one key to the server: the tag list for "soulTag", the
     * selected string for every other type. Any non-null tags list, whatever the type, also
     * replaces soulTagList and rebuilds its chips.
     */
    private void onFieldEdited(String type, String selectString, List<String> tags) {
        //回调结果，做界面更新，更新服务器信息
        applyFieldUpdate(type, selectString, tags);
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (type.equals("soulTag")) {
            map.put(type, tags);
        } else {
            map.put(type, selectString);
        }
        // 保存灵魂标签
        if (tags != null) {
            soulTagList.clear();
            soulTagList.addAll(tags);
            buildSoulTagLabels(soulTagList);
        }
        editInfoViewModel.saveUserInfo(map);
    }

    /**
     * The case keys are the same field names that saveUserBase and the server use. Each case
     * rewrites only its row through formatField, and an unknown type changes nothing on screen.
     */
    public final void applyFieldUpdate(String type, String selectString, List<String> tags) {
        // 界面更新
        switch (type) {
            case "receivingDate":
                binding.userAppointment.setDescribeAndValue("接受约会", formatField(selectString));  //接受约会
                break;
            case "emotionalStatus":
                binding.userMarriage.setDescribeAndValue("情感状态", formatField(selectString));  //情感状态
                break;
            case "soulTag":
                // 灵魂标签
                if (tags != null) {
                    soulTagList.clear();
                    soulTagList.addAll(tags);
                    buildSoulTagLabels(soulTagList);
                }
                break;
            case "weight":
                binding.userWeight.setDescribeAndValue("体重", formatField(selectString));  //体重
                break;
            case "highly":
                binding.userHeight.setDescribeAndValue("身高", formatField(selectString));  //身高
                break;
            case "purpose":
                binding.userPurpose.setDescribeAndValue("交友目的", formatField(selectString));  //交友目的
                break;
            case "job":
                binding.userJob.setDescribeAndValue("职业", formatField(selectString));  //职业
                break;
            case "monthlyIncome":
                binding.userIncome.setDescribeAndValue("月收入", formatField(selectString));  //月收入
                break;
            case "educationBackground":
                binding.userEducation.setDescribeAndValue("学历", formatField(selectString));
                break;

            case "homeAddress": //家乡
                binding.userHometown.setDescribeAndValue("家乡", formatField(selectString));
                break;

            case "living":
                binding.userLivingSituation.setDescribeAndValue("居住情况", formatField(selectString));
                break;

            case "cohabitation":
                binding.userCohabitation.setDescribeAndValue("婚前同居", formatField(selectString));
                break;

            case "buyHome": // 是否购房
                binding.userBuyHouse.setDescribeAndValue("是否购房", formatField(selectString));
                break;
            case "buyCar": // 是否购车
                binding.userBuyBar.setDescribeAndValue("是否购车", formatField(selectString));
                break;
            default:
                break;
        }
    }

    /**
     * A null item is ignored. Otherwise the guide mode is switched off, the single item is wrapped
     * in a one-element list, and the dialog gets the profile's gender; the dialog's result is
     * passed to onFieldEdited.
     */
    public final void showEditItemPicker(EditInfoItem info) {
        if (info == null) return;

        info.setGuide(false);

        ProfilePreviewActivity activity = this;
        EditInfoPickerDialog dialog = new EditInfoPickerDialog(this, (type, selectString, tags) -> {
            activity.onFieldEdited(type, selectString, tags);
        });
        // 设置当前用户的性别
        dialog.setGender(userProfile.getUserBase().getGender());

        // 设置要显示的数据
        List<EditInfoPagerAdapter.EditInfoItem> items = new ArrayList<>();
        items.add(info);
        dialog.setDataList(items);
        new XPopup.Builder(this).navigationBarColor(
                Color.BLACK
        ).asCustom(dialog).show();
    }

    /**
     * Rebuilds the soul-tag chips, then merges the five hobby categories into one chip list in a
     * fixed order: hobby, sport, food, music, movie. Each category has its own text color
     * (#AARRGGBB) and background, and each mirror list is replaced with the server's values.
     */
    public void showHobbyLabels(UserProfileInfoResponse userProfileInfoResponse) {
        // 构建灵魂标签
        List<String> soulTag = userProfileInfoResponse.getUserBase().getSoulTag();
        soulTagList.clear();
        if (soulTag != null) {
            soulTagList.addAll(soulTag);
        }
        buildSoulTagLabels(soulTagList);

        // 构建兴趣爱好
        List<LabelData> labels = new ArrayList<>();

        List<String> hobbys = userProfileInfoResponse.getUserBase().getHobby();
        hobbyList.clear();
        if (hobbys != null) {
            hobbyList.addAll(hobbys);
        }
        if (hobbys != null && !hobbys.isEmpty()) {
            for (int i = 0; i < hobbys.size(); i++) {
                LabelData data = new LabelData(hobbys.get(i),
                        Color.parseColor("#E6E0AE2F"),
                        R.drawable.zentetec_bg_hobby_label);
                labels.add(data);
            }
        }

        List<String> movement = userProfileInfoResponse.getUserBase().getLikeMovement();
        likeMovementList.clear();
        if (movement != null) {
            likeMovementList.addAll(movement);
        }
        if (movement != null && !movement.isEmpty()) {
            for (int i = 0; i < movement.size(); i++) {
                LabelData data = new LabelData(movement.get(i),
                        Color.parseColor("#E62CAC64"),
                        R.drawable.zentetec_bg_sport_label);
                labels.add(data);
            }
        }

        List<String> eat = userProfileInfoResponse.getUserBase().getLikeEat();
        likeEatList.clear();
        if (eat != null) {
            likeEatList.addAll(eat);
        }
        if (eat != null && !eat.isEmpty()) {
            for (int i = 0; i < eat.size(); i++) {
                LabelData data = new LabelData(eat.get(i),
                        Color.parseColor("#E6F3535E"),
                        R.drawable.zentetec_bg_food_label);
                labels.add(data);
            }
        }

        List<String> music = userProfileInfoResponse.getUserBase().getLikeMusic();
        likeMusicList.clear();
        if (music != null) {
            likeMusicList.addAll(music);
        }
        if (music != null && !music.isEmpty()) {
            for (int i = 0; i < music.size(); i++) {
                LabelData data = new LabelData(music.get(i),
                        Color.parseColor("#E69353F3"),
                        R.drawable.zentetec_bg_music_label);
                labels.add(data);
            }
        }

        List<String> movie = userProfileInfoResponse.getUserBase().getLikeMovie();
        likeMovieList.clear();
        if (movie != null) {
            likeMovieList.addAll(movie);
        }
        if (movie != null && !movie.isEmpty()) {
            for (int i = 0; i < movie.size(); i++) {
                LabelData data = new LabelData(movie.get(i),
                        Color.parseColor("#E6328CC6"),
                        R.drawable.zentetec_bg_movie_label);
                labels.add(data);
            }
        }

        // The labels view is only switched on here. An empty result leaves both the labels view
        // and the edit prompt as they were.
        if (!labels.isEmpty()) {
            binding.myHobby.setVisibility(View.VISIBLE);
            binding.myHobbyEditTv.setVisibility(View.GONE);
        }
        // The add chip is appended only while fewer than 12 labels exist. For example, 5 hobbies
        // and 4 sports make 9, so the chip is added; 12 or more labels leave it out.
        if (labels.size() < 12) {
            labels.add(new LabelData("填选爱好",
                    Color.parseColor("#99181818"),
                    R.drawable.zentetec_bg_user_profile_radius8,
                    R.mipmap.zentetec_ic_add_label,
                    3,
                    AutoSizeUtils.dp2px(this, 6)));
        }

        // The renderer reads each visual property straight from the LabelData built above, one
        // chip per list entry.
        binding.myHobby.setLabels(labels,
                new LabelsView.LabelRenderer<LabelData>() {

                    @Override
                    public int getLabelBackground(TextView lab, int position, LabelData data) {
                        return data.getBackground();
                    }

                    @Override
                    public int getLabelDrawable(TextView label, int position, LabelData data) {
                        return data.getCompoundDrawable();
                    }

                    @Override
                    public CharSequence getLabelText(TextView lab, int position, LabelData data) {
                        return data.getTitle();
                    }

                    @Override
                    public int getLabelTextColor(TextView label, int position, LabelData data) {
                        return data.getColor();
                    }

                    @Override
                    public int getLabelDrawableDirection(TextView label, int position, LabelData data) {
                        return data.getDirection();
                    }

                    @Override
                    public int getLabelDrawablePadding(TextView label, int position, LabelData data) {
                        return data.getDrawablePadding();
                    }
                });
        // Every chip gets this listener, but only the add chip reacts, as onHobbyLabelClick
        // checks.
        binding.myHobby.setOnLabelClickListener(
                (label, data, position) -> {
                    onHobbyLabelClick(label, data, position);
                }
        );
    }

    /**
     * The add chip is recognised by its text. A contains check is used, so any chip whose text
     * includes "填选爱好" also opens the editor.
     */
    private void onHobbyLabelClick(TextView label, Object data, int position) {
        String text = label.getText().toString();
        if (text.contains("填选爱好")) {
            ProfilePreviewActivity activity = this;
            startActivity(NewEditProfileActivity.createEditIntent(activity,
                    "PreviewActivity", true));
        }
    }

    /**
     * Builds dark-text chips for the given list into a local list. While there are fewer than 6, a
     * "填选喜欢" add chip is appended.
     */
    public final void buildLikeLabels(List<String> list) {
        List<LabelData> data = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LabelData labelData = new LabelData(list.get(i),
                        Color.parseColor("#181818"),
                        R.drawable.zentetec_bg_user_profile_radius8);
                data.add(labelData);
            }
        }
        if (data.size() < 6) {
            data.add(new LabelData("填选喜欢",
                    Color.parseColor("#99181818"),
                    R.drawable.zentetec_bg_user_profile_radius6,
                    R.mipmap.zentetec_ic_add_label,
                    3,
                    AutoSizeUtils.dp2px(this, 6)));
        }
    }

    /**
     * Turns the tags into chips, adding a "填选标签" chip while there are fewer than 6; 5 tags give 6
     * chips, and 6 tags give none added. list must not be null, because isEmpty is called on it
     * without a check; the callers pass soulTagList, which is never null.
     */
    public final void buildSoulTagLabels(List<String> list) {
        List<LabelData> data = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LabelData labelData = new LabelData(list.get(i),
                        Color.parseColor("#181818"),
                        R.drawable.zentetec_bg_user_profile_radius8);
                data.add(labelData);
            }
        }
        if (data.size() < 6) {
            data.add(new LabelData("填选标签",
                    Color.parseColor("#99181818"),
                    R.drawable.zentetec_bg_user_profile_radius8,
                    R.mipmap.zentetec_ic_add_label,
                    3,
                    AutoSizeUtils.dp2px(this, 6)));
        }
        if (!list.isEmpty()) {
            binding.myLabels.setVisibility(View.VISIBLE);
            binding.myLabelsEditTv.setVisibility(View.GONE);
        }

        binding.myLabels.setLabels(data, new LabelsView.LabelRenderer<LabelData>() {
            @Override
            public int getLabelBackground(TextView lab, int position, LabelData data) {
                return data.getBackground();
            }

            @Override
            public int getLabelDrawable(TextView label, int position, LabelData data) {
                return data.getCompoundDrawable();
            }

            @Override
            public CharSequence getLabelText(TextView lab, int position, LabelData data) {
                return data.getTitle();
            }

            @Override
            public int getLabelTextColor(TextView label, int position, LabelData data) {
                return data.getColor();
            }

            @Override
            public int getLabelDrawableDirection(TextView label, int position, LabelData data) {
                return data.getDirection();
            }

            @Override
            public int getLabelDrawablePadding(TextView label, int position, LabelData data) {
                return data.getDrawablePadding();
            }
        });

        // Every soul-tag chip gets this listener, but only the add chip opens the picker.
        binding.myLabels.setOnLabelClickListener((view, o, i) -> onSoulTagLabelClick(view, o, i));
    }

    /**
     * Builds the same soul-tag item as the my_labels_cl branch of onClick, so both entry points
     * open an identical picker.
     */
    private void onSoulTagLabelClick(TextView txt, Object o, int i) {
        String text = txt.getText().toString();
        if (text.contains("填选标签")) {
            EditInfoPagerAdapter.EditInfoItem soulTagItem = new EditInfoPagerAdapter.EditInfoItem();
            soulTagItem.setWhichInfo("soulTag");
            soulTagItem.setType(2);
            soulTagItem.setManTitle("灵魂签章");
            soulTagItem.setSubTitle("选择属于自己的灵魂标签~");
            soulTagItem.setTags(userProfile.getSoulTags());
            soulTagItem.setSelectTags(soulTagList);
            showEditItemPicker(soulTagItem);
        }
    }

    /**
     * Orders the photos as: the cover video if present, then the head image, then album photos
     * with verifyState "1". The thumbnail list used by the viewer skips the video. The indicator
     * and the banner are both built from photoInfoList, so their positions line up.
     */
    public final void showPhotos(UserProfileInfoResponse userProfile) {
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        List<String> photoThumbUrls = new ArrayList<>();
        UserProfileInfoResponse.UserBaseBean.CoverVideo coverVideo = userProfile.getUserBase().getUserCoverVideo();
        if (coverVideo != null) {
            photoInfoList.add(new PhotoInfo(coverVideo.getVideoUrl(), coverVideo.getCoverUrl()));
        }
        photoInfoList.add(new PhotoInfo(userProfile.getUserBase().getHeadImgUrl()));
        photoThumbUrls.add(userProfile.getUserBase().getHeadImgUrl());
        if (userProfile.getUserAlbum() != null && !userProfile.getUserAlbum().isEmpty()) {
            for (PhotoAlbumResponse.PhotoAlbum photoAlbum : userProfile.getUserAlbum()) {
                PhotoInfo photoInfo = new PhotoInfo(photoAlbum.getImageUrl());
                // 只展示审核通过的照片
                if (photoAlbum.getVerifyState().equals("1")) {
                    photoInfoList.add(photoInfo);
                    photoThumbUrls.add(photoAlbum.getImageUrl());
                }
            }
        }
        bannerIndicatorAdapter.setList(photoInfoList);
        // The footer placeholder is shown while the indicator holds fewer than 9 items. The count
        // comes from the adapter's current data, which is replaced above with photoInfoList. With
        // a cover video, the head image and 7 approved photos make 9 items, so the footer is
        // removed.
        if (bannerIndicatorAdapter.getData().size() < 9) {
            // A 35dp square footer with a 5dp left margin. The margin is set on the same params
            // object the view already holds, so it takes effect when the footer is laid out. The
            // adapter is new on each load, so footers never stack.
            ImageView footView = new ImageView(this);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    AutoSizeUtils.dp2px(this, 35),
                    AutoSizeUtils.dp2px(this, 35)
            );
            footView.setLayoutParams(params);
            footView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            params.leftMargin = AutoSizeUtils.dp2px(this, 5);
            footView.setImageResource(R.mipmap.zentetec_ic_empty_ablum);
            bannerIndicatorAdapter.addFooterView(footView, -1, LinearLayout.HORIZONTAL);
            footView.setOnClickListener(this::onAlbumEmptyClick);
        } else {
            bannerIndicatorAdapter.removeAllFooterView();
        }

        // Must be read before photosAdapter is replaced below; afterwards it would never be null.
        boolean firstSetup = photosAdapter == null;
        photosAdapter = new DetailPhotosAdapter(photoInfoList);

        binding.userPhotosBanner.setAdapter(photosAdapter, false);
        binding.userPhotosBanner.setPageTransformer(new AlphaPageTransformer());
        // Keeps up to 5 pages on each side of the current one alive in the ViewPager2.
        binding.userPhotosBanner.getViewPager2().setOffscreenPageLimit(5);
        // With a cover video, the banner does not advance on its own; photo-only banners loop
        // automatically.
        if (coverVideo != null) {
            binding.userPhotosBanner.isAutoLoop(false);
        } else {
            binding.userPhotosBanner.isAutoLoop(true);
        }
        // The lifecycle observer and page listener are added only on the first setup, since the
        // banner keeps them across reloads. The page listener reads the bannerIndicatorAdapter
        // field, so it always updates the newest adapter.
        if (firstSetup) binding.userPhotosBanner.addBannerLifecycleObserver(this);
        if (firstSetup) binding.userPhotosBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the indicator's highlight to the selected page and scrolls the strip so
                // that item is visible.
                bannerIndicatorAdapter.setPosition(position);
                binding.indicatorRcv.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Set on every call, outside the first-setup check, because the indicator adapter is a new
        // object each time.
        bannerIndicatorAdapter.setOnItemClickListener((adapter, view, position) -> {
            onPhotoItemClick(adapter, view, position);
        });

        // Added once; both callbacks only call through to super.
        if (firstSetup) binding.indicatorRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Rebound on every load, so the viewer always uses this load's thumbnail list and cover
        // video.
        binding.userPhotosBanner.setOnBannerListener(
                (o, i, siv) -> showPhotoViewer(photoThumbUrls, coverVideo, o, i, siv)
        );

    }

    private void onAlbumEmptyClick(View v) {
        // Opens the photo album screen only after the real-name and certification check passes.
        if (!CommonUtils.checkRealNameAndCertified(this)) {
            return;
        }
        startActivity(MyPhotoAlbumActivity.getStartIntent(
                ProfilePreviewActivity.this
        ));
    }


    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Smooth-scrolls the banner to the tapped indicator item; the same index works because
        // both lists were built from photoInfoList.
        binding.userPhotosBanner.setCurrentItem(position, true);
    }

    /**
     * 播放语音签名并展示播放动效
     */
    public final void playVoiceSignature(String voiceSignatureUrl) {
        // The animation replaces the play icon before playback starts. playing becomes true after
        // startPlay returns, and the completion callback puts the icon back and clears the flag.
        binding.playSvag.setVisibility(View.VISIBLE);
        binding.playIv.setVisibility(View.GONE);
        AudioPlayer.getInstance().startPlay(voiceSignatureUrl, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                playing = false;
                binding.playSvag.setVisibility(View.GONE);
                binding.playIv.setVisibility(View.VISIBLE);
            }
        });
        playing = true;
    }

    /**
     * 停止语音播放
     */
    public void stopVoicePlayback() {
        // Stopping the player and resetting the views works whether or not anything is playing,
        // which is why onPause can call it unconditionally.
        AudioPlayer.getInstance().stopPlay();
        binding.playSvag.setVisibility(View.GONE);
        binding.playIv.setVisibility(View.VISIBLE);
        playing = false;
    }

    /**
     * Sends a full snapshot through the presenter instead of the view model. The declaration comes
     * from the on-screen text, the base fields from the cached userProfile, and the six tag lists
     * from the mirror lists filled by showHobbyLabels and the pickers.
     */
    public void saveUserBase() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("declaration", binding.declarationTv.getText().toString());
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("headImgUrl", userProfile.getUserBase().getHeadImgUrl());
        map.put("nickName", userProfile.getUserBase().getNickName());
        map.put("birthday", userProfile.getUserBase().getBirthday()); //生日
        map.put("weight", userProfile.getUserBase().getWeight()); //体重
        map.put("highly", userProfile.getUserBase().getHighly()); //身高
        map.put("purpose", userProfile.getUserBase().getPurpose()); //交友目的
        map.put("emotionalStatus", userProfile.getUserBase().getEmotionalStatus());
        map.put("receivingDate", userProfile.getUserBase().getReceivingDate());
        map.put("educationBackground", userProfile.getUserBase().getEducationBackground());
        map.put("job", userProfile.getUserBase().getJob());
        map.put("monthlyIncome", userProfile.getUserBase().getMonthlyIncome());
        map.put("homeAddress", userProfile.getUserBase().getHomeAddress());
        map.put("living", userProfile.getUserBase().getLiving());
        map.put("cohabitation", userProfile.getUserBase().getCohabitation());
        map.put("buyHome", userProfile.getUserBase().getBuyHome());
        map.put("buyCar", userProfile.getUserBase().getBuyCar());
        map.put("soulTag", soulTagList);  // 灵魂标签
        map.put("likeMovement", likeMovementList); // 运动
        map.put("likeMusic", likeMusicList); // 音乐
        map.put("likeEat", likeEatList); // 美食
        map.put("likeMovie", likeMovieList); // 电影
        map.put("hobby", hobbyList); // 爱好
        presenter.updateUserBase(this, map);
    }

    /**
     * Sets three badges, each with its own text and top icon. Phone comes from whether a phone
     * number is stored for the user, name from isRealNameVerified, and real person from
     * isRealCertified.
     */
    @Override
    public void showVerifyStatus() {
        if (!TextUtils.isEmpty(UserInfo.getInstance().getPhone())) {
            binding.phoneVerifyTv.setText("手机已认证");
            binding.phoneVerifyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.mipmap.ic_profile_phone_en),
                    null, null);

        } else {
            binding.phoneVerifyTv.setText("手机未认证");
            binding.phoneVerifyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.mipmap.ic_profile_phone_nor),
                    null, null);
        }


        if (CommonUtils.isRealNameVerified()) {
            binding.nameVerifyTv.setText("实名已认证");
            binding.nameVerifyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.mipmap.ic_profile_real_name_en),
                    null, null);
        } else {
            binding.nameVerifyTv.setText("实名未认证");
            binding.nameVerifyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.mipmap.ic_profile_real_name_nor),
                    null, null);
        }


        if (CommonUtils.isRealCertified()) {
            binding.womenVerifyTv.setText("真人已认证");
            binding.womenVerifyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.mipmap.ic_profile_real_women_en),
                    null, null);
        } else {
            binding.womenVerifyTv.setText("真人未认证");
            binding.womenVerifyTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.mipmap.ic_profile_real_women_nor),
                    null, null);
        }
    }
}
