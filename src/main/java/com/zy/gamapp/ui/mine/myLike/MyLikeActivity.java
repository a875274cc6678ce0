/*
 * Shows a paged list of the users the current user follows, optionally narrowed by a switch, and
 * lets the user open a profile, join a party or live room, start a chat, or unfollow after a
 * confirmation dialog. The list loads need the presenter that initViews creates and attaches.
 * onCreate then wires the adapter and listeners and requests page 1, and the presenter answers
 * through showUserList, removeSelectedUser and stopRefreshAndLoad. The page and eachLike fields
 * are shared by every load call, and selectedUser carries the user picked for unfollowing until
 * the presenter asks for its removal.
 */
package com.zy.gamapp.ui.mine.myLike;

import android.graphics.Color;
import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import follow.FollowFriendsView;
import follow.FollowFriendsPresenter;

import app.live.LiveLauncher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.zy.gamapp.MyLikeDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.adapter.FollowFriendsAdapter;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.PointReporter;

import java.util.List;

public class MyLikeActivity extends BaseActivity<MyLikeDataBinding, FollowFriendsPresenter> implements FollowFriendsView {

    /**
     * Created in onCreate; every click handler reads its current data by adapter position, so
     * positions refer to whatever list is showing at click time.
     */
    public FollowFriendsAdapter followAdapter;
    /**
     * Passed to every load; only the switch changes it, and that also restarts at page 1.
     */
    public boolean eachLike;
    /**
     * One-based page of the last request; reset to 1 by onCreate, the switch and pull-to-refresh,
     * and pre-incremented by load-more, so showUserList sees the latest requested page rather than
     * the page the response belongs to.
     */
    public int page;
    /**
     * Set only when an unfollow is confirmed; removeSelectedUser later removes this same object
     * from the adapter.
     */
    public GetTargetUsersResponse.UserListBean selectedUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    public void initViews() {
        // Keeps an existing presenter, so it is attached again rather than replaced.
        if (presenter == null) {
            presenter = new FollowFriendsPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void showUserList(GetTargetUsersResponse response) {
        // Closes the refresh indicator after a 100 ms delay, whichever page arrived.
        binding.refreshLayout.finishRefresh(100);
        List<GetTargetUsersResponse.UserListBean> list = response.getUserList();
        // Page 1 replaces the whole list, while later pages are appended, or end paging when they
        // come back empty.
        if (page == 1) {
            //第一页
            if (list.size() == 0) {
                // Clears the rows before setting the empty view, so the message shows instead of
                // stale users.
                followAdapter.setList(null);
                View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_search, null);
                TextView tv = emptyView.findViewById(R.id.tv_null);
                tv.setText("还没有您喜欢的人哟~");
                followAdapter.setEmptyView(emptyView);
            } else {
                followAdapter.setList(response.getUserList());
                // A first page shorter than 10 means no more pages; for example 7 users ends
                // load-more at once and hides its footer.
                if (list.size() < 10) {
                    followAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            PointReporter.instance.recordSimpleResultEvent("msg_friend_follow_fetch");
        } else {
            // An empty later page ends paging; otherwise the load-more state is reset and the rows
            // are appended.
            if (list.size() == 0) {
                followAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                followAdapter.getLoadMoreModule().loadMoreComplete();
                followAdapter.addData(list);
            }
        }


    }

    @Override
    public void removeSelectedUser() {
        // Removes by object, so it depends on selectedUser still being the instance that is held
        // in the adapter's data.
        followAdapter.remove(selectedUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.likeRv.setLayoutManager(new LinearLayoutManager(this));
        followAdapter = new FollowFriendsAdapter();
        binding.likeRv.setAdapter(followAdapter);
        initRefreshListener();


        // Opens the profile of the tapped user by user id.
        followAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewUserDetailActivity.launch(this, followAdapter.getData().get(position).getUserId());
        });

        followAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GetTargetUsersResponse.UserListBean userListBean = followAdapter.getData().get(position);
            // Party takes precedence over live: a user flagged as both goes to the party room, and
            // a user with neither flag opens a chat with type 1 and their nickname.
            if (userListBean.isParting()) {
                Router.INSTANCE.routeToTalkLiveRoom(userListBean.getPartyId());
            } else if (userListBean.isLiving()) {
                LiveLauncher.openLiveById(this, "" + userListBean.getUserId());
            } else {
                ChatActivity.openChatSimple(MyLikeActivity.this, 1, String.valueOf(userListBean.getUserId()), userListBean.getNickName());
            }
        });
        // Changing the filter restarts at page 1, and page 1 replaces the list, so rows from the
        // old filter are dropped.
        binding.eachLikeSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            eachLike = isChecked;
            page = 1;
            presenter.loadFollowUsers(this, eachLike, page);
        });

        followAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The long press only opens a confirmation dialog; the unfollow request is sent
                // from its confirm button.
                BaseXpopup baseXpopup = new BaseXpopup(MyLikeActivity.this);
                baseXpopup.setContent("是否取消关注？");
                baseXpopup.setTitle("");
                baseXpopup.setCancelText("再想想");
                baseXpopup.setConfirmText("确定");
                baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                    @Override
                    public void onConfirm() {
                      // The position was captured at long-press time, so it is checked against the
                      // current list size before use, since the list may have changed while the
                      // dialog was open.
                      if (followAdapter.getData().size() > position) {
                                selectedUser = followAdapter.getData().get(position);
                                // Rapid repeated confirms are dropped, so only one cancel request
                                // goes out.
                                if (!DoubleClickUtils.isFastDoubleClick()) {
                                    presenter.cancelFollow(MyLikeActivity.this, selectedUser.getUserId());
                                }
                            }

                    }

                    @Override
                    public void cancel() {

                    }
                });
                new XPopup
                        .Builder(MyLikeActivity.this)
                        .navigationBarColor(Color.BLACK)
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .asCustom(baseXpopup)
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });

        // Initial load uses the current eachLike value, false unless already set.
        page = 1;
        presenter.loadFollowUsers(this, eachLike, page);

        binding.backBtn.setOnClickListener(view -> {
            onBackPressed();
        });

    }

    /**
     * Pull-to-refresh reloads page 1, and load-more requests the next page; both close their
     * indicator after 1000 ms regardless of the response.
     */
    public final void initRefreshListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull @NonNull RefreshLayout refreshLayout) {
                // Pre-increment, so after the first page the request is for page 2 and the field
                // already holds 2 when the response arrives.
                presenter.loadFollowUsers(MyLikeActivity.this, eachLike, ++page);
                binding.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NotNull @NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadFollowUsers(MyLikeActivity.this, eachLike, page);
                binding.refreshLayout.finishRefresh(1000);
            }
        });
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MyLikeActivity.class);
        return intent;
    }

    @Override
    public void onLoadError() {
    }

    /**
     * Ends both indicators immediately, for responses that do not go through showUserList.
     */
    @Override
    public void stopRefreshAndLoad() {
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();

    }
}
