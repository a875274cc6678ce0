/*
 * Shows the users who like the current user in a paged, pull-to-refresh list, with a switch that
 * narrows it to mutual likes. Every load goes through WhoLikePresenter.loadWhoLikeMe with the
 * current eachLike flag and page, and the presenter reports back through the LikeView callbacks.
 * showUserList reads the shared page field to decide between replacing and appending rows. Like
 * button taps call likeUser or unlikeUser with the row position; the success callbacks update that
 * row and broadcast the change on the event bus.
 */
package com.zy.gamapp.ui.mine.wholikeme;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import eventbus.EventBusHelper;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import presenter.LikeView;
import presenter.WhoLikePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.R;
import com.zy.gamapp.WhoLikeDataBinding;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.PointReporter;

import java.util.HashMap;
import java.util.Map;

public class WhoLikeMeActivity extends BaseActivity<WhoLikeDataBinding, WhoLikePresenter> implements LikeView {
    public static Intent newIntent(Context context){
        Intent intent   = new Intent(context,WhoLikeMeActivity.class);
        return intent;
    }

    /**
     * Current state of the mutual-like switch, sent with every list request.
     */
    public boolean eachLike;

    /**
     * One-based page number shared by all load paths. Refresh, the switch and the first load reset
     * it to 1, load-more increments it, and showUserList treats any value above 1 as an append.
     */
    public int page =1;


    public WhoLikeAdapter likeAdapter;


    public GetTargetUsersResponse userResponse;

    /**
     * Last row the user tapped or toggled.
     */
    public  GetTargetUsersResponse.UserListBean selectedUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_who_like;
    }

    @Override
    public void initViews() {
        // Creates the presenter if none exists yet, then attaches this activity so presenter
        // results arrive in showUserList and the like callbacks.
        if(null == presenter){
            presenter =new WhoLikePresenter();
        }
        presenter.onAttach(this);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


         /*
        设置RecyclerView的布局
         */
        binding.likeRv.setLayoutManager(new LinearLayoutManager(this));


        likeAdapter = new WhoLikeAdapter();


        binding.likeRv.setAdapter(likeAdapter);


        /**
         * 设置刷新和加载功能。
         */
        setupRefreshLayout();


        /**
         * 设置列表数据的子项点击事件。
         */
        likeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Row tap opens the detail screen of that user.
            selectedUser = (GetTargetUsersResponse.UserListBean) adapter.getData().get(position);
            NewUserDetailActivity.launch(this, selectedUser.getUserId());
        });

        /**
         * 设置列表数据的子项中的额外点击事件。
         */
        likeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            /**
             * 当列表数据的子项中的额外点击事件被触发时调用的方法。
             *
             * @param adapter 代表适配器。
             * @param view 代表视图。
             * @param position 代表位置。
             */
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {


                // Only iv_like is registered as a child click view, so this runs for like button
                // taps. The position is passed on so the success callback can update the same row.
                selectedUser = likeAdapter.getData().get(position);

                // Toggles: an already liked user is unliked, otherwise liked.
                if (selectedUser.isMyLike()) {
                    presenter.unlikeUser(WhoLikeMeActivity.this, selectedUser.getUserId(), position);
                } else {
                    presenter.likeUser(WhoLikeMeActivity.this, selectedUser.getUserId(), position);

                }

            }
        });

        binding.eachLikeSw.setOnCheckedChangeListener((compoundButton, b) -> {

            eachLike = b;
            // The assignment inside the argument resets page to 1 and sends 1, so toggling always
            // reloads from the first page.
            presenter.loadWhoLikeMe(this, eachLike, page = 1);
            /*
            显示加载提示
             */
            showLoading();
        });


        // Initial load with the switch off (eachLike defaults to false) and page 1.
        presenter.loadWhoLikeMe(this, eachLike, page = 1);


        binding.backBtn.setOnClickListener(this::onBackClicked);



    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * 初始化刷新布局。
     */
    public final void setupRefreshLayout() {
        /**
         * 设置刷新和加载监听器。
         */
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 当触发刷新操作时调用的方法。
             *
             * @param refreshLayout 代表刷新的布局。
             */
            @Override
            public void onRefresh(@androidx.annotation.NonNull @NotNull RefreshLayout refreshLayout) {
                // Pull to refresh starts over at page 1, so the result replaces the list.
                presenter.loadWhoLikeMe(WhoLikeMeActivity.this, eachLike, page = 1);

                /**
                 * 延迟1000毫秒后结束刷新。
                 */
                binding.refreshLayout.finishRefresh(1000);
            }

            /**
             * 当触发加载操作时调用的方法。
             *
             * @param refreshLayout 代表刷新的布局。
             */
            @Override
            public void onLoadMore(@androidx.annotation.NonNull @NotNull RefreshLayout refreshLayout) {
                // Pre-increment moves page to the next value before sending it, e.g. from 1 the
                // request asks for page 2 and showUserList then appends.
                presenter.loadWhoLikeMe(WhoLikeMeActivity.this, eachLike, ++page);

                /**
                 * 延迟1000毫秒后结束加载。
                 */
                binding.refreshLayout.finishLoadMore(1000);
            }
        });
    }



    /**
     * 显示喜欢我的用户列表。
     *
     * @param getTargetUsersResponse 代表用户列表的响应对象。
     */
    @Override
    public void showUserList(GetTargetUsersResponse getTargetUsersResponse) {
       // Both indicators are stopped because the response may answer either a refresh or a
       // load-more.
       binding.refreshLayout.finishRefresh();

        binding.refreshLayout.finishLoadMore();

        /**
         * 隐藏加载提示信息。
         */
        hideLoading();
        // A response with a non-null user list is shown; a null response or a null list falls
        // through to the empty state below.
        if (null != getTargetUsersResponse && null != getTargetUsersResponse.getUserList()) {
            /**
             * 加载更多时在适配器中追加数据。
             */
            if (page > 1) {
                // Later pages are appended to the rows already shown.
                likeAdapter.addData(getTargetUsersResponse.getUserList());
            } else {
                // For a first page, a fetch event is recorded before the list is replaced.
                PointReporter.instance.recordSimpleResultEvent("msg_friend_fans_fetch");
                // For an empty first page, the empty view is installed; the setList call after it
                // then shows that empty view because the list has no rows.
                if (getTargetUsersResponse.getUserList() == null || getTargetUsersResponse.getUserList().size() == 0) {
                    likeAdapter.setList(null);
                    View emprtView =
                            LayoutInflater.from(WhoLikeMeActivity.this).inflate(R.layout.item_empty_search, null);
                    TextView emptyText = emprtView.findViewById(R.id.tv_null);
                    emptyText.setText("还没有粉丝哟~");
                    likeAdapter.setEmptyView(emprtView);
                }
                likeAdapter.setList(getTargetUsersResponse.getUserList());

            }
        } else {
            // A null response or list clears the rows and shows the same no-fans empty view.
            likeAdapter.setList(null);
            View emprtView =
                    LayoutInflater.from(WhoLikeMeActivity.this).inflate(R.layout.item_empty_search, null);
            TextView emptyText = emprtView.findViewById(R.id.tv_null);
            emptyText.setText("还没有粉丝哟~");
            likeAdapter.setEmptyView(emprtView);
        }
    }

    @Override
    public void onLikeSuccess(int position) {
        // Marks the row's model as liked, then rebinds with a payload so only its icon changes. It
        // then posts event 54 carrying the user id as a string and like=true, so other screens can
        // sync.
        likeAdapter.getItem(position).setMyLike(true);
       likeAdapter.notifyItemChanged(position,"wholike");
        Map<String,Object> map = new HashMap<>();
       map.put("targetId",""+likeAdapter.getItem(position).getUserId());
       map.put("like",true);
       MessageEvent messageEvent = new MessageEvent(54,map);
         EventBusHelper.getDefault().post(messageEvent);

    }

    @Override
    public void onDislikeSuccess(int position) {
        // Same as onLikeSuccess but clears the like flag and posts like=false.
        likeAdapter.getItem(position).setMyLike(false);
        likeAdapter.notifyItemChanged(position,"wholike");
        Map<String,Object> map = new HashMap<>();
        map.put("targetId",""+likeAdapter.getItem(position).getUserId());
        map.put("like",false);
        MessageEvent messageEvent = new MessageEvent(54,map);
        EventBusHelper.getDefault().post(messageEvent);

    }


}
