/*
 * Shows a paged, pull-to-refresh list of topics in a popup and lets the user mark at most two of
 * them. The host supplies the starting list with setList, a LifecycleOwner for requests, an
 * optional map of already chosen ids and a callback. onCreate wires the adapter, load-more,
 * refresh and buttons. Refresh and load-more both go through loadTopics, whose result lands in
 * handleTopicResponse or handleTopicError, both steered by the shared page field. Taps keep
 * topicIdsMap and the beans' flags in step, and any close passes the whole topics list to the
 * callback.
 */
package com.zy.gamapp.dialogs;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.ui.adapter.TalkTagAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 话题标签选择弹窗
 * 功能：显示话题列表，支持多选（最多选2个），支持下拉刷新和加载更多
 */
public class TalkTagDialog extends BasePopupView {

    /**
     * 话题选择回调接口
     */
    public interface TalkTagCallback {
        /**
         * 话题选择完成回调
         * @param selectedTopics 话题列表（含选中状态）
         */
        void onTopicsSelected(List<TopicBean> selectedTopics);
    }

    public TalkTagAdapter adapter;
    /**
     * Taps index into this list by adapter position, so it must stay in the same order as the
     * adapter data; load-more therefore appends to both.
     */
    public List<TopicBean> topics;
    public ImageView backButton;
    public TextView confirmButton;
    public RecyclerView topicRecycler;
    public SmartRefreshLayout refreshLayout;
    public TalkTagCallback callback;
    // 存储已选中的话题ID和状态
    public Map<String, Object> topicIdsMap = new HashMap<>();
    // 当前页码
    public int page = 1;
    /**
     * Passed to every request, so set it with setLifecycleOwner before the first refresh or
     * load-more can fire.
     */
    public LifecycleOwner lifecycleOwner;

    public TalkTagDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_talktag;
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.dialog_talktag;
    }

    /**
     * 初始化视图
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化 View 引用
        topicRecycler = findViewById(R.id.talk_topic_rcv);
        backButton = findViewById(R.id.back_iv);
        confirmButton = findViewById(R.id.confirm_btn);
        refreshLayout = findViewById(R.id.smartRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // 初始化 Adapter
        adapter = new TalkTagAdapter(R.layout.item_talktag);

        // 配置 RecyclerView
        topicRecycler.setLayoutManager(layoutManager);
        // 设置为发布模式
        adapter.setPublishMode(true);
        topicRecycler.setAdapter(adapter);
        // topics is whatever setList stored before creation; when setList ran first, the adapter
        // receives that list here.
        adapter.setList(topics);
        adapter.setNormalColor("#000000");

        // With auto load-more on, scrolling to the end fires onLoadMore without a tap.
        adapter.getLoadMoreModule().setAutoLoadMore(true);

        // 设置 item 点击监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onTopicItemClick(adapter, view, position);
        });

        // 设置加载更多监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            // The field is bumped before the request so handleTopicResponse sees the new page, and
            // handleTopicError steps it back on failure. Example: after page 2 loads and the end
            // is reached, page becomes 3 and page 3 is requested.
            @Override
            public void onLoadMore() {
                // 加载下一页
                loadTopics(lifecycleOwner, ++page);
            }
        });

        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Assigning page = 1 first makes handleTopicResponse take its first-page branch and
            // replace the list.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 重置到第一页并刷新
                loadTopics(lifecycleOwner, page = 1);
            }
        });

        // 返回按钮点击，关闭弹窗
        backButton.setOnClickListener(view -> {
            dismiss();
        });

        // 确认按钮点击，关闭弹窗并回调话题列表
        confirmButton.setOnClickListener(view -> {
            // Back and confirm both only dismiss; the report to the callback happens inside
            // dismiss, so either button reports the current marks.
            dismiss();
        });
    }

    /**
     * 话题条目点击事件处理
     * @param adapter RecyclerView Adapter
     * @param view 点击的View
     * @param position 点击的位置
     */
    private void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The id and flag come from the adapter's bean. A key mapped to null counts as unselected
        // in the checks below.
        String topicId = this.adapter.getData().get(position).getId();
        boolean isDeleted = this.adapter.getData().get(position).isDeleted();

        // 如果未选中且已选中2个，提示最多选2个
        if (topicIdsMap.get(topicId) == null && topicIdsMap.size() >= 2) {
            // Example: with two ids in the map, tapping a third unmarked topic only shows this
            // toast, while tapping one of the two removes it and frees a slot. Ids handed in
            // through setTopicIdsMap count toward the two.
            ToastUtil.toastShortMessage("最多选两个话题");
            return;
        }

        // 切换选中状态
        if (topicIdsMap.get(topicId) != null) {
            // 取消选中
            topicIdsMap.remove(topicId);
        } else {
            // 选中
            topicIdsMap.put(topicId, !isDeleted);
        }

        // 更新Adapter和数据源中的selected状态
        this.adapter.getData().get(position).setDeleted(!isDeleted);
        // The bean's deleted flag, which this dialog treats as the selection mark, is flipped in
        // both the adapter data and topics at the same position; the partial-change payload limits
        // the rebind to this one item.
        topics.get(position).setDeleted(!isDeleted);
        // 只刷新当前item
        this.adapter.notifyItemChanged(position, "select");
    }

    /**
     * 加载话题列表数据
     * @param lifecycleOwner 生命周期所有者
     * @param page 页码
     */
    public void loadTopics(LifecycleOwner lifecycleOwner, int page) {
        // The page argument goes into the request and, on failure, into handleTopicError, but the
        // success path reads the field instead, so callers set the field first, as onLoadMore and
        // onRefresh do. Each request asks for 20 rows.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        params.put("rows", 20);

        // 发起网络请求
        NetUtils.postImData(lifecycleOwner, 117, "topic", params, TalkTagResponse.class, new ResponseCallback<TalkTagResponse>() {
            @Override
            public void onSuccess(TalkTagResponse response) {
                // 调用 handleTopicResponse 处理数据
                handleTopicResponse(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.toastShortMessage(error);
                handleTopicError(page);
            }

            @Override
            public void onServerFailure(int code, String error) {
                // A server failure rolls the page back like an ordinary failure, but shows no
                // toast.
                handleTopicError(page);
            }
        });
    }

    /**
     * The page failed to load: a refresh ends, or the load-more fails and the page can be asked
     * again.
     */
    public void handleTopicError(int page) {
        if (page == 1) {
            this.refreshLayout.finishRefresh();
        } else {
            // Example: a failed load of page 3 sets page to 2, so the next load-more's ++page asks
            // for page 3 again.
            this.page = page - 1;
            this.adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 处理话题数据响应
     * @param response API响应对象
     */
    public void handleTopicResponse(TalkTagResponse response) {
        // Page 1 always ends the refresh spinner. An empty or missing page clears the list, shows
        // the empty layout and stops further load-more.
        if (this.page == 1) {
            // 第一页数据
            this.refreshLayout.finishRefresh();
            if (response != null && response.getTopics() != null && !response.getTopics().isEmpty()) {
                // 有数据，更新列表
                this.adapter.setList(response.getTopics());
                this.adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // 无数据，显示空视图
                this.adapter.setList(null);
                this.adapter.setEmptyView(R.layout.item_list_null);
                this.adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else if (response != null && response.getTopics() != null && !response.getTopics().isEmpty()) {
            // 加载更多有数据，追加到列表
            this.adapter.addData(response.getTopics());
            // Taps mark topics by position and dismiss reports it, so it takes the page too.
            this.topics.addAll(response.getTopics());
            this.adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            // 加载更多无数据
            this.adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * 弹窗关闭时回调话题列表
     */
    @Override
    public void dismiss() {
        if (callback != null) {
            // The callback receives the full list, with each bean's flag, rather than only the
            // marked topics, and it runs before the popup closes.
            callback.onTopicsSelected(topics);
        }
        super.dismiss();
    }

    /**
     * 设置话题列表（过滤null数据）
     * @param topics 话题列表
     */
    public void setList(List<TopicBean> topics) {
        if (topics != null) {
            // Null entries are removed in place from the caller's own list before that list is
            // stored.
            Iterator<TopicBean> iterator = topics.iterator();
            while (iterator.hasNext()) {
                TopicBean topicBean = iterator.next();
                if (topicBean == null) {
                    iterator.remove();
                }
            }
        }
        this.topics = topics;
        // Before onCreate the adapter does not exist yet, so the list is only stored here and
        // onCreate hands it to the adapter.
        if (this.adapter != null) {
            this.adapter.setList(topics);
        }
    }

    /**
     * 设置回调
     * @param callback 话题选择回调
     */
    public void setCallback(TalkTagCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置LifecycleOwner（用于网络请求）
     * @param lifecycleOwner 生命周期所有者
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 设置已选中的话题映射
     * @param topicIdsMap 话题ID到选中状态的映射
     */
    public void setTopicIdsMap(Map<String, Object> topicIdsMap) {
        // The map is stored as given, so every add and remove made by taps also shows in the
        // caller's map.
        this.topicIdsMap = topicIdsMap;
    }
}
