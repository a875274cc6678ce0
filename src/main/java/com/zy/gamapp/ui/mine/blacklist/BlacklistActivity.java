/*
 * Shows the user's blacklist as a paged list and lets them remove entries or open a user's
 * profile. onCreate sets up the adapter, load-more listener and confirmation popup, then asks the
 * presenter for page 1. Scrolling to the end bumps pageNum and requests the next page, and
 * showUserList either replaces, appends or ends the list. Tapping a row's remove button stores its
 * position in clickedPosition and opens the popup. Confirming sends that row's user id to the
 * presenter, and onRemoveSuccess later drops the row with that id.
 */
package com.zy.gamapp.ui.mine.blacklist;

import android.graphics.Color;
import mvp.BlackListPresenter;
import mvp.BlackListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.BlacklistDataBinding;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;

public class BlacklistActivity extends BaseActivity<BlacklistDataBinding, BlackListPresenter> implements BlackListView {

    public BlacklistAdapter adapter;
    public BaseXpopup popup;
    public int clickedPosition = -1;
    /**
     * Last page requested, starting at 1. showUserList reads it to tell a first page from a later
     * one.
     */
    public int pageNum = 1;

    private void loadNextPage() {
        // Pre-increment, so the first scroll after page 1 requests page 2 and pageNum already
        // holds 2 when that result arrives.
        presenter.loadBlackList(this, ++pageNum);
    }

    public final void initLoadMore() {
        // Needs the adapter from initRecyclerView, so onCreate calls that first.
        adapter.getLoadMoreModule().setOnLoadMoreListener(BlacklistActivity.this::loadNextPage);
    }

    public final void initPopup() {
        popup = new BaseXpopup(this);
        popup.setContent("是否移出黑名单");
        popup.setTitle("温馨提示");
        popup.setCancelText("取消");
        popup.setConfirmText("确认");
        popup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // Remove the user whose remove button was tapped
                if (adapter.getData() != null && adapter.getData().size() > clickedPosition) {
                    GetTargetUsersResponse.UserListBean bean = adapter.getData().get(clickedPosition);
                    presenter.removeFromBlacklist(BlacklistActivity.this, bean.getTargetUserId());
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    public static Intent getStartIntent(Context context){
        return new Intent(context, BlacklistActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void initViews() {
        // Creates a presenter only when none is set, then attaches this activity as its view.
        if (presenter == null){
            presenter = new BlackListPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolBar.toolbarTitle.setText("黑名单");
        initRecyclerView();
        initLoadMore();
        initPopup();

        // First request uses pageNum 1, so the result replaces the adapter's list.
        presenter.loadBlackList(this, pageNum);

        binding.toolBar.toolbarBackAll.setOnClickListener(v -> close());
    }

    public void close() {
        finish();
    }

    @Override
    public void showUserList(GetTargetUsersResponse response) {
        // A non-empty page 1 replaces the data and any later non-empty page is appended. An empty
        // or null list on any page calls loadMoreEnd, e.g. page 1 with 20 users then page 2 with
        // none stops further loading.
        if (pageNum == 1 && response.getUserList() != null && response.getUserList().size() > 0) {
            adapter.setList(response.getUserList());
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (response.getUserList() != null && response.getUserList().size() > 0) {
            adapter.addData(response.getUserList());
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRemoveSuccess(long targetUserId) {
        // The row is found by the user whose removal succeeded, so a second row confirmed before
        // this arrives does not change which row is dropped.
        for (GetTargetUsersResponse.UserListBean bean : adapter.getData()) {
            if (bean.getTargetUserId() == targetUserId) {
                adapter.remove(bean);
                break;
            }
        }
    }

    public final void initRecyclerView() {
        binding.blackListRv.setLayoutManager(new LinearLayoutManager(BlacklistActivity.this));
        adapter = new BlacklistAdapter();
        binding.blackListRv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_search);
        // Child clicks come only from the remove button the adapter registers. Plain row clicks
        // open the profile.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Taps within 500 ms of the last one are ignored, so one row cannot open the popup twice.
        if (!DoubleClickUtils.isFastDoubleClickL(500L)) {
            clickedPosition = position;
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(popup).show();
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Uses the field adapter, since the parameter of the same name has a wildcard type, and
        // opens the profile of the tapped row's user.
        NewUserDetailActivity.launch(BlacklistActivity.this, this.adapter.getItem(position).getTargetUserId());
    }
}
