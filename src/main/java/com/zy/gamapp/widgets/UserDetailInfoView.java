/*
 * Shows a user's profile header. initView, run by every constructor, looks up all child views once
 * and wires the moment strip and family card, so the public fields are set before any setter runs.
 * setData then fills the name, VIP and stealth icons, family card, live and voice-room status,
 * stats row, location, verification note, couple level, medal and crystal icon from one
 * UserDetailResponse. setAdapterData fills the horizontal moment strip from a separate
 * CheckDynamicResponse. familyId is written by setData and read by the family card's click
 * handler, so a tap opens the family from the most recent bind.
 */
package com.zy.gamapp.widgets;

import viewhelpers.DebouncedClickListener;

import android.app.Activity;

import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.UserDetailResponse;
import com.zy.gamapp.ui.adapter.UserDetailsPhotoAdapter;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.dynamic.dynamic.PhotoDetailsPopup;
import com.zy.gamapp.ui.home.details.UserDetailInfoFragment;
import com.zy.gamapp.ui.mine.giftwall.GiftWallActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDetailInfoView extends FrameLayout {
    public TextView coupleLevel;
    public TextView address;
    public TextView onlineState;
    public TextView verifyTip;
    public View levelView;
    public View separatorView;
    public TextView userName;
    public ImageView drillIcon;
    public ImageView vipIcon;
    public ImageView stealthIcon;
    public Group voiceGroup;
    public ImageView voiceCover;
    public TextView userId;
    public ImageView beCoupleIcon;
    public RelativeLayout coupleLayout;
    public ImageView coupleIcon;
    public ImageView targetUserHead;
    public ConstraintLayout richLevelLayout;
    public ConstraintLayout charmLevelLayout;
    public ConstraintLayout fansLayout;
    public ConstraintLayout giftWallLayout;
    public ConstraintLayout levelLayout;
    public ConstraintLayout guardLayout;
    public TextView giftWallNum;
    public ImageView guardHead;
    public ImageView guardTag;
    public TextView richLevel;
    public TextView charmLevel;
    public TextView fansNum;
    public TextView copyButton;
    public Group liveGroup;
    public TextView voiceRoomName;
    public TextView liveLevel;
    public ConstraintLayout dynamicLayout;
    public RecyclerView dynamicList;
    public UserDetailsPhotoAdapter photoAdapter;
    public TextView dynamicNum;
    public TextView officialTag;
    public ImageView medalIcon;
    /**
     * Stays -1 until setData sees a family. After a later bind with no family it keeps the old id,
     * but the card is hidden then.
     */
    public int familyId = -1;
    public AppCompatTextView familyTitle;
    public LinearLayoutCompat familyContainer;
    public ShapeableImageView avatar;

    public UserDetailInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UserDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView runs once per instance, before any setter can
     * reach the fields.
     */
    public UserDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The next setData undoes this, because it sets stealth visibility again from getVipOffline.
     */
    public void hideStealthIcon() {
        stealthIcon.setVisibility(GONE);
    }

    public void initView(Context context) {
        // attachToRoot is true, so the returned view is this FrameLayout and each lookup below
        // searches the inflated children.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_user_details_info, this, true);
        userName = layout.findViewById(R.id.user_name);
        drillIcon = layout.findViewById(R.id.iv_drill_small_icon);
        vipIcon = layout.findViewById(R.id.iv_vip);
        stealthIcon = layout.findViewById(R.id.iv_stealth);
        userId = layout.findViewById(R.id.user_id);
        copyButton = layout.findViewById(R.id.tv_copy);
        guardLayout = layout.findViewById(R.id.guardLayout);
        guardHead = layout.findViewById(R.id.ivGuardHead);
        guardTag = layout.findViewById(R.id.ivGuardTag);
        beCoupleIcon = layout.findViewById(R.id.be_couple_iv);
        coupleLayout = layout.findViewById(R.id.couple_rl);
        coupleIcon = layout.findViewById(R.id.couple_iv);
        coupleLevel = layout.findViewById(R.id.couple_level_tv);
        targetUserHead = layout.findViewById(R.id.target_user_head_iv);
        address = layout.findViewById(R.id.tv_address);
        onlineState = layout.findViewById(R.id.online_state_tv);
        officialTag = layout.findViewById(R.id.tv_official);
        verifyTip = layout.findViewById(R.id.verify_tip_tv);
        medalIcon = layout.findViewById(R.id.iv_medal);
        richLevelLayout = layout.findViewById(R.id.rich_level_ll);
        charmLevelLayout = layout.findViewById(R.id.charm_level_ll);
        fansLayout = layout.findViewById(R.id.fans_num_ll);
        giftWallLayout = layout.findViewById(R.id.gift_wall_ll);
        giftWallNum = layout.findViewById(R.id.tvGiftWallNum);
        richLevel = layout.findViewById(R.id.rich_level_tv);
        charmLevel = layout.findViewById(R.id.charm_level_tv);
        fansNum = layout.findViewById(R.id.tv_fans_num);
        dynamicLayout = layout.findViewById(R.id.llDynamic);
        dynamicNum = layout.findViewById(R.id.tvDynamicNum);
        dynamicList = layout.findViewById(R.id.rcvDynamic);
        liveGroup = layout.findViewById(R.id.liveGroup);
        liveLevel = layout.findViewById(R.id.liveLevelTv);
        voiceGroup = layout.findViewById(R.id.voiceGroup);
        voiceCover = layout.findViewById(R.id.ivVoiceCover);
        voiceRoomName = layout.findViewById(R.id.ivVoiceRoomName);
        levelLayout = layout.findViewById(R.id.lv_ll);
        separatorView = layout.findViewById(R.id.view1);

        familyContainer = layout.findViewById(R.id.familyContainer);
        avatar = layout.findViewById(R.id.avatar);
        // Searched only inside familyContainer's subtree, not the whole layout.
        levelView = familyContainer.findViewById(R.id.level);
        familyTitle = layout.findViewById(R.id.title);

        // Must follow the dynamicList lookup above, since it sets the layout manager and adapter
        // on that list.
        setupDynamicList();

        // The font is loaded from assets on each construction, and the three numeric stats share
        // the one Typeface.
        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/din-medium.otf");
        charmLevel.setTypeface(typeFace);
        richLevel.setTypeface(typeFace);
        fansNum.setTypeface(typeFace);

        // Returning false leaves every event to the RecyclerView for scrolling and item taps. On
        // finger lift it also calls performClick on the list itself, so a click listener set on
        // dynamicList from outside runs too.
        dynamicList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dynamicList.performClick();
            }
            return false;
        });

        // Hidden from the start so the card only appears once setData has stored a familyId.
        familyContainer.setVisibility(GONE);

        // Debounced at 200 ms. It starts from ActivityUtils' top activity rather than this view's
        // context and passes the current familyId under "extraCommon".
        familyContainer.setOnClickListener(new DebouncedClickListener(200, v -> {
            Intent intent = new Intent(ActivityUtils.getTopActivity(), FamilyDataActivity.class);
            intent.putExtra("extraCommon", familyId);
            ActivityUtils.getTopActivity().startActivity(intent);
            return null;
        }));
    }

    /**
     * Sets up a horizontal list. Item taps go to onDynamicItemClick, which looks up the tapped
     * moment in photoAdapter's data by position.
     */
    public void setupDynamicList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dynamicList.setLayoutManager(layoutManager);
        photoAdapter = new UserDetailsPhotoAdapter(R.layout.item_user_photo);
        dynamicList.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> onDynamicItemClick(adapter, view, position));
    }

    /**
     * Replaces whatever sits in R.id.frameLayout of the given manager with a new detail fragment.
     * commitAllowingStateLoss lets this run after the host saved its state, at the cost that the
     * change can be lost on restore.
     */
    public void showDetailFragment(FragmentManager manager, UserDetailResponse userDetails) {
        UserDetailInfoFragment fragment = UserDetailInfoFragment.newInstance();
        fragment.setUserDetail(userDetails);
        manager.beginTransaction().replace(R.id.frameLayout, fragment).commitAllowingStateLoss();
    }

    /**
     * For a non-empty moment list it shows the strip, replaces the adapter data and shows
     * getMomentCount, a separate field from the list size. A null or empty list hides the whole
     * section and leaves the adapter data as it was.
     */
    public void setAdapterData(CheckDynamicResponse responseBean) {
        if (responseBean.getMomentList() != null && responseBean.getMomentList().size() > 0) {
            dynamicLayout.setVisibility(VISIBLE);
            photoAdapter.setList(responseBean.getMomentList());
            dynamicNum.setText(responseBean.getMomentCount() + "");
        } else {
            dynamicLayout.setVisibility(GONE);
        }
    }

    /**
     * Most sections set visibility in both branches, so a later bind fully overrides an earlier
     * one. Text that is only written when its source is non-null keeps its earlier value
     * otherwise: the voice room title and cover, user id, and rich and charm levels.
     */
    public void setData(UserDetailResponse userDetails) {
        // VIP also sets the name colour, and both branches set it, so rebinding a non-VIP user
        // resets the colour.
        if (userDetails.getUserBaseInfo() != null && userDetails.getUserBaseInfo().isVipChecked()) {
            vipIcon.setVisibility(VISIBLE);
            userName.setTextColor(Color.parseColor("#DB1E44"));
        } else {
            vipIcon.setVisibility(GONE);
            userName.setTextColor(Color.parseColor("#181818"));
        }

        if (userDetails.getFamily() != null) {
            Family family = userDetails.getFamily();
            familyId = family.getId();
            familyContainer.setVisibility(VISIBLE);
            levelView.setVisibility(View.VISIBLE);

            GlideKtxUtils.loadImageFromView(this, family.getCoverImage(), avatar);
            familyTitle.setText(family.getFamilyName());
            MainKt.bindFamilyLevelLabel(family, levelView);
        } else {
            familyContainer.setVisibility(GONE);
        }

        if (userDetails.isOnline()) {
            onlineState.setVisibility(VISIBLE);
        } else {
            onlineState.setVisibility(GONE);
        }
        // 判断是否隐身
        if (userDetails.getVipOffline() == 1) {
            stealthIcon.setVisibility(VISIBLE);
        } else {
            stealthIcon.setVisibility(GONE);
        }
        // 判断是否在直播
        if (userDetails.isLiving()) {
            liveGroup.setVisibility(VISIBLE);
            // Shows the experience level followed by a fixed suffix. For example, level 5 gives
            // "5" and then the suffix.
            liveLevel.setText(userDetails.getExpLevel() + "级主播");
        } else {
            liveGroup.setVisibility(GONE);
        }
        //坐席语音
        if (userDetails.getPartyState() == 1) {
            // partyState 1 shows the group even when getPartyInfo is null. In that case the title
            // and cover keep whatever an earlier bind set.
            voiceGroup.setVisibility(VISIBLE);
            if (userDetails.getPartyInfo() != null) {
                voiceRoomName.setText(userDetails.getPartyInfo().getPartyTitle());
                ImageLoader2.loadRoundedCornersSimple(getContext(), userDetails.getPartyInfo().getPartyAvatar(), voiceCover, 5);
            }
        } else {
            voiceGroup.setVisibility(GONE);
        }

        // One flag hides rich and charm levels together.
        if (!userDetails.getUserBaseInfo().isHideLevel()) {
            richLevelLayout.setVisibility(VISIBLE);
            charmLevelLayout.setVisibility(VISIBLE);
        } else {
            richLevelLayout.setVisibility(GONE);
            charmLevelLayout.setVisibility(GONE);
        }

        if (!userDetails.getUserBaseInfo().isHideFans()) {
            fansLayout.setVisibility(VISIBLE);
        } else {
            fansLayout.setVisibility(GONE);
        }

        if (!userDetails.isHideGiftWall()) {
            giftWallLayout.setVisibility(VISIBLE);
            int all = userDetails.getGiftWallAllNum();
            int light = userDetails.getGiftWallLightNum();
            // Built as lit/total. For example, 7 lit out of 20 gives "7/20".
            StringBuilder giftWallNumStr = new StringBuilder();
            giftWallNumStr.append(light);
            giftWallNumStr.append("/");
            giftWallNumStr.append(all);
            giftWallNum.setText(giftWallNumStr.toString());
            // The listener is set again on every bind and captures this call's userDetails, so the
            // gift wall it opens is for the latest user bound. It is debounced at 500 ms.
            giftWallLayout.setOnClickListener(new DebouncedClickListener(500, v -> {
                GiftWallActivity.Companion.start(getContext(), String.valueOf(userDetails.getUserInfo().getUserId()));
                return null;
            }));
        } else {
            giftWallLayout.setVisibility(GONE);
        }

        // The whole stats row is hidden only when level, fans and gift wall are all hidden.
        if (userDetails.getUserBaseInfo().isHideLevel() && userDetails.getUserBaseInfo().isHideFans() && userDetails.isHideGiftWall()) {
            levelLayout.setVisibility(GONE);
        } else {
            levelLayout.setVisibility(VISIBLE);
        }
        if (userDetails.getUserInfo() != null) {
            userId.setText("ID:" + userDetails.getUserInfo().getUserId());
            richLevel.setText("Lv." + userDetails.getUserInfo().getRichLevel());
            charmLevel.setText("Lv." + userDetails.getUserInfo().getCharmLevel());
        }

        if (userDetails.getUserBaseInfo() != null && userDetails.getUserBaseInfo().getOfficialAccount() == 1) {
            officialTag.setVisibility(VISIBLE);
        } else {
            officialTag.setVisibility(GONE);
        }
        fansNum.setText(userDetails.getFansNum() + "");
        // This avatar comes from the UserInfo singleton, not from userDetails.
        GlideKtxUtils.loadCircleImageFromStringView(this, UserInfo.getInstance().getAvatar(), targetUserHead);

        // Distance takes priority over last city. StringUtils.isEmpty counts null as empty, so
        // when both are null or "" the address is hidden.
        if (!StringUtils.isEmpty(userDetails.getUserBaseInfo().getDistance())) {
            address.setText(userDetails.getUserBaseInfo().getDistance());
            address.setVisibility(VISIBLE);
        } else if (!StringUtils.isEmpty(userDetails.getUserBaseInfo().getLastCity())) {
            address.setText(userDetails.getUserBaseInfo().getLastCity());
            address.setVisibility(VISIBLE);
        } else {
            address.setVisibility(GONE);
        }
        // realityAuth 1 selects the first notice, and any other value selects the second.
        if (userDetails.getUserBaseInfo().getRealityAuth() == 1) {
            verifyTip.setText("平台已认证该用户真人实名信息，其他资料均由用户填写，请自行了解判断。");
        } else {
            verifyTip.setText("该用户未进行真人认证，资料均由用户自主填写，请自行了解判断。");
        }
        // Builds two lines, "Lv." plus the closeness level and then the level name. The first
        // line, for example "Lv.3", is passed to ColorTextUtils as the span target with "#ffffff".
        String s = userDetails.getCloseNumLevel() + "";
        SpannableStringBuilder spannableStringBuilder = ColorTextUtils.setSignalSpanClick("Lv." + s + "\n" + userDetails.getCloseNumLevelName(), "Lv." + s, "#ffffff", 7, null);
        coupleLevel.setText(spannableStringBuilder);

        userName.setText(userDetails.getUserBaseInfo().getNickName());

        List<DressUp> list = userDetails.getUserBaseInfo().getDecorateList();
        // Only decorations of type 4 set the medal. If the list is non-empty but has no type 4
        // entry, the medal is hidden. With several type 4 entries, the last
        // one wins.
        if (list != null && list.size() > 0) {
            // Hidden first so that a list with no type 4 entry leaves it hidden.
            medalIcon.setVisibility(GONE);
            for (DressUp l : list) {
                if (l.getType() == 4) {
                    GlideKtxUtils.loadImageFromView(this, l.getUrl(), medalIcon);
                    medalIcon.setVisibility(VISIBLE);
                }
            }
        } else {
            medalIcon.setVisibility(GONE);
        }

        // Only levels from 1 to DrillResUtils' max level get an icon. 0, negative values and
        // anything above the max hide it.
        if (userDetails.getCrystalLevel() >= 1 && userDetails.getCrystalLevel() <= DrillResUtils.INSTANCE.getMaxLevel()) {
            DrillResUtils.INSTANCE.showDrillSmallIcon(getContext(), drillIcon, userDetails.getCrystalLevel());
            drillIcon.setVisibility(VISIBLE);
        } else {
            drillIcon.setVisibility(GONE);
        }
    }

    /** Stops the voice signature that may be playing; the host calls it once the greeting is sent. */
    public void stopVoice() {
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Loads the greeting GIF into a view the caller passes in, not into one of this header's
     * views.
     */
    public void showSayHiIcon(ImageView icon) {
        ImageLoader2.loadGif(getContext(), R.mipmap.zentetec_ic_sayhi, icon);
    }

    /**
     * Reads back the displayed text, which is whatever setData or setUserName wrote last.
     */
    public String getUserName() {
        return userName.getText().toString();
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setBeCoupleIvVisible(int setVisibility) {
        beCoupleIcon.setVisibility(setVisibility);
    }


    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setCoupleRlVisible(int visible) {
        coupleLayout.setVisibility(visible);
    }

    public void setGuardLayout(UserDetailResponse.Guardian guardian) {
        // A null guardian leaves the guard images unchanged.
        if (guardian == null) {
            return;
        }
        // With a paired user it shows that user's round avatar and one tag. Without one it shows a
        // placeholder avatar and a different tag.
        if (guardian.getToUserBase() != null) {
            GlideKtxUtils.loadCircleImageFromStringView(this, guardian.getToUserBase().getHeadImgUrl(), guardHead);
            guardTag.setImageResource(R.mipmap.zentetec_ic_guard_cp4);
        } else {
            GlideKtxUtils.loadCircleImageFromView(this, R.mipmap.zentetec_ic_guard_cp2, guardHead);
            guardTag.setImageResource(R.mipmap.zentetec_ic_guard_cp3);
        }
    }


    public void setGuardLayoutVisible(int visible) {
        // The guard layout is always hidden, whatever is requested
        guardLayout.setVisibility(GONE);
    }

    /**
     * Overrides the nickname written by setData until the next setData.
     */
    public void setUserName(String name) {
        userName.setText(name);
    }

    private void onDynamicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes photoAdapter's current data directly, so it has to match the list the
        // adapter is showing.
        MomentData data = photoAdapter.getData().get(position);
        // Moment type "1" opens the image viewer in place. Any other type opens the video detail
        // activity.
        if (data.getMomentType().equals("1")) {
            ImageView toolBar = view.findViewById(R.id.iv_img);
            List<Object> images = new ArrayList<>();
            // Each URL is copied into the Object list that setImageUrls receives.
            for (String url : data.getUrl()) {
                images.add(url);
            }
            MyImageViewerPopupView viewerPopupView = new PhotoDetailsPopup(getContext(), data);
            viewerPopupView.setImageUrls(images);
            // The opening animation starts from the tapped thumbnail's image view, at image index
            // 0, whatever the image count.
            viewerPopupView.setSrcView(toolBar, 0);
            viewerPopupView.setXPopupImageLoader(new ImageViewerListener());
            viewerPopupView.aBBabbab(false);
            viewerPopupView.bAAaaAaBaA(false);
            // With a single image, infinite paging is turned off. With two or more, paging wraps
            // around. The placeholder is on in both cases.
            if (images.size() == 1) {
                viewerPopupView.isInfinite(false);
                viewerPopupView.isShowPlaceholder(true);
            } else {
                viewerPopupView.isInfinite(true);
                viewerPopupView.isShowPlaceholder(true);
            }
            new XPopup.Builder(getContext())
                    .navigationBarColor(Color.BLACK)
                    .asCustom(viewerPopupView)
                    .show();
        } else {
            // The context is cast to Activity, so this view must be inflated with an Activity
            // context.
            DynamicVideoDetailsActivity.launchFromMoment((Activity) getContext(), data.getMomentId(), data.getUserId(), false);
        }
    }
}
