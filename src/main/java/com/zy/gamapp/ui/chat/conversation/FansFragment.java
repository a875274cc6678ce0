/*
 * Shows a paged list of users from WhoLikePresenter, with a switch that changes the flag sent with
 * each request. Pull-to-refresh resets page to 1 and load-more raises it. showUserList appends for
 * later pages and replaces the list, or shows the empty view, for the first page. Row buttons call
 * like or unlike with the row position. The callbacks update that row and post MessageEvent 54
 * with targetId and like. The fragment registers on the event bus and refreshes when an event of
 * type 125 arrives.
 */
package com.zy.gamapp.ui.chat.conversation;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import presenter.LikeView;
import presenter.WhoLikePresenter;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.FansDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.adapter.FansAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class FansFragment extends BaseFragment<FansDataBinding, WhoLikePresenter> implements LikeView {

    /**
     * 1 means the first page: showUserList then replaces the list instead of appending.
     */
    public int page = 1;
    public FansAdapter adapter;
    /**
     * Sent with every loadWhoLikeMe call; changed only by the switch.
     */
    public boolean isEachLike;

    /**
     * Set on tap to the user of the tapped row; the like callbacks update the row at their own
     * position instead.
     */
    public GetTargetUsersResponse.UserListBean currentUser;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    public void bindPresenter() {
        // Reuses an existing presenter and only attaches this view to it.
        if (presenter == null) {
            presenter = new WhoLikePresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * autoRefresh goes through onRefresh, which resets page to 1 and reloads with the new flag.
     */
    private void onEachLikeChanged(CompoundButton buttonView, boolean isChecked) {

        isEachLike = isChecked;
        dataBinding.refreshLayout.autoRefresh();

    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentUser = (GetTargetUsersResponse.UserListBean) adapter.getData().get(position);
        NewUserDetailActivity.launch(getContext(), currentUser.getUserId());
    }


    /**
     * p is the position that was passed to the presenter at tap time, so that same row is updated.
     * The payload "like" asks the adapter for a partial rebind, and the posted targetId is the
     * user id as a string.
     */
    @Override
    public void onDislikeSuccess(int p) {
        adapter.getItem(p).setMyLike(false);
        adapter.notifyItemChanged(p, "like");
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("targetId", "" + adapter.getItem(p).getUserId());
        mParams.put("like", false);
        EventBusHelper.getInstance().postEvent(new MessageEvent(54, mParams));
    }

    /**
     * Same as onDislikeSuccess, but marks the row liked and posts like as true.
     */
    @Override
    public void onLikeSuccess(int p) {
        adapter.getItem(p).setMyLike(true);
        adapter.notifyItemChanged(p, "like");

        Map<String, Object> mParams = new HashMap<>();
        mParams.put("targetId", "" + adapter.getItem(p).getUserId());
        mParams.put("like", true);
        EventBusHelper.getInstance().postEvent(new MessageEvent(54, mParams));
    }

    @Override
    public void showUserList(GetTargetUsersResponse listResponse) {
        dataBinding.refreshLayout.finishLoadMore();
        dataBinding.refreshLayout.finishRefresh();


        if (listResponse != null && listResponse.getUserList() != null) {
            GetTargetUsersResponse userListResponse = listResponse;
            // Any page above 1 is treated as more data, so a refresh must set page back to 1
            // before it requests.
            if (page > 1) {
                adapter.addData(listResponse.getUserList());
            } else {

                PointReporter.instance.recordSimpleResultEvent("msg_friend_fans_fetch");

                if (userListResponse.getUserList() == null || userListResponse.getUserList().size() == 0) {
                    adapter.setList(null);
                    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                    TextView tv_account = emptyView.findViewById(R.id.tv_null);
                    tv_account.setText("还没有粉丝哟~");
                    adapter.setEmptyView(emptyView);
                }

                // For an empty list this runs after the empty view is set, and the empty view
                // stays visible.
                adapter.setList(userListResponse.getUserList());


            }

        } else {
            adapter.setList(null);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
            TextView tv_account = emptyView.findViewById(R.id.tv_null);
            tv_account.setText("还没有粉丝哟~");
            adapter.setEmptyView(emptyView);
        }
    }


    /**
     * Only events of type 125 act here. A refresh that is already running is not restarted, which
     * avoids a second first-page load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 125) {

            LogUtils.e("修改备注后重新拉取消息==============");
            if (!dataBinding.refreshLayout.isRefreshing()) {
                dataBinding.refreshLayout.autoRefresh();
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        EventBusHelper.getInstance().register(this);

        dataBinding.likeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter();
        dataBinding.likeRv.setAdapter(adapter);
        initRefresh();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Without the check passing, nothing is sent and the row stays as it is.
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                // Reads the row's current like state to decide between unlike and like.
                currentUser = FansFragment.this.adapter.getData().get(position);
                if (currentUser.isMyLike()) {
                    presenter.unlikeUser(FansFragment.this, currentUser.getUserId(), position);
                } else {
                    presenter.likeUser(FansFragment.this, currentUser.getUserId(), position);
                }
            }
        });

        dataBinding.eachLikeSw.setOnCheckedChangeListener(this::onEachLikeChanged);
        // The assignment sets page to 1 and sends it in one step for the first load.
        presenter.loadWhoLikeMe(this,isEachLike,page = 1);
    }


    /**
     * The refresh layout calls these two handlers. Each one also closes its own indicator after
     * 1000 ms, whether or not showUserList has run yet.
     */
    public final void initRefresh(){
        dataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull @NonNull RefreshLayout refreshLayout) {
                // Pre-increment, so from page 1 this requests page 2 and page keeps that value.
                presenter.loadWhoLikeMe(FansFragment.this, isEachLike, ++page);
                if (dataBinding != null) {
                    dataBinding.refreshLayout.finishLoadMore(1000);
                }
            }
            @Override
            public void onRefresh(@NotNull @NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadWhoLikeMe(FansFragment.this, isEachLike, page);
                if (dataBinding != null) {
                    dataBinding.refreshLayout.finishRefresh(1000);
                }
            }
        });
    }
}
