package com.zy.gamapp.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.ui.live.bean.LiveInfoResponse;
import com.zy.gamapp.ui.live.bean.LiveOverResponse;
import com.zy.gamapp.ui.live.dialog.LiveWishGiftDialog;
import com.zy.gamapp.ui.live.fragment.LiveGiftFragment;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;

import app.live.AudienceEndListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.zy.gamapp.dialogs.BaseXpopup;
import floating.AvatarFileHelper;
import floating.FloatingWindowManager;

/**
 * A viewer's live room, as LiveLauncher opens it: the anchor's cover and name from the launch
 * extras; it enters the anchor's room (LiveRoomPresenter.startLive with the anchor's id),
 * joins the room's message group (shown what was said before, then what is said), sends the viewer's
 * messages (requestId 9) and leaves (LiveRoomPresenter.endLive) on close; and the gift panel. The panel hands back the gift data it loaded (kept so reopening it
 * does not load again) and the gift the viewer picks (kept as the selection the panel reopens on);
 * a send from the panel goes to the anchor as a live gift (LiveRoomPresenter.sendGift) and the room is told of it.
 * A tap on the anchor's name or on a message opens that user's card (follow, write, mention).
 * "粉丝团" opens the anchor's fans group, which the viewer joins by sending its fans light; "心愿"
 * her wishes (LiveRoomPresenter.loadWishList), whose gifts the viewer may give, or, with none running, a reminder to set one (LiveRoomPresenter.showWishRemindPopup, three a day); "节目单" her playbill, where a program picked opens the gift panel; "人气榜" the anchors' popularity lists, "在线" the room's viewers and its true-love list; "连麦" applies for the anchor's mic, or, waiting, shows the queue where the viewer withdraws (LiveRoomPresenter.confirmLinkRequest).
 * The LiteAV play carries no media here.
 */
public class ShowLiveAudienceActivity extends LiveRoomActivity implements LiveGiftFragment.GiftActionListener {

    public String pusherId;
    public GiftListBean selectedGift;
    public int selectedGiftPosition = -1;
    public int selectedGiftCount = 1;
    public boolean entered;
    /** Whether the viewer is in the anchor's fans group */
    public boolean isFan;
    public String anchorName;
    public String anchorAvatar;
    public LiveWishGiftDialog wishGiftDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_live_audience;
    }

    @Override
    String anchorId() {
        return pusherId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pusherId = getIntent().getStringExtra("pusher_id");
        liveId = getIntent().getStringExtra("live_id");
        if (liveId == null) liveId = pusherId;
        String name = getIntent().getStringExtra("pusher_name");
        ((TextView) findViewById(R.id.tvAnchorName)).setText(name != null ? name : "");
        ImageView cover = findViewById(R.id.ivCover);
        Glide.with(this).load(getIntent().getStringExtra("cover_pic")).into(cover);
        findViewById(R.id.tvClose).setOnClickListener(v -> finish());
        findViewById(R.id.tvGift).setOnClickListener(this::showGiftPanel);
        findViewById(R.id.tvFansGroup).setOnClickListener(v -> showAudienceFansGroup());
        findViewById(R.id.tvLink).setOnClickListener(v -> {
            if (entered) presenter.confirmLinkRequest(this, this, pusherId, liveId);
        });
        findViewById(R.id.tvWish).setOnClickListener(v -> showWishGiftDialog());
        findViewById(R.id.tvOnline).setOnClickListener(v -> {
            if (entered) showOnlineAudience();
        });
        findViewById(R.id.tvPopularity).setOnClickListener(v -> showPopularityList());
        findViewById(R.id.tvPlaybill).setOnClickListener(v -> {
            if (entered) LiveRoomDialogs.showPlaybill(this, pusherId, liveId, false, bill -> {
                programId = String.valueOf(bill.getId());
                showGiftPanel(v);
            });
        });
        channel = new LiveRoomChannel(pusherId, (LinearLayout) findViewById(R.id.llMessages));
        EditText input = findViewById(R.id.etMessage);
        channel.setSenderClick(this::openUserCard);
        findViewById(R.id.tvAnchorName).setOnClickListener(v -> openUserCard(pusherId, anchorName));
        findViewById(R.id.tvSend).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!entered || text.isEmpty()) return;
            channel.sendLiveMessage(this, liveId, pusherId, text);
            input.setText("");
        });
        if (getIntent().getBooleanExtra("is_float", false)) takeOverFromFloat();
        presenter.startLive(2, pusherId, getIntent().getIntExtra("live_from", 0));
    }

    /** Back from the floating window (its tap opens the room again): the room left under other screens hands over to this one without leaving */
    private void takeOverFromFloat() {
        for (android.app.Activity screen : ActivityUtils.getActivityList()) {
            if (screen instanceof ShowLiveAudienceActivity && screen != this) {
                ShowLiveAudienceActivity earlier = (ShowLiveAudienceActivity) screen;
                if (earlier.entered) earlier.channel.leave();
                earlier.entered = false;
                earlier.finish();
            }
        }
    }

    /** The room as its floating window plays it (the room's id is the anchor's, its group's) */
    private RoomInfo floatRoomInfo() {
        RoomInfo info = new RoomInfo();
        info.roomId = pusherId;
        info.roomName = anchorName;
        info.liveId = liveId;
        info.ownerId = pusherId;
        info.ownerName = anchorName;
        info.ownerAvatar = anchorAvatar;
        info.coverUrl = getIntent().getStringExtra("cover_pic");
        info.streamUrl = getIntent().getStringExtra("play_url");
        return info;
    }

    /** The viewer went on to another screen while in the room: the room keeps playing in the floating window over the app's screens */
    @Override
    public void onStop() {
        super.onStop();
        android.app.Activity top = ActivityUtils.getTopActivity();
        if (!entered || isFinishing() || top == null || top instanceof ShowLiveAudienceActivity) return;
        FloatingWindowManager.INSTANCE.setLayoutRes(R.layout.live_float_window)
                .addBlackList(java.util.Arrays.asList(ShowLiveAudienceActivity.class, ShowLiveAnchorActivity.class))
                .setRoomInfo(floatRoomInfo())
                .showFloatingWindow(top);
    }

    /** Back in the room: its floating window goes */
    @Override
    public void onStart() {
        super.onStart();
        if (AvatarFileHelper.getInstance().view != null) FloatingWindowManager.INSTANCE.hideFloatingWindow(this);
    }

    /** The viewer entered the room: its fans light, her fans state, the anchor, the room's messages */
    @Override
    public void showLiveInfo(LiveInfoResponse info) {
        if (info == null) return;
        liveId = info.getLiveId();
        entered = true;
        freeGiftId = info.getFansGiftId();
        isFan = info.isFans();
        anchorName = info.getNickName();
        anchorAvatar = info.getHeadImgUrl();
        ((TextView) findViewById(R.id.tvAnchorName)).setText(info.getNickName());
        channel.join();
    }

    /** The live this viewer watched ended: its summary joins the room's messages */
    @Override
    public void showLiveOver(LiveOverResponse over, boolean isAnchor) {
        if (over != null) channel.show(getString(R.string.live_over_summary, over.getLiveDuration(), over.getAudienceNum(), over.getGiftIncome()));
    }

    /** The room could not be entered (her live is over, or she shut the viewer out): confirming leaves it (AudienceEndListener) */
    @Override
    public void showStartLiveError(int code, String message) {
        channel.show(message);
        BaseXpopup popup = new BaseXpopup(this);
        popup.setTitle(getString(R.string.live_enter_failed));
        popup.setContent(message);
        popup.setCancelText(getString(R.string.live_cancel));
        popup.setConfirmText(getString(R.string.live_exit));
        popup.setOnBtnClickListener(new AudienceEndListener(this));
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /** The viewer confirmed leaving the room she could not enter */
    public static void confirmEndDialog(ShowLiveAudienceActivity activity) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // closed from its floating window (which has left the room): the window goes with it
        if (AvatarFileHelper.getInstance().view != null && !LiveConstants.isShowing) FloatingWindowManager.INSTANCE.hideFloatingWindow(this);
        if (entered) {
            channel.leave();
            presenter.endLive(liveId, pusherId, 2, false);
        }
        super.onDestroy();
    }

    /** A user's card (LiveRoomPresenter.openUserCardBasic), the anchor's from her name, a viewer's from their message */
    private void openUserCard(String userId, String name) {
        if (entered) presenter.openUserCardBasic(this, userId, name, liveId, pusherId);
    }

    /** The anchor's fans group (LiveRoomPresenter.showAudienceFansGroup): joining sends the fans light (LiveRoomPresenter.sendFreeGift) */
    private void showAudienceFansGroup() {
        if (entered) presenter.showAudienceFansGroup(this, getSupportFragmentManager(), liveId, pusherId, anchorAvatar, anchorName, isFan);
    }

    /** The fans light was sent: the viewer is in the fans group, and the room is told */
    @Override
    public void showJoinNum(String data, int giftType) {
        isFan = true;
        super.showJoinNum(data, giftType);
        channel.tellGift("粉丝灯牌", 1);
    }

    /** The anchor's wishes: a wish's gift picked there is sent to the anchor, which advances the wish */
    private void showWishGiftDialog() {
        if (!entered || (wishGiftDialog != null && wishGiftDialog.isShow())) return;
        presenter.loadWishList(pusherId);
    }

    @Override
    public void showWishList(LiveWishGiftResponse wishes) {
        if (wishes == null || wishes.getWishRecord() == null) {
            presenter.showWishRemindPopup(this, pusherId);
        } else {
            wishGiftDialog = LiveRoomDialogs.showWishGifts(this, pusherId, false, gift -> sendGift(gift, 1), null);
        }
    }

    private void showGiftPanel(View view) {
        LiveGiftFragment fragment = LiveGiftFragment.newInstance(giftResource, selectedGift, liveId, pusherId, false);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.giftContainer, fragment, "LiveGiftFragment")
                .commitAllowingStateLoss();
    }

    /** The gift panel loaded its data */
    public void setGiftResource(GiftResourceResponse giftResource) {
        this.giftResource = giftResource;
    }

    /** The viewer picked a gift in the panel */
    public void onGiftItemClick(GiftListBean gift, int position) {
        selectedGift = gift;
        selectedGiftPosition = position;
    }

    /** The viewer picked a gift in the fans-group panel */
    public void onGiftItemClicked(GiftListBean gift, int position) {
        onGiftItemClick(gift, position);
    }

    @Override
    public void changeCloseNum(GiftListBean gift, int num, double closeRate) {
        selectedGift = gift;
        selectedGiftCount = num;
    }

    @Override
    public void showBanner(GiftListBean gift) {
        selectedGift = gift;
    }

    /** Sends num of gift to the anchor of this room (LiveRoomPresenter.sendGift) */
    @Override
    public void sendGift(GiftListBean gift, int num) {
        if (gift != null) presenter.sendGift(this, gift, pusherId, pusherId, liveId, num, num, false);
    }

    /** Closes the gift panel */
    @Override
    public void dismiss() {
        androidx.fragment.app.Fragment panel = getSupportFragmentManager().findFragmentByTag("LiveGiftFragment");
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commitAllowingStateLoss();
        }
    }
}
