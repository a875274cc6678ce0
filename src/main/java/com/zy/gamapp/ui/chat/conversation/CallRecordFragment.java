/*
 * Shows the user's call history in a paged list, and for users whose isMan() is true it can show a
 * recommendation list in place of the history. Each load goes through presenter.loadCallRecords
 * with pageNumber, and showCallRecords reads that same field to decide between replacing and
 * appending, so pageNumber is state shared by the request and response paths. Page 1 is requested
 * on view creation, on pull-to-refresh and on a matching sticky event. Load-more requests the next
 * page. Taps either open a chat or start a call through TRTCCallHelper. A long press opens a
 * confirm dialog whose listener reaches the presenter through onDeleteConfirmed and deleteRecord.
 */
package com.zy.gamapp.ui.chat.conversation;

import android.graphics.Color;
import org.jetbrains.annotations.NotNull;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.conversation.CallRecordConfirmListener;
import app.conversation.CallRecordPresenter;
import app.conversation.CallRecordView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.CallRecordDataViewBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.ui.adapter.CallRecommendAdapter;
import com.zy.gamapp.ui.adapter.CallRecordAdapter;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 通话记录view层，加载通话记录与推荐数据
 */
public class CallRecordFragment extends BaseFragment<CallRecordDataViewBinding, CallRecordPresenter> implements CallRecordView {

    /**
     * Created in onViewCreated, so every view callback assumes onViewCreated has already run;
     * removeRecord also removes items from it.
     */
    public CallRecordAdapter recordAdapter;
    public CallRecommendAdapter recommendAdapter;
    /**
     * One-based page index. It is set to 1 inside the argument of each first-page request and
     * pre-incremented for load-more, so after two load-mores it is 3 and that result is appended
     * rather than replacing the list.
     */
    public int pageNumber;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_record;
    }

    //------------------------------------------------View------------------------------------------------
    @Override
    public void showCallRecords(CallRecordResponse response) {
        // Both indicators are stopped before any branch runs, so the null case and the early
        // returns below also end the spinner.
        dataBinding.refreshLayout.finishLoadMore();
        dataBinding.refreshLayout.finishRefresh();
        // A null response is treated as an empty first page: the history list is shown with the
        // empty view and the recommendation area is hidden, whatever pageNumber is.
        if (response == null) {
            dataBinding.callRecommendLl.setVisibility(View.GONE);
            dataBinding.tipTv.setVisibility(View.GONE);
            dataBinding.callRcv.setVisibility(View.VISIBLE);
            recordAdapter.setList(null);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
            recordAdapter.setEmptyView(view);
            return;
        }
        // On later pages history entries are appended, and for isMan users the recommendation list
        // is replaced. Visibility and the load-more switch keep whatever the first page set.
        if (pageNumber > 1) {
            if (response.getUserRtcRecordPage() != null&&response.getUserRtcRecordPage().getCallRecordList()!=null) {
                recordAdapter.addData(response.getUserRtcRecordPage().getCallRecordList());
            }
            if(response.getRecommendPage()!=null&&response.getRecommendPage().getCallRecordList()!=null){
                if (UserInfo.getInstance().isMan()) {
                    recommendAdapter.setList(response.getRecommendPage().getCallRecordList());
                }
            }
        }else{
            // A recommendation page with at least one entry shows recommendations instead of
            // history only for isMan users. It also turns load-more off, so no later page is
            // requested while that layout is up.
            if(response.getRecommendPage()!=null&&response.getRecommendPage().getCallRecordList()!=null&&response.getRecommendPage().getCallRecordList().size()>0){
                if (UserInfo.getInstance().isMan()) {
                    // 推荐列表有数据
                    dataBinding.refreshLayout.setEnableLoadMore(false);
                    dataBinding.callRecommendLl.setVisibility(View.VISIBLE);
                    dataBinding.tipTv.setVisibility(View.VISIBLE);
                    dataBinding.callRcv.setVisibility(View.GONE);
                    recommendAdapter.setList(response.getRecommendPage().getCallRecordList());
                } else {
                    dataBinding.refreshLayout.setEnableLoadMore(true);
                    dataBinding.callRecommendLl.setVisibility(View.GONE);
                    dataBinding.tipTv.setVisibility(View.GONE);
                    dataBinding.callRcv.setVisibility(View.VISIBLE);
                    // A missing or empty history list shows the empty view and returns before the
                    // fetch event, so the event is only recorded when the first page shows data or
                    // recommendations.
                    if (response.getUserRtcRecordPage() != null&&response.getUserRtcRecordPage().getCallRecordList()!=null&&response.getUserRtcRecordPage().getCallRecordList().size()!=0) {
                        recordAdapter.setList(response.getUserRtcRecordPage().getCallRecordList());
                    } else {
                        recordAdapter.setList(null);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                        recordAdapter.setEmptyView(view);
                        return;
                    }
                }
            } else {
                dataBinding.refreshLayout.setEnableLoadMore(true);
                dataBinding.callRecommendLl.setVisibility(View.GONE);
                dataBinding.tipTv.setVisibility(View.GONE);
                dataBinding.callRcv.setVisibility(View.VISIBLE);
                // Same empty handling as in the branch above; a first page with nothing to show
                // returns here.
                if (response.getUserRtcRecordPage() != null&&response.getUserRtcRecordPage().getCallRecordList()!=null&&response.getUserRtcRecordPage().getCallRecordList().size()!=0) {
                    recordAdapter.setList(response.getUserRtcRecordPage().getCallRecordList());
                } else {
                    recordAdapter.setList(null);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                    recordAdapter.setEmptyView(view);
                    return;
                }
            }
            // 首次加载数据打点
            PointReporter.instance.recordSimpleResultEvent("msg_callrecord_fetch");
        }
    }

    @Override
    public void showCallRecordsEmpty() {

    }

    //------------------------------------------------logic------------------------------------------------
    @Override
    public void bindPresenter() {
        // An existing presenter is reused, but onAttach runs on every call.
        if (presenter == null) {
            presenter = new CallRecordPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, a matching event posted before registration is still
     * delivered. Type 53 or 125 reloads page 1, and the assignment inside the argument resets
     * pageNumber.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 53
                || event.getType() == 125) {
            presenter.loadCallRecords(this, pageNumber=1);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置RecyclerView
        dataBinding.callRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The three record listeners are wired to the private handlers below.
        recordAdapter = new CallRecordAdapter();
        dataBinding.callRcv.setAdapter(recordAdapter);

        recordAdapter.setOnItemChildClickListener(this::onRecordChildClick);
        recordAdapter.setOnItemClickListener(this::onRecordItemClick);
        recordAdapter.setOnItemLongClickListener(this::onRecordLongClick);

        // 设置推荐列表RecyclerView
        dataBinding.callRecommendRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only child and item clicks are wired for recommendations; there is no long press, so
        // recommendations cannot be deleted.
        recommendAdapter = new CallRecommendAdapter();
        dataBinding.callRecommendRcv.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemChildClickListener(this::onRecommendChildClick);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);

        // 设置上拉加载和下拉刷新
        initRefreshLayout();

        // 加载数据
        presenter.loadCallRecords(this, pageNumber=1);
    }
    /**
     * 初始化下拉刷新和上拉加载的监听器。
     */
    public final void initRefreshLayout() {
        dataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull @NonNull RefreshLayout refreshLayout) {
                // The pre-increment makes the request ask for the next page, e.g. 1 becomes 2, and
                // showCallRecords then appends because pageNumber is above 1.
                presenter.loadCallRecords(CallRecordFragment.this, ++pageNumber);
                // The indicator is closed after one second even if no response has arrived;
                // showCallRecords also closes it when data comes.
                dataBinding.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NotNull @NonNull RefreshLayout refreshLayout) {
                presenter.loadCallRecords(CallRecordFragment.this, pageNumber=1);
                dataBinding.refreshLayout.finishRefresh(1000); // 刷新完成
            }
        });
    }
    /**
     * 推荐中item子控件的点击事件
     */
    private void onRecommendChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CallRecordResponse.CallRecord record = recommendAdapter.getItem(position);
        // Blacklisted users get the presenter's dialog instead of a call, with the id converted to
        // long by CommonUtils.toLong.
        if (record.getIsBlack() == 1) { // 呼叫黑名单
            presenter.showBlacklistDialog(getContext(), CommonUtils.toLong(record.getUserId()), record);
            return;
        }
        // 直接发起呼叫请求
        TRTCCallHelper.getInstance().callDirectly(getActivity(), record.getUserId(), 1);
    }

    /**
     * 推荐中item的点击事件
     */
    private void onRecommendItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CallRecordResponse.CallRecord record =(CallRecordResponse.CallRecord) adapter.getData().get(position);
        ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(record.getUserId()), record.getNickName());
    }
    /**
     * 通话记录item的点击事件
     */
    private void onRecordItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // 判断是否有权限回拨
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
            return;
        }
        CallRecordResponse.CallRecord record =(CallRecordResponse.CallRecord) adapter.getData().get(position);
        ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(record.getUserId()), record.getNickName());
    }

    /**
     * 通话记录item中子控件的点击事件
     */
    private void onRecordChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The record is read before the checks, so the position must still be valid in the
        // adapter's data.
        CallRecordResponse.CallRecord record = recordAdapter.getData().get(position);
        // 判断是否有权限回拨
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
            return;
        }
        if (record.getIsBlack() == 1) { // 呼叫黑名单
            presenter.showBlacklistDialog(getContext(), CommonUtils.toLong(record.getUserId()), record);
            return;
        }
        if (!CommonUtils.checkRealNameAndCertified(getContext())) {
            return;
        }
        // 直接发起呼叫请求
        switch (record.getRoomType()) {
            case 0:
                TRTCCallHelper.getInstance().callDirectly(getActivity(), record.getUserId(), 0);
                break;
            case 1:
                TRTCCallHelper.getInstance().callDirectly(getActivity(), record.getUserId(), 1);
                break;
        }
    }
    /**
     * 通话记录item的长按监听。
     */
    private boolean onRecordLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        showDeleteConfirm(recordAdapter.getItem(position));
        // Returns true, so the long press is reported as consumed.
        return true;
    }

    public final void showDeleteConfirm(CallRecordResponse.CallRecord chatData) {
        // Records without a roomId are not offered for deletion, and nothing is shown when the
        // fragment has no context.
        if (StringUtils.isEmpty(chatData.getRoomId()) || getContext() == null)
            return;

        BaseXpopup baseXpopup = new BaseXpopup(getContext());
        baseXpopup.setContent("确认删除这条通话记录吗？");
        baseXpopup.setTitle("温馨提示");
        baseXpopup.setCancelText("取消");
        baseXpopup.setConfirmText("确认");
        baseXpopup.clearTitleBold();
        // The listener is given this fragment and the record, which onDeleteConfirmed expects.
        baseXpopup.setOnBtnClickListener(new CallRecordConfirmListener(this,chatData));
        // The dialog cannot be closed by touching outside it or by pressing back, so the user must
        // pick a button.
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(baseXpopup)
                .show();
    }

    /**
     * 删除通话记录
     */
    private void deleteRecord(CallRecordResponse.CallRecord record) {
        // Only the request is sent here; the list entry is removed separately in removeRecord.
        presenter.deleteCallRecord(getActivity(), record);
    }

    /**
     * 删除确认后由确认监听回调
     */
    public static void onDeleteConfirmed(CallRecordFragment fragment, CallRecordResponse.CallRecord record) {
        fragment.deleteRecord(record);
    }

    @Override
    public void removeRecord(CallRecordResponse.CallRecord call) {
        // Removes the entry by object, not by position, so a position that has shifted does not
        // matter.
        recordAdapter.remove(call);
    }
}
