/*
 * Shows the user's close friends as a paged list that can be sorted and filtered to online users.
 * Every load goes through presenter.loadNetizens with a refresh flag plus the shared sortType and
 * onlyOnline fields, and showCloseFriends either replaces or appends depending on that flag. The
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroy, and it refreshes
 * on matching events. A long press opens a delete dialog, and confirming it passes the position to
 * presenter.updateTargetUser; removeFriend later drops that index.
 */
package com.zy.gamapp.ui.chat.conversation;

import com.zy.gamapp.dialogs.ButtonClickListener;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.conversation.CloseFriendsView;
import app.conversation.NetizenListPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.databinding.FragmentCloseFriendsBinding;
import com.zy.gamapp.dialogs.DeleteFriendDialog;
import com.zy.gamapp.dialogs.FriendFilterDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.CloseFriendsResponse;
import com.zy.gamapp.ui.adapter.CloseFriendsAdapter;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 会话首页的密友列表
 *
 */
public class CloseFriendsFragment extends BaseFragment<FragmentCloseFriendsBinding, NetizenListPresenter> implements CloseFriendsView {

    /**
     * Created in onViewCreated; hasFriends checks for null because it may be called before then.
     */
    public CloseFriendsAdapter adapter;
    //按在线筛选排序
    public int onlyOnline = 0;
    //查询类型
    public int sortType = 1;
    // 记录点击的item位置
    public int selectedPosition;
    /**
     * Replaced by a new dialog on each long press.
     */
    public DeleteFriendDialog deleteDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_close_friends;
    }


    @Override
    public void showCloseFriends(List<CloseFriendsResponse.UserNetizen> netizenList, boolean isRefresh) {
        // A refresh replaces the list; a null or empty result shows the placeholder layout
        // instead.
        if (isRefresh) {
            if (netizenList == null || netizenList.size() == 0) {
                adapter.setList(null);
                adapter.setEmptyView(R.layout.item_close_friends_null);
            } else {
                adapter.setList(netizenList);
                EventBusHelper.getInstance().post(new MessageEvent(22));
                // A first page with fewer than 10 entries ends load-more at once, e.g. 7 entries;
                // with 10 entries, load-more stays active.
                if (netizenList.size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            PointReporter.instance.recordSimpleResultEvent("msg_friend_friend_fetch");
        } else {
            // The load-more path expects a non-null list; an empty one ends loading and a
            // non-empty one is appended.
            if (netizenList.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.addData(netizenList);
                EventBusHelper.getInstance().post(new MessageEvent(22));
            }
        }
        // Runs on every path so the pull-to-refresh indicator always closes after 100 ms.
        dataBinding.refreshLayout.finishRefresh(100);
    }

    @Override
    public void showCloseFriendsEmpty() {
        dataBinding.refreshLayout.finishRefresh(100);
    }

    public boolean hasFriends() {
        return adapter != null && adapter.getData().size() > 0;
    }

    public void showSortDialog() {
        // Ignores a rapid second tap so two filter popups are not stacked.
        if (DoubleClickUtils.isFastDoubleClick())
            return;

        FriendFilterDialog popup = new FriendFilterDialog(getContext());
        popup.setSortType(sortType);
        popup.setFilterListener(new FriendFilterDialog.FilterListener() {
            @Override
            public void onFilterSelected(int position, String label) {
                // The VIP flag is read from preferences keyed by the current user id. Without it,
                // position 3 shows the buy dialog and neither the sort nor the label changes.
                if (position == 3 && !SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_vip")) {
                    // Restores the dim background before the buy dialog, since it was made
                    // transparent for the filter popup.
                    XPopup.setShadowBgColor(Color.parseColor("#99000000"));
                    DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
                    return;
                }
                applySort(position);
                dataBinding.tvSort.setText(label);
            }

            @Override
            public void dismiss() {
                XPopup.setShadowBgColor(Color.parseColor("#99000000"));
            }
        });

        // The filter popup, anchored at ivSort, shows without a dim shadow; dismiss restores it.
        XPopup.setShadowBgColor(Color.argb(0, 0, 0, 0));
        new XPopup.Builder(getContext())
                .atView(dataBinding.ivSort)
                .setPopupCallback(new ButtonClickListener(null, 0))
                .navigationBarColor(Color.BLACK)
                .asCustom(popup)
                .show();
    }

    public void confirmDelete(int pos) {
        deleteDialog = new DeleteFriendDialog(getContext());
        // The callback captures pos, so deleteFriend checks the index again when the user
        // confirms.
        deleteDialog.setCallback(() -> deleteFriend(pos));
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    @Override
    public void removeFriend(int position) {
        CloseFriendsAdapter adapter = this.adapter;
        // Removes by index and redraws the whole list.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    public void applySort(int position) {
        sortType = position;
        // A sort change reloads as a refresh, keeping the online filter.
        presenter.loadNetizens(getActivity(), true, sortType, onlyOnline);
    }

    //------------------------------------------------logic------------------------------------------------
    @Override
    public void bindPresenter() {
        // onAttach runs only when the presenter is first created here.
        if (presenter == null) {
            presenter = new NetizenListPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Not sticky, so only events posted while registered count. Type 31 or 125 starts an auto
     * refresh, which goes through onRefreshRequested, unless one is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 31
                || event.getType() == 125) {
            LogUtils.e("修改备注后重新拉取消息==============");
            // 重新请求密友列表
            if (!dataBinding.refreshLayout.isRefreshing()) {
                dataBinding.refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // 设置RecyclerView
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CloseFriendsAdapter();
        dataBinding.recyclerView.setAdapter(adapter);

        // 加载数据
        presenter.loadNetizens(getActivity(), true, sortType, onlyOnline);

        // 上拉加载
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMoreNetizens();
        });

        // 下拉刷新
        dataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });

        // item点击事件
        adapter.setOnItemClickListener((adapter, view12, position) -> {
            onFriendItemClick(adapter, view12, position);
        });

        // The lambda reports the long press as consumed whatever onFriendLongClick returns.
        adapter.setOnItemLongClickListener((adapter, view12, position) -> {
            onFriendLongClick(adapter, view12, position);
            return true;
        });

        // 筛选在线
        dataBinding.onlyOnlineSw.setOnCheckedChangeListener((v, isChecked) -> onOnlineCheckedChanged(v, isChecked));
        // 筛选密友
        dataBinding.ivSort.setOnClickListener(v -> onSortClick(v));
    }


    private void onOnlineCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            onlyOnline = 1;
        } else {
            onlyOnline = 0;
        }
        // Toggling the switch reloads from the first page with the current sortType.
        presenter.loadNetizens(getActivity(), true, sortType, onlyOnline);
    }

    private void onSortClick(View v) {
        showSortDialog();
    }

    /**
     * 下拉刷新回调。
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        presenter.loadNetizens(getActivity(), true, sortType, onlyOnline);
    }

    /**
     * 加载更多密友列表。
     */
    private void loadMoreNetizens() {
        // false makes showCloseFriends append the result to the list.
        presenter.loadNetizens(getActivity(), false, sortType, onlyOnline);
    }

    /**
     * 密友列表item的点击事件。
     */
    private void onFriendItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opening a chat requires the model and certification check to pass.
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
            return;
        }
        this.selectedPosition = position;
        CloseFriendsResponse.UserNetizen userNetizen = this.adapter.getData().get(position);
        ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(userNetizen.getToUserId()), userNetizen.getToUserName());
    }

    private boolean onFriendLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        confirmDelete(position);
        return false;
    }

    /**
     * 删除
     */
    private void deleteFriend(int pos) {
        // The list may have shrunk while the dialog was open, so a position past the end is
        // skipped.
        if (pos >= adapter.getData().size()) return;
        String targetId = adapter.getData().get(pos).getToUserId();
        // The position is sent along so that removeFriend can drop the same index afterwards.
        presenter.updateTargetUser(this, targetId, pos);
    }
}
