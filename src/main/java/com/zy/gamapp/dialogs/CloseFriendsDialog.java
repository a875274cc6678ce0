/*
 * Shows a paged list of close friends and lets the user pick one to hand back through a callback.
 * onCreate binds the views, loads page 1 and wires the adapter's load-more to loadNextPage, which
 * increments pageNum and requests the next page. Each network reply goes through
 * handleNetizenResponse, which replaces or appends rows and sets the load-more state. Tapping a
 * row stores it in selectedUser, and the confirm button passes that user to the callback before
 * dismissing. Pull-to-refresh is disabled, so load-more is the only way to fetch more pages.
 */
package com.zy.gamapp.dialogs;

import eventbus.EventBusHelper;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.CloseFriendsResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.adapter.CloseFriendsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CloseFriendsDialog extends BasePopupView {

    public TextView confirmButton;
    public RecyclerView recyclerView;
    public CloseFriendsAdapter adapter;
    /**
     * The last row the user tapped; it stays null until a row is tapped, and in that case confirm
     * dismisses without calling the callback.
     */
    public CloseFriendsResponse.UserNetizen selectedUser;
    public UserSelectCallback callback;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public ImageView backButton;
    public String userId; // 传入的userId参数
    /**
     * sortType and onLine are sent with every page request, so setting them before onCreate
     * changes the first load.
     */
    public int sortType = 1;
    public int onLine = 0;
    /**
     * The highest page requested so far; load-more increments it before each request, and a failed
     * request rolls it back.
     */
    public int pageNum = 1;

    public List<CloseFriendsResponse.UserNetizen> netizens = new ArrayList<>();

    public interface UserSelectCallback {
        void onUserSelected(CloseFriendsResponse.UserNetizen user);
    }

    public CloseFriendsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_close_friends;
    }
    @Override
    public int getInnerLayoutId(){
        return R.layout.dialog_close_friends;
    }

    public final void initViews() {
        confirmButton = findViewById(R.id.confirm_btn);
         recyclerView = findViewById(R.id.recyclerView);
         refreshLayout = findViewById(R.id.refreshLayout);
        backButton = findViewById(R.id.toolbar_back_all);
        titleView=findViewById(R.id.toolbar_title);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        titleView.setText("亲密关系");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CloseFriendsAdapter();
        adapter.setAnimationEnable(true);
        recyclerView.setAdapter(adapter);
        // The page counter is reset here so that reopening the popup starts again from the first
        // page.
        pageNum=1;
        loadNetizens(1);
        // With this off, load-more does not fire while page 1 has too few rows to fill the screen;
        // the short-page check in handleNetizenResponse then ends paging.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter,view,i));
        refreshLayout.setEnableRefresh(false);
        confirmButton.setOnClickListener(v -> {
            if (callback != null && selectedUser != null) {
                callback.onUserSelected(selectedUser);
            }
            dismiss();
        });

        backButton.setOnClickListener(v -> dismiss());
    }

    private void loadNextPage(){
        pageNum++;
        loadNetizens(pageNum);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The row is read from the adapter's current data, so the position must match what is on
        // screen.
        selectedUser = adapter.getData().get(i);
        // The tapped position is passed to the adapter so it can mark that row as the selected
        // one.
        adapter.setPosition(i);
    }


    public void loadNetizens(int pageNUm) {
        ArrayMap<String, Object> body=new ArrayMap<>();
        body.put("pageNum",pageNUm);
        body.put("sortType",sortType);
        body.put("onLine",onLine);
        // The context is cast to LifecycleOwner, so the popup must be built with a context that
        // implements it, such as an activity.
        NetUtils.<CloseFriendsResponse>postImData(((LifecycleOwner)getContext()), 50, "netizen",
                body,CloseFriendsResponse.class, new ResultCallback<CloseFriendsResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.toastShortMessage(msg);
                        // The counter is rolled back only when the failed page is still the latest
                        // one requested, so the next load-more retries it. For example, if page 3
                        // fails, pageNum goes from 3 back to 2, and the next load-more asks for 3
                        // again.
                        if (pageNUm > 1 && pageNUm == pageNum) {
                            pageNum--;
                        }
                        adapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onServerFailure(int code, String message) {
                        super.onServerFailure(code, message);
                        ToastUtil.toastShortMessage(message);
                    }

                    @Override
                    public void onSuccess(CloseFriendsResponse response) {
                        // The requested page number from this call is passed on, not the shared
                        // pageNum field, so a late reply is still handled as the page it was for.
                        CloseFriendsDialog.currentSuccess(CloseFriendsDialog.this, response.getResponseBean(),pageNUm);
                    }
                });
    }

    public static void currentSuccess(CloseFriendsDialog dialog, CloseFriendsResponse result, int pageNum) {
        dialog.handleNetizenResponse(result, pageNum);
    }

    public final void handleNetizenResponse(CloseFriendsResponse data, int pageNum) {
        // The refresh indicator is finished even though refresh is disabled, so the layout is
        // never left showing a loading state.
        refreshLayout.finishRefresh(100);
        // Only a non-empty list counts as data; a null body, a null list or an empty list all go
        // to the end-of-data branch.
        if (data != null && data.getUserNetizen() != null && !(data.getUserNetizen().size()==0)) {
            adapter.getLoadMoreModule().loadMoreComplete();
            if (pageNum == 1) {
                // Page 1 replaces the whole list, so stale rows from an earlier open are dropped.
                adapter.setList(data.getUserNetizen());
                EventBusHelper.getDefault().post(new MessageEvent(22));
                // A first page with fewer than 10 rows is taken as the whole result; for example,
                // 7 rows ends paging right away.
                if (data.getUserNetizen().size() < 10) {
                    //代表全部加载完毕了
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            } else {
                if (data.getUserNetizen().size() == 0) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // Later pages are appended after the rows already shown.
                    adapter.addData(data.getUserNetizen());
                    EventBusHelper.getDefault().post(new MessageEvent(22));
                }
            }
        } else {
            // The empty view is shown only when nothing has been loaded; an empty later page
            // leaves the existing rows in place.
            if(adapter != null&&adapter.getData().isEmpty()) {
                adapter.setEmptyView(R.layout.item_empty_search);
                adapter.setList(null);
            }
            // No further pages are requested once a page comes back empty.
            adapter.getLoadMoreModule().loadMoreEnd();

        }
    }

    public void setCallback(UserSelectCallback callback) {
        this.callback = callback;
    }

    public void setUserId(String id) {
        this.userId = id;
    }
}
