package com.zy.gamapp.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import app.live.AnchorEndListener;
import app.live.AnchorExitListener;
import app.live.AnchorFloatingListener;
import floating.AvatarFileHelper;
import floating.FloatingWindowManager;
import app.live.LiveThankView;
import com.zy.gamapp.dialogs.BaseXpopup;
import app.live.ThankUserPresenter;
import com.zy.gamapp.ui.live.bean.LiveInfoResponse;
import com.zy.gamapp.ui.live.bean.LiveOverResponse;
import com.zy.gamapp.ui.live.bean.LiveThankResponse;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;
import com.zy.gamapp.ui.live.dialog.LiveOverThankListDialog;
import com.zy.gamapp.ui.live.dialog.LiveWishGiftDialog;
import com.zy.gamapp.ui.live.dialog.LiveAnchorFansGroupDialog;
import com.zy.gamapp.ui.home.details.TXNewUserDetailActivity;

/**
 * The anchor's own live room, as LiveFragment starts it (extras liveName, liveCoverUrl): it starts
 * the push (LiveRoomPresenter.startLive), so the room is listed while it runs, opens
 * the room's message group, says the anchor's messages (requestId 9) and shows the viewers' messages
 * and gifts (a tap on a viewer's message opens their card); "粉丝团" shows her fans group; "心愿" sets and publishes her wish gifts; "节目单" edits her playbill; "房管" opens the room's manager dialog; "PK" the anchors she may invite to a PK; "连麦" opens link mic, then lists who applied and who is on the mic (both through LiveRoomPresenter, see LiveRoomActivity); "结束" ends the live (LiveRoomPresenter.endLive) and shows its summary, then the viewers who gave, to thank (ThankUserPresenter, LiveOverThankListDialog).
 * Other screens check for it to keep the anchor's room in front. The LiteAV push carries no media here.
 */
public class ShowLiveAnchorActivity extends LiveRoomActivity implements LiveThankView {
    private TextView stateView;
    private TextView closeView;
    private final ThankUserPresenter thankPresenter = new ThankUserPresenter();
    /** The live that ended, whose viewers the anchor may thank */
    private String endedLiveId;
    private LiveWishGiftDialog wishGiftDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_live_anchor;
    }

    @Override
    String anchorId() {
        return UserInfo.getInstance().getUserId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thankPresenter.onAttach(this);
        String liveName = getIntent().getStringExtra("liveName");
        ((TextView) findViewById(R.id.tvAnchorName)).setText(TextUtils.isEmpty(liveName) ? UserInfo.getInstance().getName() : liveName);
        ImageView cover = findViewById(R.id.ivCover);
        String coverUrl = getIntent().getStringExtra("liveCoverUrl");
        Glide.with(this).load(TextUtils.isEmpty(coverUrl) ? UserInfo.getInstance().getAvatar() : coverUrl).into(cover);
        stateView = findViewById(R.id.tvLiveState);
        closeView = findViewById(R.id.tvClose);
        closeView.setOnClickListener(v -> confirmEnd());
        findViewById(R.id.tvManager).setOnClickListener(v -> showRoomManager());
        findViewById(R.id.tvPk).setOnClickListener(v -> {
            if (liveId != null) presenter.loadPkHistory(this, false, null);
        });
        findViewById(R.id.tvLink).setOnClickListener(v -> {
            if (liveId != null) presenter.onLinkButtonClick(this, this, liveId);
        });
        findViewById(R.id.tvWish).setOnClickListener(v -> showWishGiftDialog());
        findViewById(R.id.tvFansGroup).setOnClickListener(v -> showAnchorFansGroup());
        findViewById(R.id.tvOnline).setOnClickListener(v -> {
            if (liveId != null) showOnlineAudience();
        });
        findViewById(R.id.tvPopularity).setOnClickListener(v -> showPopularityList());
        findViewById(R.id.tvPlaybill).setOnClickListener(v -> LiveRoomDialogs.showPlaybill(this, UserInfo.getInstance().getUserId(), liveId, true, null));
        channel = new LiveRoomChannel(UserInfo.getInstance().getUserId(), (LinearLayout) findViewById(R.id.llMessages));
        EditText input = findViewById(R.id.etMessage);
        channel.setSenderClick((userId, name) -> {
            if (liveId != null) presenter.openUserCardBasic(this, userId, name, liveId, anchorId());
        });
        findViewById(R.id.tvSend).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (liveId == null || text.isEmpty()) return;
            channel.sendLiveMessage(this, liveId, UserInfo.getInstance().getUserId(), text);
            input.setText("");
        });
        if (LiveConstants.isShowing) askCloseFloatingWindow();
        else presenter.startLive(1, null, 0);
    }

    /** She watches another live in its floating window: going live leaves that room first (AnchorFloatingListener) */
    private void askCloseFloatingWindow() {
        BaseXpopup popup = new BaseXpopup(this);
        popup.setTitle(getString(R.string.live_float_title));
        popup.setContent(getString(R.string.live_float_content));
        popup.setCancelText(getString(R.string.live_cancel));
        popup.setConfirmText(getString(R.string.live_float_confirm));
        popup.setOnBtnClickListener(new AnchorFloatingListener(this, LiveConstants.isShowing));
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /** She confirmed going live: the room in the floating window (if it still shows) is left, as its close does, then her live starts */
    public static void confirmFloatingDialog(ShowLiveAnchorActivity activity, boolean floating) {
        if (floating && AvatarFileHelper.getInstance().view != null) {
            AvatarFileHelper.getInstance().view.exitRoom();
            ActivityUtils.finishActivity(ShowLiveAudienceActivity.class);
            FloatingWindowManager.INSTANCE.hideFloatingWindow(activity);
        }
        activity.presenter.startLive(1, null, 0);
    }

    /** The live could not start: she is told why, and confirming leaves the room (AnchorExitListener) */
    @Override
    public void showStartLiveError(int code, String message) {
        stateView.setText(message);
        BaseXpopup popup = new BaseXpopup(this);
        popup.setTitle(getString(R.string.live_start_failed));
        popup.setContent(message);
        popup.setCancelText(getString(R.string.live_cancel));
        popup.setConfirmText(getString(R.string.live_exit));
        popup.setOnBtnClickListener(AnchorExitListener.INSTANCE);
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /** The anchor confirmed leaving the room that did not go live */
    public static void confirmExitDialog() {
        ActivityUtils.finishActivity(ShowLiveAnchorActivity.class);
    }

    /** Her live started: it is listed, and its message group opens */
    @Override
    public void showLiveInfo(LiveInfoResponse info) {
        if (info == null) return;
        liveId = info.getLiveId();
        LiveConstants.isLiving = true;
        stateView.setText(getString(R.string.live_state_living));
        channel.open(info.getLiveName());
    }

    @Override
    public void showWishList(LiveWishGiftResponse wishes) {
        showWishGiftDialog();
    }

    /** The anchor's wishes: she sets up to three and publishes them; the room's entry tells whether one runs (LiveRoomPresenter.updateWishAnchor) */
    private void showWishGiftDialog() {
        if (wishGiftDialog != null && wishGiftDialog.isShow()) return;
        wishGiftDialog = LiveRoomDialogs.showWishGifts(this, UserInfo.getInstance().getUserId(), true, null,
                closed -> ((TextView) findViewById(R.id.tvWish)).setText(closed ? R.string.live_wish : R.string.live_wish_running));
    }

    /** Her fans group, as LiveRoomPresenter opens the anchor's panel: members by day and in all, the inactive ones, its name; a member opens their profile */
    private void showAnchorFansGroup() {
        LiveAnchorFansGroupDialog dialog = new LiveAnchorFansGroupDialog();
        dialog.setAnchorId(UserInfo.getInstance().getUserId());
        dialog.setLiveId(liveId);
        dialog.setOnUserCardListener((anchorId, roomLiveId, nickName, userId) -> {
            TXNewUserDetailActivity.startWithUserId(this, Long.parseLong(userId));
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), "AnchorFansGroupPanel");
    }

    /** While live, "结束" asks first (AnchorEndListener); after it, the button closes the room */
    private void confirmEnd() {
        if (liveId == null) {
            finish();
            return;
        }
        BaseXpopup popup = new BaseXpopup(this);
        popup.setTitle(getString(R.string.live_end_title));
        popup.setContent(getString(R.string.live_end_content));
        popup.setCancelText(getString(R.string.live_end_cancel));
        popup.setConfirmText(getString(R.string.live_end_confirm));
        popup.setOnBtnClickListener(new AnchorEndListener(this));
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /** The anchor confirmed ending her live */
    public static void confirmEndDialog(ShowLiveAnchorActivity activity) {
        activity.presenter.endLive(activity.liveId, activity.anchorId(), 1, true);
    }

    /** Her live ended: its summary, then the viewers who gave, to thank */
    @Override
    public void showLiveOver(LiveOverResponse over, boolean isAnchor) {
        endedLiveId = liveId;
        thankPresenter.fetchThankData(liveId);
        liveId = null;
        LiveConstants.isLiving = false;
        channel.leave();
        if (over != null) {
            stateView.setText(getString(R.string.live_over_summary, over.getLiveDuration(), over.getAudienceNum(), over.getGiftIncome()));
        }
        closeView.setText(R.string.live_close);
    }

    /** The viewers who gave in the ended live, for the anchor to thank */
    @Override
    public void showThankUsers(LiveThankResponse thankResponse) {
        if (thankResponse == null || thankResponse.getList() == null || thankResponse.getList().isEmpty()) return;
        LiveOverThankListDialog dialog = new LiveOverThankListDialog(this);
        dialog.setData(thankResponse);
        dialog.setLiveId(endedLiveId);
        dialog.setListener(() -> {
            stateView.setText(R.string.live_thanks_sent);
            return kotlin.Unit.INSTANCE;
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    @Override
    public void showLoading(String... tips) {
        stateView.setText(tips.length == 1 ? tips[0] : "");
    }

    @Override
    public void hideLoading() {
        stateView.setText("");
    }

    @Override
    public void showKeyBoard() {
        KeyboardUtils.showSoftInput(this);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.toastShortMessage(message);
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onError(int resId) {
        showMessage(resId);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    @Override
    public void onDestroy() {
        if (liveId != null) {
            channel.leave();
            LiveConstants.isLiving = false;
        }
        super.onDestroy();
    }
}
