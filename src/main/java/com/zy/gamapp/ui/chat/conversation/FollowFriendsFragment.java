/*
 * Shows a paged list of the users this account follows, with a switch that limits the list to
 * mutual follows, pull-to-refresh and load-more. Every load goes through the presenter with the
 * current switch state and the page number. The presenter answers through showUserList, which
 * reads the same page field to decide whether to replace or append. A long press asks for
 * confirmation, then stores selectedUser and requests the unfollow; onUnfollowed later removes
 * that stored user. The fragment listens on the event bus from onViewCreated until onDestroy, and
 * refreshes when certain message events arrive.
 */
package com.zy.gamapp.ui.chat.conversation;

import android.graphics.Color;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import follow.FollowFriendsView;
import follow.FollowFriendsPresenter;

import app.live.LiveLauncher;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.zy.gamapp.FollowFriendsBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.adapter.FollowFriendsAdapter;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FollowFriendsFragment extends BaseFragment<FollowFriendsBinding, FollowFriendsPresenter>
        implements FollowFriendsView {

    public FollowFriendsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Switch eachLikeSwitch;
    /**
     * One-based page number of the last request: load-more increments it before asking, onRefresh
     * resets it to 1, and showUserList treats 1 as a fresh list.
     */
    public int page = 1;
    /**
     * Current switch state, passed with every load request so all pages use the same filter.
     */
    public boolean eachLikeChecked;
    /**
     * Set when an unfollow is confirmed and read back in onUnfollowed, so it must still hold that
     * user when the presenter answers.
     */
    public GetTargetUsersResponse.UserListBean selectedUser;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_friends;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are null until this runs, and the setup below uses them.
        __bindViews(view);
        //订阅信息
        EventBusHelper.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FollowFriendsAdapter();
        // With false, load-more is not triggered when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The pre-increment moves page forward before the request, so from page 1 this asks
            // for page 2.
            presenter.loadFollowUsers(this, eachLikeChecked, ++page);
        });
        recyclerView.setAdapter(adapter);

        eachLikeSwitch.setOnCheckedChangeListener(this::onEachLikeChanged);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                BaseXpopup baseXpopup = new BaseXpopup(getContext());
                baseXpopup.setContent("是否取消关注？");
                baseXpopup.setTitle("");
                baseXpopup.setCancelText("再想想");
                baseXpopup.setConfirmText("确定");
                baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        // The list may have shrunk while the dialog was open; when position is out
                        // of range, no unfollow is sent.
                        if (position >= FollowFriendsFragment.this.adapter.getData().size()) {
                            return;
                        }
                        selectedUser = FollowFriendsFragment.this.adapter.getData().get(position);
                        if (!DoubleClickUtils.isFastDoubleClick()) {
                            presenter.unfollowUser(getActivity(), selectedUser.getUserId());
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK)
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .asCustom(baseXpopup)
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });
        // Initial load, with page 1 and the switch unchecked unless its state was already set.
        presenter.loadFollowUsers(this, eachLikeChecked, page);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // The assignment resets the shared page to 1 and passes that 1 as the page argument.
        presenter.loadFollowUsers(this, eachLikeChecked, page = 1);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetTargetUsersResponse.UserListBean user = this.adapter.getData().get(position);
        NewUserDetailActivity.launch(getActivity(), user.getUserId());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Does nothing when this check fails.
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
            return;
        }
        GetTargetUsersResponse.UserListBean user = this.adapter.getData().get(position);
        // A party takes precedence over a live stream; a user in neither state opens a plain chat.
        if (user.isParting()) {
            Router.INSTANCE.routeToTalkLiveRoom(user.getPartyId());
        } else if (user.isLiving()) {
            LiveLauncher.openLiveById(getContext(), "" + user.getUserId());
        } else {
            ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(user.getUserId()), user.getNickName());
        }
    }

    private void onEachLikeChanged(CompoundButton check, boolean checked) {
        eachLikeChecked = checked;
        // autoRefresh runs the refresh listener, so onRefresh reloads page 1 with the new filter.
        refreshLayout.autoRefresh();
    }


    public final void __bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.rcv_follow);
        eachLikeSwitch = rootView.findViewById(R.id.each_like_sw);
    }

    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new FollowFriendsPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void showUserList(GetTargetUsersResponse response) {
        // Stops the refresh animation after a 100 ms delay, for both first and later pages.
        refreshLayout.finishRefresh(100);
        List<GetTargetUsersResponse.UserListBean> dataList = response.getUserList();
        if (page == 1) {
            // An empty first page clears the list and shows an empty view carrying its own
            // message.
            if (dataList.size() == 0) {
                adapter.setList(null);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                TextView textView = view.findViewById(R.id.tv_null);
                textView.setText("还没有您喜欢的人哟~");
                adapter.setEmptyView(view);
            } else {
                adapter.setList(response.getUserList());
                // A first page shorter than 10 is taken as the last one; for example 7 users end
                // load-more at once, and true hides the end footer.
                if (dataList.size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            // Recorded only for first-page results, not for load-more pages.
            PointReporter.instance.recordSimpleResultEvent("msg_friend_follow_fetch");
        } else {
            // A later page with no users ends load-more; otherwise the page is appended and
            // load-more may fire again.
            if (dataList.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.addData(dataList);
            }
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh(100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so the bus holds no reference to a
        // destroyed fragment.
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onUnfollowed() {
        // Removes the user stored at confirm time, matched by object rather than by position.
        adapter.remove(selectedUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only these two event types trigger a reload.
        if (event.getType() == 31 || event.getType() == 125) {
            LogUtils.e("修改备注后重新拉取消息==============");
            // Skips starting a second refresh while one is already running.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
