/*
 * Shows one user's moments in a paged list, with a bottom bar for saying hi to that user and for
 * following or unfollowing them. onViewCreated binds the views, reads the arguments and then
 * starts the first moments request and the user-detail request. The presenter answers through the
 * UserProfileView callbacks below. The page field is shared by loadMore, getDataFail and
 * onUserMomentsLoaded, and it decides whether a result replaces the list or is appended to it. The
 * fragment also listens on the event bus for moment like changes (type 76) and posts follow
 * changes (type 54).
 */
package com.zy.gamapp.ui.home.details;

import android.graphics.Color;
import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import callback.VideoClickListener;

import app.profile.presenter.UserProfilePresenter;
import app.profile.presenter.UserProfileView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.UserDetailsDynamicFragmentBinding;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.dialogs.RechargeBottomDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.UserDetailResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.NewDynamicAdapter;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.dynamic.dynamic.PhotoDetailsPopup;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
import com.zy.gamapp.widgets.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view of a UserProfilePresenter, so every server result comes back through the
 * overridden callback methods rather than return values.
 */
public class UserDetailsDynamicFragment
        extends BaseFragment<UserDetailsDynamicFragmentBinding, UserProfilePresenter>
        implements UserProfileView {

    /**
     * Argument key for the target user's id, which initData copies into targetUserId for every
     * request.
     */
    public static final String ARG_DATA = "data";

    public String targetUserId;
    public RecyclerView recyclerView;
    public TextView followButton;
    public LinearLayout bottomLayout;
    public LinearLayout sayHiLayout;
    public ImageView heartImage;
    public TextView sayHiText;
    public NewDynamicAdapter dynamicAdapter;
    public int currentPosition;
    public String userName;
    public UserBase userBase;
    /**
     * Reused by each image viewer opened from this fragment; showImageViewer clears it and refills
     * it with the tapped moment's image URLs.
     */
    public List<Object> imageUrls = new ArrayList<>();
    /**
     * One-based page index of the moments list; 1 means the first load, and larger values mean
     * load-more requests.
     */
    public int page = 1;
    /**
     * Set from every moments response and by updateView; handleClick uses it to choose between
     * opening the chat and sending a greeting.
     */
    public boolean isSaidHello;
    public boolean isHideBottom;
    /**
     * When true, showEmptyView gives both the empty view and rootView a fixed height of 200dp.
     */
    public boolean isCalculationHeight;
    public LinearLayout rootView;
    /**
     * Profile completeness taken from the moments response; it stays 0 until a response with a
     * non-null list arrives, so until then handleClick blocks non-male users from saying hi.
     */
    public double dataDegree;

    /**
     * Builds the fragment with all four arguments that initData reads back.
     */
    public static UserDetailsDynamicFragment newInstance(String data, String userName, boolean isHideBottom,
            boolean isCalculationHeight) {
        UserDetailsDynamicFragment fragment = new UserDetailsDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        args.putString("userName", userName);
        args.putBoolean("isHideBottom", isHideBottom);
        args.putBoolean("isCalculationHeight", isCalculationHeight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves isHideBottom and isCalculationHeight unset, so getBoolean reads them as false: the
     * bottom bar is shown and no fixed empty height is applied.
     */
    public static UserDetailsDynamicFragment newInstanceForUser(String data, String userName) {
        UserDetailsDynamicFragment fragment = new UserDetailsDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        args.putString("userName", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_details_dynamic;
    }

    /**
     * Keeps any presenter that already exists and attaches this fragment to it as the view.
     */
    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new UserProfilePresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * Views must be bound before initView, which touches them; the event-bus registration here is
     * paired with the unregister in onDestroy.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        __bindClicks(view);
        EventBusHelper.getInstance().register(this);
        initData();
        initView();
    }

    public final void initData() {
        if (getArguments() != null) {
            targetUserId = getArguments().getString(ARG_DATA);
            userName = getArguments().getString("userName");
            isHideBottom = getArguments().getBoolean("isHideBottom");
            isCalculationHeight = getArguments().getBoolean("isCalculationHeight");
        }
    }

    public final void initView() {
        if (isHideBottom) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // The label follows the current user's gender flag: male users see one wording and
        // everyone else sees the other.
        sayHiText.setText(UserInfo.getInstance().isMan() ? "搭讪" : "心动");

        GlideKtxUtils.loadSizedImageFromFragment(
                UserDetailsDynamicFragment.this,
                R.mipmap.zentetec_ic_sayhi,
                heartImage);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // Image taps inside a moment are sent to showImageViewer together with the tapped view,
        // image index, image list and moment.
        dynamicAdapter = new NewDynamicAdapter(true, (v, position, url, imageBeans, data) -> {
            showImageViewer(v, position, url, imageBeans, data);
        });
        recyclerView.setAdapter(dynamicAdapter);

        dynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(
                this::loadMore);
        // Both requests start together: page 1 of the moments fills the list, and the user detail
        // sets the follow button.
        presenter.getUserMoment(this, page, "" + targetUserId);
        presenter.getUserDetail(this, targetUserId);
        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> onDynamicItemClick(adapter, view, position));
        // Video taps open the video detail screen with the moment as it stands, without attaching
        // userBase as onDynamicItemClick does.
        dynamicAdapter.setListener(new VideoClickListener() {
            @Override
            public void onVideoClick(Object object) {
                DynamicVideoDetailsActivity.launchWithVideo(getActivity(), ((MomentData) object));
            }
        });
    }

    private void loadMore() {
        // The page number goes up before the request is sent, and getDataFail lowers it again if
        // the load-more fails. onUserMomentsLoaded reads page to choose between replacing and
        // appending.
        presenter.getUserMoment(this, ++page, "" + targetUserId);
    }

    @Override
    public void getDataFail() {
        // A failed load hides the loading indicator; a failed load-more also steps the page number
        // back.
        hideLoading();
        if (page > 1 && dynamicAdapter != null && dynamicAdapter.getLoadMoreModule().isLoading()) {
            page--;
            dynamicAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Attaches the userBase cached from the latest moments response to the tapped moment. A
     * momentType of "2" opens the video detail screen; any other type opens the general detail
     * screen using the moment id and user id.
     */
    private void onDynamicItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MomentData data = dynamicAdapter.getData().get(position);
        data.setUserBase(userBase);
        if (data.getMomentType().equals("2")) {
            DynamicVideoDetailsActivity.launchWithVideo(getActivity(), data);
        } else {
            startActivity(DynamicDetailActivity.createIntent(getContext(),
                    dynamicAdapter.getData().get(position).getMomentId(),
                    dynamicAdapter.getData().get(position).getUserId()));
        }
    }

    /**
     * Opens a full-screen viewer for the tapped moment's images, starting from the tapped image
     * view and index. Wrap-around paging is turned off when there is a single image, and the
     * second setShowPlaceholder call leaves the placeholder on.
     */
    private void showImageViewer(View v, int position, String url, List<ImageBean> imageBeans, MomentData data) {
        imageUrls.clear();
        for (int i = 0; i < imageBeans.size(); i++) {
            String imageUrl = imageBeans.get(i).getUrl();
            imageUrls.add(imageUrl);
        }
        data.setUserBase(userBase);
        MyImageViewerPopupView viewerPopupView = new PhotoDetailsPopup(getContext(), data);
        viewerPopupView.setImageList(imageUrls);
        viewerPopupView.setSrcView((ImageView) v, position);
        viewerPopupView.setImageViewerListener(new ImageViewerListener());
        viewerPopupView.setShowPlaceholder(false);
        viewerPopupView.setShowCount(false);
        viewerPopupView.setInfinite(imageUrls.size() != 1);
        viewerPopupView.setShowPlaceholder(true);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(viewerPopupView)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * isMyLike drives both the label and the selected state, and handleClick reads the selected
     * state to pick unfollow or follow.
     */
    @Override
    public void onUserDetailLoaded(UserDetailResponse data) {
        followButton.setText(data.isMyLike() ? "已关注" : "关注");
        followButton.setSelected(data.isMyLike());
    }

    /**
     * userBase and dataDegree are updated only when the list is non-null. With page 1 and items,
     * the list is replaced; with page 1 and no items, the list is cleared and the empty view is
     * shown; with a later page and items, they are appended. A later page with no items, or a null
     * list on any page, ends load-more. For example, page 3 returning 0 items calls
     * loadMoreEnd(true).
     */
    @Override
    public void onUserMomentsLoaded(CheckDynamicResponse data) {
        isSaidHello = data.isSaidHello();
        if (data.getMomentList() != null) {
            dataDegree = data.getDataDegree();
            userBase = data.getUserBase();
            if (page == 1 && data.getMomentList().size() > 0) {
                AppLogger.debug("=========长度" + data.getMomentList().size());
                dynamicAdapter.setList(data.getMomentList());
                dynamicAdapter.getLoadMoreModule().loadMoreComplete();
            } else if (page == 1 && data.getMomentList().size() == 0) {
                dynamicAdapter.setList(null);
                showEmptyView();
            } else if (data.getMomentList().size() > 0) {
                dynamicAdapter.addData(data.getMomentList());
                dynamicAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                dynamicAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            dynamicAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * The message is ignored; the top-up prompt for greetings is shown instead.
     */
    @Override
    public void showNoFreeDialog(String message) {
        DialogHelper.getInstance().showChargeAccostDialog(getContext());
    }

    /**
     * Marks the item at currentPosition as having had its first message sent and refreshes only
     * that row with the "xindong" payload. The bounds check skips this on an empty or shorter
     * list. isSaidHello is set either way, so the next say-hi tap opens the chat.
     */
    @Override
    public void updateView() {
        if (currentPosition < dynamicAdapter.getData().size()) {
            dynamicAdapter.getData().get(currentPosition).setFirstSendMsg(1);
            dynamicAdapter.notifyItemChanged(currentPosition, "xindong");
        }
        isSaidHello = true;
    }

    /**
     * Switches the button to the followed state and posts a type-54 event carrying the target id
     * as a string and like=true.
     */
    @Override
    public void onLikeUserSuccess() {
        followButton.setClickable(true);
        followButton.setText("已关注");
        followButton.setSelected(true);
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", "" + targetUserId);
        map.put("like", true);
        // Broadcast the new follow state of this user
        EventBusHelper.getInstance().post(new MessageEvent(54, map));
    }

    /**
     * Mirrors onLikeUserSuccess for unfollowing: the button returns to the unselected state and
     * the event carries like=false.
     */
    @Override
    public void onLikeUserByOwnerSuccess() {
        followButton.setClickable(true);
        followButton.setText("关注");
        followButton.setSelected(false);
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", "" + targetUserId);
        map.put("like", false);
        // Broadcast the new follow state of this user
        EventBusHelper.getInstance().post(new MessageEvent(54, map));
    }

    /**
     * Only code 1001 is acted on: the message is shown and the host activity is closed.
     */
    @Override
    public void onLoginExpired(int code, String message) {
        if (code == 1001) {
            ToastUtils.showShort(message);
            getActivity().finish();
        }
    }

    /**
     * The flag is not used; the callback only restores the follow button's clickability.
     */
    @Override
    public void onBlacklistRemoved(boolean enabled) {
        followButton.setClickable(true);
    }

    /**
     * For say-hi, the checks run in order: certification first, then profile completeness, then
     * either chat or greeting. For example, a non-male user with dataDegree 35 gets the
     * complete-profile dialog and no request is sent.
     */
    public void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.llSayHi) {
            if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                return;
            }
            // Non-male users need a profile completeness of at least 40 before saying hi
            if (!UserInfo.getInstance().isMan() && dataDegree < 40) {
                DialogHelper.getInstance().showCompleteProfileDialog(getContext());
                return;
            }
            if (isSaidHello) {
                ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(targetUserId), userName);
            } else {
                presenter.sayHello(getContext(), targetUserId, 1);
            }
        } else if (id == R.id.tvFollow) {
            if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                return;
            }
            // Follow is made unclickable while a request is in flight. Only the success callbacks
            // and onBlacklistRemoved make it clickable again.
            followButton.setClickable(false);
            // Selected means the user is already followed, so the tap unfollows; otherwise it
            // follows.
            if (followButton.isSelected()) {
                presenter.likeUserByOwner(this, targetUserId);
            } else {
                presenter.likeUser(getContext(), targetUserId);
            }
        }
    }

    /**
     * The empty view is inflated without a parent, so it has no layout params unless they are set
     * here. rootView receives FrameLayout params, which matches a FrameLayout parent.
     */
    public final void showEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_null, null);
        if (isCalculationHeight) {
            emptyView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AutoSizeUtils.dp2px(getContext(), 200)));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AutoSizeUtils.dp2px(getContext(), 200));

            rootView.setLayoutParams(layoutParams);
        }
        if (dynamicAdapter != null) {
            dynamicAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Shows an out-of-diamonds toast, then a recharge sheet for the "CHAT" scene that asks for the
     * default required diamond amount. The sheet is skipped once the fragment has no activity.
     */
    @Override
    public void moneyNotEnough() {
        hideLoading();
        ToastUtil.toastShortMessage("钻石不足");
        if (getActivity() == null) {
            return;
        }
        RechargeBottomDialog rechargeBottomDialog = new RechargeBottomDialog(getContext());
        rechargeBottomDialog.setScene("CHAT");
        rechargeBottomDialog.setRequireDiamond(RechargeConfig.Default.getRequireDiamond());
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(rechargeBottomDialog)
                .show();
    }

    private void onSayHiClick(View v) {
        handleClick(v);
    }

    /**
     * Runs on the main thread. indexOf finds the row through MomentData equality, so an event for
     * a moment that is not in this list is ignored. Only the like flag and count are copied, and
     * only that row is refreshed with the "like" payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Sync like state of a moment changed elsewhere
        if (event.getType() == 76) {
            MomentData data = (MomentData) event.getObjValue();
            int indexOf = dynamicAdapter.getData().indexOf(data);
            if (indexOf == -1) {
                return;
            }
            dynamicAdapter.getData().get(indexOf).setLikeFlag(data.getLikeFlag());
            dynamicAdapter.getData().get(indexOf).setLikeCnt(data.getLikeCnt());
            dynamicAdapter.notifyItemChanged(indexOf, "like");
        }
    }

    /**
     * Both listeners forward to handleClick, which branches on the view id.
     */
    public final void __bindClicks(View view) {
        view.findViewById(R.id.llSayHi).setOnClickListener(v -> onSayHiClick(v));
        view.findViewById(R.id.tvFollow).setOnClickListener(v -> onFollowClick(v));
    }

    /**
     * Looks up every view the fragment uses; this must run before initView and the presenter
     * callbacks, which dereference these fields.
     */
    public final void __bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_dynamic);
        followButton = (TextView) view.findViewById(R.id.tvFollow);
        sayHiLayout = (LinearLayout) view.findViewById(R.id.llSayHi);
        heartImage = (ImageView) view.findViewById(R.id.ivHeart);
        sayHiText = (TextView) view.findViewById(R.id.tvSayHi);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_ll);
        rootView = (LinearLayout) view.findViewById(R.id.rootView);
    }

    /**
     * Kept separate from onSayHiClick but behaves the same, since handleClick tells the two
     * buttons apart by id.
     */
    private void onFollowClick(View v) {
        handleClick(v);
    }
}
