/*
 * Builds a bottom pop-up card that shows another user's profile inside a live, voice, family or
 * party room, and routes taps on it. The caller sets ids and flags through the setters and
 * supplies either a parsed response (setLiveData) or a JSON string (setData) before the card is
 * shown. onCreate then works out anchorIsSelf, wires the click listeners and calls bindData, which
 * fills the views and switches their visibility from the response and the entry flags. Fields
 * written by bindData (followed, black, forbidMsg, userManager, myUserManager, isAnchor, toFamily,
 * myFansStatus, headImgUrl) are read later by onClick, which handles a tap itself or passes it to
 * the gift or menu listener.
 */
package com.zy.gamapp.ui.live.dialog;

import com.zy.gamapp.base.ViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.live.LiveLauncher;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.util.TextViewUtils;
import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson;
import com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.LiveUserCardDataBinding;
import com.zy.gamapp.dialogs.BaseBottomPopWindow;
import com.zy.gamapp.family.CPDetail;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.affinity.AffinityHeadView;
import com.zy.gamapp.family.affinity.AffinityOthersRelationDialogFragment;
import com.zy.gamapp.family.affinity.MyAffinityAndPlaymateDialogFragment;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.FamilyRelationRecord;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.network.model.Empty;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.live.bean.FamilyMember;
import com.zy.gamapp.ui.live.bean.FamilyMemberPosition;
import com.zy.gamapp.ui.live.bean.FansMember;
import com.zy.gamapp.ui.live.bean.LiveRoom;
import com.zy.gamapp.ui.live.bean.LiveUserCardInfoResponse;
import com.zy.gamapp.ui.mine.giftwall.GiftWallActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.utils.SvgaUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LiveUserCardDialog extends BaseBottomPopWindow<LiveUserCardDataBinding, Object> implements View.OnClickListener {
    public static String TAG = "LiveUserCardDialog";
    /** Links naming this card by its class (like the activity routes) open it for the link's userId. */
    public static final String USER_CARD_LINK = "LiveUserCardDialog";
    /**
     * True when the card shows the current user; onCreate then hides the bottom bar and the more
     * button, and a tap on the head does nothing.
     */
    public boolean self;
    public boolean followed;
    /**
     * Only compared with 1, and the result is passed to onMoreClick as its isBlack argument.
     */
    public int black;
    public String liveId;
    public String anchorId;
    public String toUserId;
    /**
     * Parsed with Gson in onCreate only when liveData is null; if the parse or the binding throws,
     * the card shows a toast and dismisses.
     */
    public String jsonData;
    /**
     * When non-null, onCreate binds this object directly and jsonData is ignored.
     */
    public LiveUserCardInfoResponse liveData;
    public String nickName;
    public String headImgUrl;
    /**
     * Set only on the family-entry path, from the bound family member's forbid flag.
     */
    public boolean forbidden = false;
    public boolean userManager;
    public boolean pkAnchor;
    public boolean rankLiver;
    public boolean pkMember;
    /**
     * Starts as the response's own flag, forced to true when the current user's full card level is
     * 7 or more, and used as the default showManager value in the more menu.
     */
    public boolean myUserManager;
    /**
     * False when the room's type is 2, otherwise true; bindData updates it only when the response
     * has a liveRoom.
     */
    public boolean isAnchor;
    /**
     * Copied from the room data and passed unchanged to onMoreClick.
     */
    public int forbidMsg;
    /**
     * onCreate sets this from anchorId before bindData runs, so any value set earlier is
     * overwritten. bindData and onClick read it to tell whether the current user is the anchor.
     */
    public boolean anchorIsSelf;
    public String anchorName;

    public String anchorHeadImg;
    public String fansName;
    /**
     * Copied from the fans member data and passed to onFansGroupClick.
     */
    public int myFansStatus;
    public boolean myFamilyInvite;//是否可以邀请加入家族
    public Family toFamily;
    public String giftWallText;
    public FamilyViewModel familyViewModel;
    /**
     * Stays at -1 until the family-entry path binds a family member.
     */
    public int positionLevel = -1;
    public int newMemberMark = 0;

    public boolean voiceRoomEntry = false;
    public boolean familyEntry = false;
    public boolean partyEntry = false;
    public boolean hasFamilyMember = false;

    /**
     * Read only on the party-entry path, where it shows or hides the invite panel.
     */
    public boolean inviteEntryEnabled = true;

    public LiveUserCardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // Layout that BaseBottomPopWindow inflates into dataBinding.
        return R.layout.dialog_live_user_card;
    }

    public void setPKAnchor(boolean pkAnchor) {
        this.pkAnchor = pkAnchor;
    }

    public void setPKMember(boolean pkMember) {
        this.pkMember = pkMember;
    }

    public void setRankLiver(boolean rankLiver) {
        this.rankLiver = rankLiver;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * JSON used only when no parsed response was set through setLiveData.
     */
    public void setData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setPartyEntry(boolean partyEntry) {
        this.partyEntry = partyEntry;
    }

    public void setVoiceRoomEntry(boolean voiceRoomEntry) {
        this.voiceRoomEntry = voiceRoomEntry;
    }

    public void setFamilyEntry(boolean familyEntry) {
        this.familyEntry = familyEntry;
    }

    public void setLiveData(LiveUserCardInfoResponse liveData) {
        this.liveData = liveData;
    }

    /**
     * Used to build the fans group title, the anchor name followed by the fans group suffix.
     */
    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    /**
     * Fills the four relation head slots from the record list. Record i goes into slot view i, so
     * a null record leaves its slot as it was. An empty or null list shows placeholder text in a
     * set colour instead.
     */
    private void setAffinityView(ArrayList<FamilyRelationRecord> irRecordList) {
        // The listener is attached even when the list is empty, so the area can always be tapped;
        // onClick opens the current user's own relations dialog or the other user's.
        dataBinding.clAffinity.setOnClickListener(this);
        if (irRecordList == null || irRecordList.isEmpty()) {
            dataBinding.tvAffinityLeft.setText("暂无亲密关系");
            dataBinding.tvAffinityLeft.setTextColor(Color.parseColor("#CBAEFD"));
            dataBinding.tvAffinityRight.setVisibility(View.VISIBLE);
        } else {
            List<AffinityHeadView> listView = new ArrayList<>();
            listView.add(findViewById(R.id.affinityView1));
            listView.add(findViewById(R.id.affinityView2));
            listView.add(findViewById(R.id.affinityView3));
            listView.add(findViewById(R.id.affinityView4));


            for (int i = 0; i < irRecordList.size(); i++) {
                FamilyRelationRecord familyRelationRecord = irRecordList.get(i);

                if (familyRelationRecord == null) {
                    continue;
                }
                AffinityHeadView affinityHeadView = listView.get(i);
                affinityHeadView.setVisibility(View.VISIBLE);

                UserBasesBean userBase;
                // Shows the other side of the relation. If the record's to-user is missing or is
                // not the card's user, the to-user is shown; otherwise the card's user is the
                // to-user, so the from-user is shown. Example: a record from A to B on B's card
                // shows A's head.
                if (familyRelationRecord.getToUserBase() == null || !String.valueOf(familyRelationRecord.getToUserBase().getUserId()).equals(toUserId)) {
                    userBase = familyRelationRecord.getToUserBase();
                } else {
                    userBase = familyRelationRecord.getFromUserBase();
                }


                // Set avatar
                if (userBase != null&& userBase.getHeadImgUrl() != null) {
                    affinityHeadView.setHead(userBase.getHeadImgUrl());
                }

                // Set relation type and experience level
                if (familyRelationRecord.getRelationConfig() != null && familyRelationRecord.getRelationConfig().getSubType() != null) {
                    affinityHeadView.setTextBg(familyRelationRecord.getRelationConfig().getSubType());
                    if (familyRelationRecord.getExpLevel() != null) {
                        affinityHeadView.setText(familyRelationRecord.getRelationConfig().getSubType(), familyRelationRecord.getExpLevel());
                    }

                }
            }
        }

    }

    /**
     * Paints the text with a horizontal two-colour gradient. The gradient width is estimated as
     * text size times character count; for example, size 14 px and 4 characters give 56 px, and
     * CLAMP keeps the end colour past that point.
     */
    private void setTextViewStyles(TextView tv_text) {
        float textSize = tv_text.getPaint().getTextSize();
        float textWidth = textSize * tv_text.getText().length();
        Shader shader = new LinearGradient(0, 0, textWidth, 0,
                Color.parseColor("#738BEA"),
                Color.parseColor("#DF72F1"),
                Shader.TileMode.CLAMP);
        tv_text.getPaint().setShader(shader);
        // Changing the shader on the Paint does not redraw the view by itself, so the view is
        // invalidated explicitly.
        tv_text.invalidate();
    }

    /**
     * Binds every section of the card in a fixed order: affinity, gift wall and link-user buttons;
     * room profile data; family; fans group; then overrides for chat square, party and family
     * entry. Later steps can override visibility that earlier steps set, and the party path
     * returns before the family-entry step.
     */
    public void bindData(LiveUserCardInfoResponse userCardInfoDTO) {
        LiveRoom liveRoom = null;
        FansMember fansMember = null;
        List<DressUp> decorateResources = null;
        CPDetail cpEquityNick = null;
        if (userCardInfoDTO != null) {

            setAffinityView(userCardInfoDTO.getIrRecordList());

            // A response without a liveRoom leaves fansMember null; the later liveRoom null check
            // then skips the room-specific binding.
            liveRoom = userCardInfoDTO.getLiveRoom();
            if (liveRoom != null) {
                fansMember = liveRoom.getFansMember();
            }
            cpEquityNick = userCardInfoDTO.getCpEquityNick();
            int giftWallAllNum = userCardInfoDTO.getGiftWallAllNum();
            String allNum = "" + giftWallAllNum;
            int giftWallLightNum = userCardInfoDTO.getGiftWallLightNum();
            String lightNum = "" + giftWallLightNum;
            // Gift wall label as lit count over total; for example, 12 lit out of 40 gives
            // "12/40", shown as a white size-15 span under the caption.
            giftWallText = lightNum + "/" + allNum;
            dataBinding.giftWall.setText(ColorTextUtils.setSignalSpanClick("礼物图鉴\n" + giftWallText, giftWallText, "#FFFFFF", 15, null));
            boolean hideGiftWall = userCardInfoDTO.getHideGiftWall();
            dataBinding.giftWall.setVisibility(hideGiftWall ? View.GONE : View.VISIBLE);

            boolean myUserManager = userCardInfoDTO.getMyUserManager();
            // A full card level of 7 or more grants manager rights in the more menu, whatever the
            // server flag says.
            if (AppRuntimeKt.getCurrentUserExt().getFullCardLevel() >= 7) {
                myUserManager = true;
            }
            this.myUserManager = myUserManager;
            // For link users, the anchor sees a follow button in place of the gift button, and
            // everyone else sees the gift button in place of follow. For other users the layout
            // defaults are kept here.
            if (userCardInfoDTO.isLinkUser() && anchorIsSelf) {
                dataBinding.sendGift.setVisibility(View.GONE);
                dataBinding.followLl.setVisibility(View.VISIBLE);
            } else if (userCardInfoDTO.isLinkUser()) {
                dataBinding.sendGift.setVisibility(View.VISIBLE);
                dataBinding.followLl.setVisibility(View.GONE);
            }


        }
        FamilyMember familyMember = null;
        int sex = 0;
        if (liveRoom != null) {
            familyMember = liveRoom.getFamilyMember();
            int age = liveRoom.getAge();
            sex = liveRoom.getUserGender();
            String location = liveRoom.getLocation();

            int crystalLevel = liveRoom.getCrystalLevel();
            // The drill icon appears only for levels from 1 up to the utility's maximum level; any
            // other value hides it.
            if (crystalLevel >= 1 && crystalLevel <= DrillResUtils.INSTANCE.getMaxLevel()) {
                DrillResUtils.INSTANCE.showDrillSmallIcon(getContext(), dataBinding.ivDrillSmallIcon, crystalLevel);
                dataBinding.ivDrillSmallIcon.setVisibility(View.VISIBLE);
            } else {
                dataBinding.ivDrillSmallIcon.setVisibility(View.GONE);
            }

            // Builds the gender, age and location line. For example, sex 2, age 20 and location X
            // give "女 | 20岁 | X". With sex 0 the age is dropped and only the location remains, and
            // sex 1 with age 0 and no location gives "男".
            String sexS = "";
            if (sex == 2) {
                sexS = "女";
            } else if (sex == 1) {
                sexS = "男";
            }
            if (!TextUtils.isEmpty(sexS) && age != 0) {
                sexS = sexS + " | " + age + "岁";
            }
            if (!TextUtils.isEmpty(sexS) && !TextUtils.isEmpty(location)) {
                sexS = sexS + " | " + location;
            } else {
                // When sexS is empty this yields the bare location. A missing location adds nothing.
                sexS = TextUtils.isEmpty(location) ? sexS : sexS + location;
            }
            dataBinding.ageTv.setText(sexS);

            dataBinding.anchorLevelTv.setLevel(liveRoom.getExpLevel());


            int richLevel = liveRoom.getRichLevel();
            // The rich-level styling call is chained, so its return value receives the span text
            // with the level number highlighted.
            TextViewUtils.getCardRichLevel(dataBinding.richLevelTv, richLevel).setText(ColorTextUtils.setSignalSpanClick("豪气等级\n" + richLevel, "" + richLevel, "#FFFFFF", 15, null));

            String fansNum = "" + liveRoom.getFansNum();
            dataBinding.fansNumTv.setText(ColorTextUtils.setSignalSpanClick("粉丝数\n" + fansNum, fansNum, "#FFFFFF", 15, null));

            String charmLevel = "" + liveRoom.getCharmLevel();
            dataBinding.charmLevelTv.setText(ColorTextUtils.setSignalSpanClick("魅力等级\n" + charmLevel, charmLevel, "#FFFFFF", 15, null));

            String userId = liveRoom.getUserId();
            dataBinding.userIdTv.setText("ID:" + userId);
            // Type 2 hides the anchor level and anchor tag and marks the user as not an anchor;
            // every other type shows them.
            int type = liveRoom.getType();
            if (type == 2) {
                dataBinding.anchorLevelTv.setVisibility(View.GONE);
                dataBinding.anchorTv.setVisibility(View.GONE);
                isAnchor = false;
            } else {
                dataBinding.anchorLevelTv.setVisibility(View.VISIBLE);
                dataBinding.anchorTv.setVisibility(View.VISIBLE);
                isAnchor = true;
            }
            int nobleCardLevel = liveRoom.getNobleCardLevel();
            KtxBridgeKt.bindNobleIcon(dataBinding.subIv, nobleCardLevel);
            KtxBridgeKt.bindNobleTextColor(dataBinding.userNameTv, nobleCardLevel, Color.BLACK);
            // A non-empty nickname from the response replaces the one passed to setNickName, which
            // remains the fallback.
            String nickName = liveRoom.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                this.nickName = nickName;
            }
            dataBinding.userNameTv.setText(this.nickName);
            // Initial follow state. The follow button's click flips it and reports the new value
            // to the menu listener.
            followed = liveRoom.isLike();
            if (followed) {
                dataBinding.followTv.setText("已关注");
                dataBinding.followTv.setTextColor(Color.parseColor("#99000000"));
                dataBinding.followIv.setVisibility(View.GONE);
            } else {
                dataBinding.followTv.setText("关注");
                dataBinding.followTv.setTextColor(Color.parseColor("#FB5189"));
                dataBinding.followIv.setVisibility(View.VISIBLE);
            }
            headImgUrl = liveRoom.getHeadImgUrl();

            dataBinding.headIv.loadAvatar(headImgUrl);

            // Each decoration is checked against types 7, 2 and 4 independently. The code's own
            // notes mark these as the card background, the avatar ring and the personality title.
            decorateResources = liveRoom.getDecorateResources();
            if (decorateResources != null) {
                for (DressUp dressUp : decorateResources) {
                    if (dressUp.getType() == 7) {
                        //装饰信息bg
                        String dressUrl = dressUp.getUrl();

                        // An SVGA background is played in its own view, while a PNG is loaded
                        // through loadDressBg, which also resizes the view.
                        if (dressUrl.endsWith(".svga")) {
                            SvgaUtils.loadSvgaIntoImageView(dressUp.getUrl(), dataBinding.svgaDressBg);
                        }

                        if (dressUrl.endsWith(".png") || dressUrl.endsWith(".png")) {
                            loadDressBg(dressUp.getUrl(), dataBinding.ivDressBg);

                        }
                    }
                    if (dressUp.getType() == 2) {
                        //头像环
                        dataBinding.headIv.play(dressUp.getUrl());
                    }
                    if (dressUp.getType() == 4) {
                        //个性称号
                        dataBinding.ivPersonalityTitles.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImage(getContext(), dataBinding.ivPersonalityTitles, dressUp.getUrl());
                    }

                }
            }
            // Kept so the more button can pass them to onMoreClick.
            forbidMsg = liveRoom.getForbidMsg();
            black = liveRoom.getBlack();

            boolean hideLevel = liveRoom.getHideLevel();
            dataBinding.charmLevelTv.setVisibility(hideLevel ? View.GONE : View.VISIBLE);
            dataBinding.richLevelTv.setVisibility(hideLevel ? View.GONE : View.VISIBLE);

            boolean hideFans = liveRoom.getHideFans();
            dataBinding.fansNumTv.setVisibility(hideFans ? View.GONE : View.VISIBLE);

            userManager = liveRoom.getUserManager();
            if (userManager) {
                dataBinding.userManagerTv.setVisibility(View.VISIBLE);
            } else {
                dataBinding.userManagerTv.setVisibility(View.GONE);
            }

            boolean wishRuler = liveRoom.getWishRuler();
            dataBinding.ivWish.setVisibility(wishRuler ? View.VISIBLE : View.GONE);

            // These visibility rules run in sequence, and later rules can hide what earlier ones
            // showed. The combined check that follows must run after them because it reads the
            // visibility they set.
            if ((pkAnchor || (rankLiver && isAnchor)) && !anchorIsSelf) {
                dataBinding.aiteTaTv.setVisibility(View.GONE);
                dataBinding.goLiveRoomTv.setVisibility(View.VISIBLE);
            }
            if (pkMember || pkAnchor || rankLiver) {
                dataBinding.aiteTaTv.setVisibility(View.GONE);
            }
            if (pkAnchor || pkMember || rankLiver) {
                dataBinding.userManagerTv.setVisibility(View.GONE);
            }
            if ((pkAnchor || rankLiver) && anchorIsSelf) {
                dataBinding.bottomLL.setVisibility(View.GONE);
            }
            // When all four action buttons are gone, the whole bottom bar is hidden so no empty
            // strip is left.
            if (dataBinding.aiteTaTv.getVisibility() == View.GONE && dataBinding.followLl.getVisibility() == View.GONE && dataBinding.messageLl.getVisibility() == View.GONE && dataBinding.goLiveRoomTv.getVisibility() == View.GONE) {
                dataBinding.bottomLL.setVisibility(View.GONE);
            }
            // && binds tighter than ||, so this reads as (not pkAnchor and pkMember) or rankLiver.
            if (!pkAnchor && pkMember || rankLiver) {
                dataBinding.ivMore.setVisibility(View.GONE);
            }

            // Used below for the fans group anchor avatar and passed to onFansGroupClick.
            anchorHeadImg = liveRoom.getAnchorHeadImg();

        }
        myFamilyInvite = userCardInfoDTO.getMyFamilyInvite();


        toFamily = userCardInfoDTO.getToFamily();
        String userNewType = "";
        FamilyMemberPosition familyMemberPosition = userCardInfoDTO.getToFamilyMemberPosition();
        if (familyMemberPosition != null) {
            userNewType = familyMemberPosition.getPositionName();
        }
        // A family with a non-empty group id shows the family card with name, member count,
        // position, cover and level. Otherwise the invite prompt appears only when the current
        // user is the anchor and myFamilyInvite is true, and in every other case the family area
        // is hidden.
        if (toFamily != null && !TextUtils.isEmpty(toFamily.getGroupId())) {
            dataBinding.familyBgView.setVisibility(View.VISIBLE);
            dataBinding.familyGroup.setVisibility(View.VISIBLE);
            dataBinding.familyInviteGroup.setVisibility(View.GONE);
            dataBinding.familyNameTv.setText(toFamily.getFamilyName());
            dataBinding.familyNumberTv.setText(toFamily.getMemberNum() + "人");
            dataBinding.familyPositionTv.setText(userNewType);

            ImageLoader2.loadTransformed(getContext(), toFamily.getCoverImage(), dataBinding.familyIcon, 16);
            MainKt.bindFamilyLevelModal(toFamily, dataBinding.familyLevelView.getRoot());

        } else {
            if (myFamilyInvite && anchorIsSelf) {
                dataBinding.familyGroup.setVisibility(View.GONE);
                dataBinding.familyInviteGroup.setVisibility(View.VISIBLE);
                dataBinding.familyBgView.setVisibility(View.VISIBLE);
            } else {
                dataBinding.familyGroup.setVisibility(View.GONE);
                dataBinding.familyInviteGroup.setVisibility(View.GONE);
                dataBinding.familyBgView.setVisibility(View.GONE);
            }
        }
        // Without fans member data, which happens whenever the response has no liveRoom, the fans
        // group area is hidden.
        if (fansMember != null) {
            fansName = fansMember.getFansName();
            FansStyleJson fansStyle = fansMember.getFansStyle();
            int myFansStatus = fansMember.getMyFansStatus();
            fansMember.getFansStatus();
            int level = fansMember.getLevel();
            if (level > 0) {
                dataBinding.fansGroupLayout.setVisibility(View.VISIBLE);
            } else {
                // The fans group is shown when the level is 0 or below only if exactly one of self
                // and isAnchor is true. For example, self true with isAnchor false shows it, while
                // both true hides it.
                if (self && !isAnchor || isAnchor && !self) {
                    dataBinding.fansGroupLayout.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.fansGroupLayout.setVisibility(View.GONE);
                }
            }

            this.myFansStatus = myFansStatus;
            dataBinding.fansGroupNameTv.setText(anchorName + "的粉丝团");
            // The medal appears only when the level is positive and a style exists; otherwise the
            // tips text takes its place. INVISIBLE keeps the layout space for the hidden view.
            if (level > 0 && fansStyle != null) {
                dataBinding.fansGroupLevel.setVisibility(VISIBLE);
                dataBinding.fansGroupTipsTv.setVisibility(INVISIBLE);
                bindFansMedal(fansStyle, "" + level, fansName);
            } else {
                dataBinding.fansGroupLevel.setVisibility(INVISIBLE);
                dataBinding.fansGroupTipsTv.setVisibility(VISIBLE);
            }
            //显示主播头像
            ImageLoader2.loadCircle(getContext(), dataBinding.anchorHeadIv, anchorHeadImg);
            // If the card user's avatar matches the anchor's, meaning the card belongs to the
            // anchor, the second slot shows the current user's avatar; otherwise it shows the card
            // user's.
            if (!anchorHeadImg.equals(headImgUrl)) {
                ImageLoader2.loadCircle(getContext(), dataBinding.myHeadIv, headImgUrl);
            } else {
                ImageLoader2.loadCircle(getContext(), dataBinding.myHeadIv, UserInfo.getInstance().getAvatar());
            }
        } else {
            dataBinding.fansGroupLayout.setVisibility(View.GONE);
        }

        // Inside the chat square the gift button always replaces follow, which overrides the
        // earlier link-user choice.
        if (ChatSquareMemoryCache.INSTANCE.isInChatSquare()) {
            dataBinding.sendGift.setVisibility(VISIBLE);
            dataBinding.followLl.setVisibility(GONE);
        }

        // Party entry shows gift and message, shows a role tag for the owner or manager role, and
        // returns early, so the family-entry step below never runs for a party card.
        if (partyEntry) {
            //显示送礼和私信，隐藏关注
            dataBinding.sendGift.setVisibility(VISIBLE);
            dataBinding.followLl.setVisibility(GONE);
            dataBinding.messageLl.setVisibility(VISIBLE);
            String partyRole = userCardInfoDTO.getPartyRole();

            if ("owner".equals(partyRole)) {
                dataBinding.partyRoleTv.setText("房主");
                dataBinding.partyRoleTv.setVisibility(VISIBLE);
            } else if ("manager".equals(partyRole)) {
                dataBinding.partyRoleTv.setText("管理");
                dataBinding.partyRoleTv.setVisibility(VISIBLE);
            } else {
                dataBinding.partyRoleTv.setVisibility(GONE);
            }

            if (inviteEntryEnabled) {
                dataBinding.inviteEntryPanel.getRoot().setVisibility(VISIBLE);
            } else {
                dataBinding.inviteEntryPanel.getRoot().setVisibility(GONE);
            }

            return;
        }

        // Family entry adds the CP avatar and icon, an add-attention button and the family
        // position tag, and always ends with the gift button shown and follow hidden.
        if (familyEntry) {

            if (cpEquityNick != null) {
                //cp
                dataBinding.cpHeadIv.loadAvatar(cpEquityNick.getToMember().getHeadImgUrl());
                if (!TextUtils.isEmpty(cpEquityNick.getToMember().getDecorHead())) {
                    dataBinding.cpHeadIv.play(cpEquityNick.getToMember().getDecorHead());
                } else {
                    // With no decorated head frame, the CP avatar gets a 4-width stroke: one
                    // colour for gender 1 and another for every other value.
                    String color = "#94D2FF";
                    if (cpEquityNick.getToMember().getGender() == 1) {
                        color = "#94D2FF";
                    } else {
                        color = "#FF5D88";
                    }
                    dataBinding.cpHeadIv.setStroke(ColorStateList.valueOf(Color.parseColor(color)), 4);
                }

                // The card user's own head gets a gender-coloured stroke only when there are no
                // decorations, since an avatar ring would otherwise be playing there.
                if (decorateResources == null || decorateResources.size() == 0) {
                    String headColor = "";
                    if (sex == 1) {
                        headColor = "#94D2FF";
                    } else {
                        headColor = "#FF5D88";
                    }
                    dataBinding.headIv.setStroke(ColorStateList.valueOf(Color.parseColor(headColor)), 4);
                }
                ImageLoader2.loadImage(getContext(), dataBinding.cpIconIv, cpEquityNick.getDetail());

                dataBinding.cpHeadIv.setVisibility(VISIBLE);
                dataBinding.cpIconIv.setVisibility(VISIBLE);
            } else {
                dataBinding.cpHeadIv.setVisibility(GONE);
                dataBinding.cpIconIv.setVisibility(GONE);
            }

            // The visibility copied from the follow button is replaced at once: the button shows
            // only when the user is neither followed nor the card's subject.
            dataBinding.addAttentionBtn.setVisibility(dataBinding.followLl.getVisibility());
            if (followed || self) {
                dataBinding.addAttentionBtn.setVisibility(View.GONE);
            } else {
                dataBinding.addAttentionBtn.setVisibility(View.VISIBLE);
            }
            // The method reference returns Unit so that it fits the listener wrapper's function
            // type.
            dataBinding.addAttentionBtn.setOnClickListener(new ViewClickListener(this::onAddAttentionClick));

            // With no family member, the card returns here, skips the position binding and leaves
            // positionLevel, newMemberMark and forbidden unchanged.
            if (familyMember == null) {
                hasFamilyMember = false;
                return;
            }
            hasFamilyMember = true;

            positionLevel = familyMember.getPositionLevel();
            newMemberMark = familyMember.getNewFamilyMemberMark();
            forbidden = familyMember.isForbid();
            // An empty position name hides the position tag, and the "new" tag then shows when
            // newMemberMark is 0 or more.
            String position = Family.Companion.getPositionName(positionLevel);
            dataBinding.positionTv.setText(position);
            dataBinding.positionNewTv.setVisibility(View.GONE);
            if (position.isEmpty()) {
                dataBinding.positionTv.setVisibility(View.GONE);
                //如果是新人,显示new
                if (newMemberMark >= 0) {
                    dataBinding.positionNewTv.setVisibility(View.VISIBLE);
                }
            } else {
                dataBinding.positionTv.setVisibility(View.VISIBLE);
            }

            dataBinding.sendGift.setVisibility(VISIBLE);
            dataBinding.followLl.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the image asynchronously; once it is ready, it is set as the left drawable and
     * refreshUI redraws the view.
     */
    public final void loadLeftDrawable(DrawableTextView view, String url) {
        Glide.with(view).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                view.setLeftDrawable(drawable);
                view.refreshUI();
            }
        });
    }

    /**
     * 邀请加入家族
     */
    public final void inviteToFamily() {
        // The ViewModel is created on the first invite and reused for later ones.
        if (familyViewModel == null) {
            familyViewModel = new FamilyViewModel();
        }
        // A transport failure shows its message in a toast. On a response, result code 0 shows the
        // success toast and any other code shows the server's result info.
        familyViewModel.inviteJoin(toUserId, new GamResponseObserver<Empty>() {
            @Override
            public void onFailure(int code, @NonNull String msg) {
                super.onFailure(code, msg);
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccessful(@NonNull GamResponse<Empty> t) {
                if (t.getResultCode() == 0) {
                    ToastUtil.toastShortMessage("邀请成功");
                } else {
                    ToastUtil.toastShortMessage(t.getResultInfo());

                }
            }
        });

    }

    /**
     * Hides the button, then reuses the follow button's click handling so the follow state, label
     * and listener callback stay in one place.
     */
    private Unit onAddAttentionClick(View view) {
        dataBinding.addAttentionBtn.setVisibility(View.GONE);
        dataBinding.followLl.performClick();
        return null;
    }

    /**
     * The medal gradient comes from the style's start and end colour strings, the level goes into
     * the left text, and the icon loads asynchronously into the left drawable.
     */
    public final void bindFansMedal(FansStyleJson fansStyle, String level, String fansName) {
        dataBinding.fansGroupLevel.setBackgroundColor(Color.parseColor(fansStyle.getMedalStartColor()), Color.parseColor(fansStyle.getMedalEndColor()));
        dataBinding.fansGroupLevel.setLeftText(level);
        dataBinding.fansGroupLevel.setText(fansName);
        loadLeftDrawable(dataBinding.fansGroupLevel, fansStyle.getFansMedalUrl());
    }

    /**
     * Notified when the gift button is tapped, with the card user's id, nickname and avatar; the
     * card dismisses after the call.
     */
    public interface GiftClickListener {
        void onGiftClick(String userId, String nickName, String headImgUrl);
    }

    /**
     * Receives the card's actions. Mention, more, fans group and message dismiss the card after
     * the call; follow does not; invite hides its panel before the call.
     */
    public interface MenuClickListener {
        void onMentionClick(String userId, String nickName);

        void onFansGroupClick(int fansGroupStatus, boolean anchorIsSelf, String anchorHeadImg, String fansName);

        /**
         * showManager is true when the current user may get manager actions for this target;
         * isBlack comes from black being 1.
         */
        void onMoreClick(String userId, int forbidMsg, boolean isBlack, boolean showManager, boolean pkMember);

        void onInviteClick(String userId, String nickName, String headImgUrl);

        void onMessageClick(String userId, String nickName);

        /**
         * Receives the follow state after the toggle, so true means the user has just been
         * followed.
         */
        void onFollowClick(boolean followed);
    }

    public GiftClickListener giftListener;

    public void setOnGiftClickListener(GiftClickListener listener) {
        giftListener = listener;
    }

    public MenuClickListener menuListener;

    public void setOnMenuClickListener(MenuClickListener listener) {
        menuListener = listener;
    }

    /**
     * The mention button uses a debouncing listener; the other buttons route to onClick, and the
     * affinity area gets its listener in setAffinityView.
     */
    public void initListener() {
        dataBinding.aiteTaTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                LogUtils.e("onDebouncingClick=======");
                if (menuListener != null) {
                    menuListener.onMentionClick(toUserId, nickName);
                }
                doAfterDismiss();
            }
        });
        dataBinding.messageLl.setOnClickListener(this);
        dataBinding.followLl.setOnClickListener(this);
        dataBinding.ivMore.setOnClickListener(this);
        dataBinding.copyTv.setOnClickListener(this);
        dataBinding.headIv.setOnClickListener(this);
        dataBinding.goLiveRoomTv.setOnClickListener(this);
        dataBinding.sendGift.setOnClickListener(this);
        dataBinding.familyBgView.setOnClickListener(this);
        dataBinding.fansGroupLayout.setOnClickListener(this);
        dataBinding.clickView.setOnClickListener(this);
        dataBinding.giftWall.setOnClickListener(this);
        dataBinding.inviteEntryPanel.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_affinity:
                // Tapping the area on the current user's own card opens their own relations
                // dialog; on any other card it opens that user's relations. The context must be a
                // FragmentActivity for the cast to succeed.
                if (UserInfo.getInstance().getUserId() != null && UserInfo.getInstance().getUserId().equals(toUserId)) {
                    MyAffinityAndPlaymateDialogFragment dialogFragment = MyAffinityAndPlaymateDialogFragment.Companion.newInstance();
                    dialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "MyAffinityAndPlaymateDialogFragment");
                } else {
                    AffinityOthersRelationDialogFragment dialogFragment = AffinityOthersRelationDialogFragment.Companion.newInstance(toUserId);
                    dialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "AffinityOthersRelationDialogFragment");
                }
                break;
            case R.id.inviteEntryPanel:
                if (menuListener != null) {
                    // The panel is hidden before the callback and only when a listener exists, so
                    // without a listener a tap does nothing.
                    dataBinding.inviteEntryPanel.getRoot().setVisibility(GONE);
                    menuListener.onInviteClick(toUserId, nickName, headImgUrl);
                }
                break;
            case R.id.clickView:
                dismiss();
                break;
            case R.id.giftWall:
                // Fast repeat taps return before navigating, so the activity does not open twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }

                GiftWallActivity.Companion.start(getContext(), toUserId);
                break;
            case R.id.familyBgView:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return; // 忽略快速点击
                }
                // With a family, voice-room entry always opens the family page and dismisses;
                // otherwise an anchor who is live gets a toast, and anyone else opens the page.
                // Without a family, only the anchor with invite permission sends an invite.
                if (toFamily != null) {
                    if (toFamily != null) {
                        if (voiceRoomEntry) {
                            getContext().startActivity(new Intent(getContext(), FamilyDataActivity.class).putExtra("extraCommon", toFamily.getId()));
                            dismiss();
                            return;
                        }
                        if (anchorIsSelf) {
                            ToastUtil.toastShortMessage("正在直播，暂不支持跳转");
                            return;
                        }
                        getContext().startActivity(new Intent(getContext(), FamilyDataActivity.class).putExtra("extraCommon", toFamily.getId()));
                        dismiss();
                    }
                } else if (myFamilyInvite) {
                    if (anchorIsSelf) {
                        inviteToFamily();
                    }
                }
                break;
            case R.id.iv_more:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return; // 忽略快速点击
                }
                // showManager starts as myUserManager and is cleared when the target is a manager,
                // an anchor or a PK member; when the current user is the anchor, the target's
                // userManager flag is passed instead. Example: a level-7 viewer tapping more on an
                // ordinary audience member gets true, but gets false on an anchor.
                boolean show = myUserManager;

                if (userManager || isAnchor || pkMember) {
                    show = false;
                }
                if (menuListener != null) {
                    menuListener.onMoreClick(toUserId, forbidMsg, black == 1, anchorIsSelf ? userManager : show, pkMember);
                }
                dismiss();
                break;
            case R.id.fansGroupLayout:
                if (menuListener != null) {
                    // This local isAnchor shadows the field and tells whether the current user is
                    // this room's anchor.
                    boolean isAnchor = anchorId.equals(UserInfo.getInstance().getUserId());
                    menuListener.onFansGroupClick(myFansStatus, isAnchor, anchorHeadImg, fansName);
                }
                dismiss();
                break;
            case R.id.goLiveRoomTv:
                // Voice rooms block the jump, and a card for the current room's anchor shows a
                // toast. Otherwise the current activity finishes and the target user's live room
                // opens.
                if (voiceRoomEntry) {
                    ToastUtil.toastShortMessage("当前不支持跳转直播间");
                    return;
                }
                if (anchorId.equals(toUserId)) {
                    ToastUtil.toastShortMessage("您已在当前直播");
                } else {
                    ((Activity) getContext()).finish();
                    LiveLauncher.openLiveById(getContext(), toUserId);
                }
                break;
            case R.id.headIv:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return; // 忽略快速点击
                }

                // Own card taps are ignored. Voice-room entry opens the profile and dismisses; an
                // anchor who is live gets a toast; anyone else opens the profile, which dismisses
                // the card only on family entry. toUserId must parse as a long.
                if (self) {
                    return;
                }
                if (voiceRoomEntry) {
                    //跳转个人主页
                    NewUserDetailActivity.launch(getContext(), Long.parseLong(toUserId));
                    dismiss();
                    return;
                }

                if (anchorId.equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("直播中不能查看自己或他人资料");
                } else {
                    NewUserDetailActivity.launch(getContext(), Long.parseLong(toUserId));
                    if (familyEntry) {
                        dismiss();
                    }
                }
                break;
            case R.id.copyTv:
                ClipboardUtils.copyText("" + toUserId);
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.messageLl:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return; // 忽略快速点击
                }
                if (menuListener != null) {
                    menuListener.onMessageClick(toUserId, nickName);
                }
                dismiss();
                break;
            case R.id.followLl:
                // The label, colour and icon change right away, before the listener is told, and
                // the new state is then stored and reported.
                if (!followed) {
                    dataBinding.followTv.setText("已关注");
                    dataBinding.followTv.setTextColor(Color.parseColor("#99000000"));
                    dataBinding.followIv.setVisibility(View.GONE);
                } else {
                    dataBinding.followTv.setText("关注");
                    dataBinding.followTv.setTextColor(Color.parseColor("#FB5189"));
                    dataBinding.followIv.setVisibility(View.VISIBLE);
                }
                followed = !followed;
                if (menuListener != null) {
                    menuListener.onFollowClick(followed);
                }
                break;
            case R.id.sendGift:
                if (giftListener != null) {
                    giftListener.onGiftClick(toUserId, nickName, headImgUrl);
                }
                dismiss();
                break;
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
        //直播房间点击自己
        if (self) {
            dataBinding.bottomLL.setVisibility(View.GONE);
            dataBinding.ivMore.setVisibility(View.GONE);
        }
        // anchorId must be set before the card is created, because equals is called on it. The
        // result feeds the bindData call below.
        if (anchorId.equals(UserInfo.getInstance().getUserId())) {
            dataBinding.messageLl.setVisibility(View.GONE);
            anchorIsSelf = true;
        } else {
            anchorIsSelf = false;
        }

        // The gradient width is estimated from the text already in the layout when the card is
        // created.
        setTextViewStyles(dataBinding.goLiveRoomTv);
        initListener();

        if (liveData != null) {
            bindData(liveData);
        } else {
            try {
                // Any exception from the parse or from bindData lands in the catch, which shows a
                // toast and closes the card.
                LiveUserCardInfoResponse data = GsonUtils.fromJson(jsonData, LiveUserCardInfoResponse.class);
                bindData(data);
            } catch (Exception ignored) {
                ToastUtil.toastShortMessage("数据异常");
                dismiss();
            }

        }
    }

    /**
     * Loads the background asynchronously and sizes the view to a third of the image's intrinsic
     * size, converted from dp; for example, 750×300 gives 250×100 dp, using integer division. The
     * view's layout params must be ConstraintLayout params.
     */
    public final void loadDressBg(String url, ImageView view) {
        Glide.with(getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // 获取图片的宽度和高度
                int resourceWidth = drawable.getIntrinsicWidth();
                int resourceHeight = drawable.getIntrinsicHeight();

                // 获取 View 的布局参数
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();

                // 按图片尺寸的三分之一设置 View 的宽高
                layoutParams.width = AutoSizeUtils.dp2px(App.getAppContext(), resourceWidth / 3);
                layoutParams.height = AutoSizeUtils.dp2px(App.getAppContext(), resourceHeight / 3);
                // 设置新的布局参数
                view.setLayoutParams(layoutParams);

                view.setBackground(drawable);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
