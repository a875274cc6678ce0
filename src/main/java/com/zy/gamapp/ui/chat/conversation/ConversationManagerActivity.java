/*
 * Shows one of two conversation lists from ConversationManagerKit, lets the user select rows, and
 * deletes the selected conversations in batches. onCreate reads the list type from the intent,
 * builds the adapter, binds listeners and loads the data. Loading sorts the list, copies it on a
 * background thread by serialization, then on the main thread drops must-show, entry and
 * family-group items before showing it. Deleting goes from onDeleteClick through a confirm dialog
 * to deleteSelected, which splits the selection into batches of 100. deleteBatch sends one batch
 * at a time and starts the next one only from the previous batch's success callback. The batch
 * fields are shared across these calls, and onDeletionFinished ends the run.
 */
package com.zy.gamapp.ui.chat.conversation;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.ConversationManagerBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.ui.adapter.ConversationManagerAdapter;
import app.util.ThreadUtils;
import com.zy.gamlib.base.utils.CollectionUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationManagerActivity extends BaseActivity<ConversationManagerBinding, BasePresenter> {

    /**
     * Intent extra key written by start and read in onCreate; its value is TYPE_SHOW_LIST or
     * TYPE_LONG_TIME.
     */
    public static String EXTRA_DATA_KEY = "extra_data";
    /**
     * Values of conversationType; any other value leaves loadConversations with an empty list.
     */
    public final int TYPE_SHOW_LIST = 0;
    public final int TYPE_LONG_TIME = 1;

    public ConversationManagerAdapter adapter;

    /**
     * Only onCheckAllClick toggles this; tapping single rows does not change it or the button
     * label.
     */
    public boolean isAllSelected;
    public int conversationType;
    /**
     * Built by deleteSelected; deleteBatch picks the next batch by using deletedBatchCount as the
     * index.
     */
    public List<List<ConversationInfo>> deleteBatches;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_manager;
    }

    @Override
    public void initViews() {

    }

    /**
     * Must run before bindListeners, which registers the item listener on the adapter created
     * here.
     */
    public final void initView() {

        binding.title.toolbarTitle.setText("会话管理");

        adapter = new ConversationManagerAdapter();
        binding.conversationRcv.setLayoutManager(new LinearLayoutManager(this));
        binding.conversationRcv.setAdapter(adapter);

    }

    public static void start(Context context, int conversationType) {
        Intent intent = new Intent(context, ConversationManagerActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, conversationType);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 0, which is TYPE_SHOW_LIST.
            conversationType = intent.getIntExtra(EXTRA_DATA_KEY, 0);
        }
        initView();
        bindListeners();
        loadConversations();
    }


    public final void bindListeners() {
        binding.title.toolbarBackAll.setOnClickListener(this::onBackClick);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.checkAll.setOnClickListener(this::onCheckAllClick);
        binding.deleteBtn.setOnClickListener(this::onDeleteClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Collections.sort sorts the returned list object in place, so ConversationInfo must be
     * Comparable. The sort happens before the copy is made.
     */
    public final void loadConversations() {

        List<ConversationInfo> data = new ArrayList<>();

        if (conversationType == TYPE_SHOW_LIST) {
            data = ConversationManagerKit.getInstance().getUiShowConversationList();
        } else if (conversationType == TYPE_LONG_TIME) {
            data = ConversationManagerKit.getInstance().getLongTimeConversationList();
        }

        //排序数据
        Collections.sort(data);

        loadConversationList(data);

    }


    /**
     * Removals happen only on the deserialized copy, never on dataSource. If serialization throws,
     * the empty list created first is returned and the screen shows no rows. Because the copies
     * are new objects, removeAll on the result matches items through ConversationInfo.equals.
     */
    public void loadConversationList(final List<ConversationInfo> dataSource) {

        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<ConversationInfo>>() {
            @Override
            public List<ConversationInfo> doInBackground() throws Throwable {

                List<ConversationInfo> conversationInfoList = new ArrayList<>();

                // 通过序列化复制列表
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(dataSource);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                    conversationInfoList = (List<ConversationInfo>) objectInputStream.readObject();

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return conversationInfoList;
            }

            @Override
            public void onSuccess(List<ConversationInfo> result) {
                List<ConversationInfo> disableDeleteConversations = ConversationManagerKit.getInstance().getMustShowConversationList();
                // Must-show conversations are left out so they can never be selected for deletion.
                result.removeAll(disableDeleteConversations);

                if (CollectionUtils2.isNotEmpty(result)) {
                    // Walks backwards so that remove(i) only shifts items that were already
                    // visited. For example, with 5 items where index 1 matches, indices 4, 3 and 2
                    // are checked before the removal.
                    for (int i = result.size() - 1; i >= 0; i--) {
                        ConversationInfo conversationInfo = result.get(i);

                        if (conversationInfo.isFamilyEntryItem() || conversationInfo.isChatSquareEntryItem() || conversationInfo.isFamilyGroup()) {
                            result.remove(i);
                            LogUtils.e("移除conversation:" + conversationInfo.getConversationId());
                        }

                    }
                }
                adapter.setList(result);
            }
        });
    }


    /**
     * Flips the selection flag stored on the item itself and redraws only that row.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConversationInfo conversationInfo = this.adapter.getItem(position);
        conversationInfo.setSelect(!conversationInfo.isSelect());
        this.adapter.notifyItemChanged(position);
    }


    private void onCheckAllClick(View view) {

        isAllSelected = !isAllSelected;

        binding.checkAll.setText(this.isAllSelected ? "取消全选" : "全选");
        binding.checkAll.setSelected(isAllSelected);

        // Sets the new state on every loaded row, so the result is all selected or all cleared,
        // whatever the rows held before.
        List<ConversationInfo> conversationList = this.adapter.getData();
        for (ConversationInfo conversationInfo : conversationList) {
            conversationInfo.setSelect(isAllSelected);
        }

        adapter.notifyDataSetChanged();


    }

    /**
     * Filled by onDeleteClick and read by deleteSelected once the dialog confirms.
     */
    public List<ConversationInfo> selectedConversations = new ArrayList<>();

    private void onDeleteClick(View view) {

        // Clearing first keeps rows from an earlier attempt out of this selection.
        selectedConversations.clear();

        List<ConversationInfo> conversations = adapter.getData();

        for (ConversationInfo conversation : conversations) {
            if (conversation.isSelect()) {
                selectedConversations.add(conversation);
            }
        }

        if (selectedConversations.size() == 0) {
            ToastUtil.toastShortMessage("请选择要删除的对话");
            return;
        }

        showDeleteDialog();
    }

    public void showDeleteDialog() {

        DeleteDialog deleteDialog = new DeleteDialog(this);


        // The delete starts only through the dialog callback, after the user confirms.
        deleteDialog.setCallBack(this::deleteSelected);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();

    }

    /**
     * Resets the counters and splits the selection. For example, 250 selected rows give batches of
     * 100, 100 and 50, so totalBatchCount is 3. Only batch 0 is sent from here; later batches are
     * chained from the success callbacks, so only one request is in flight at a time.
     */
    public final void deleteSelected() {
        if (selectedConversations.size() > 0) {

            showLoading("正在删除中");

            deleteIndex = 0;
            isBatchDeleting = false;
            deletedBatchCount = 0; // 重置完成计数
            totalBatchCount = 0;

            deleteBatches = partition(selectedConversations, 100);
            totalBatchCount = deleteBatches.size(); // 初始化总批次数
            // 从第一批开始删除
            if (totalBatchCount > 0 && !deleteBatches.isEmpty()) {
                deleteBatch(deleteBatches.get(0));
            }
        }
    }

    public boolean isBatchDeleting = false;
    public int deleteIndex = 0;
    public int deletedBatchCount = 0; // 已完成的批次计数
    public int totalBatchCount = 0; // 总批次数量


    /**
     * Sends one batch to the kit. On success it removes that batch's rows from the adapter data
     * and sends the next batch. On failure it stops.
     */
    public void deleteBatch(final List<ConversationInfo> batch) {

        ConversationManagerKit.getInstance().deleteMarkConversationList(batch, false, new ConversationManagerKit.DeleteConversationCallBack() {
            @Override
            public void fail(int code) {

                // A failure ends the whole run. Later batches are never sent, and rows from
                // batches that already succeeded stay removed.
                onDeletionFinished();
                ToastUtil.toastShortMessage("部分会话删除异常，请重新选择删除" + code);

            }

            @Override
            public void success() {

                LogUtils.e("会话管理----删除成功" + batch.size() + "===" + deleteIndex + "===" + deletedBatchCount);
                // This changes the adapter's data without notifying it; onDeletionFinished calls
                // notifyDataSetChanged to redraw.
                adapter.getData().removeAll(batch);

                deletedBatchCount++;


                // With 3 batches, the count goes 1 and 2, each starting the next batch, then 3,
                // which equals the total and finishes the run.
                if (deletedBatchCount == totalBatchCount) {
                    onDeletionFinished();
                    return;
                }

                if (deleteBatches.size() <= deletedBatchCount) {// 确保不会越界
                    return;
                }

                // deletedBatchCount now equals the index of the next batch that has not been sent.
                deleteBatch(deleteBatches.get(deletedBatchCount)); // 递归调用，删除下一个批次


            }
        });
    }

    /**
     * Cuts source into consecutive chunks of n. For size 5 and n 2, the chunks are [0,2), [2,4)
     * and [4,5). An empty source gives an empty result. Each chunk is copied into its own
     * ArrayList, so it does not depend on source.
     */
    public static <T> List<List<T>> partition(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>();
        int size = source.size();

        for (int i = 0; i < size; i += n) {
            int end = Math.min(size, i + n);
            result.add(new ArrayList<>(source.subList(i, end)));
        }

        return result;
    }

    /**
     * Runs when every batch succeeds, or on the first failure. It hides the loading view,
     * refreshes the unread count, posts the event and redraws the list.
     */
    public final void onDeletionFinished() {

        // 隐藏加载进度条
        hideLoading();

        // 更新消息计数
        ConversationManagerKit.getInstance().updateMarkUnreadMessageCount();

        // 发布事件
        EventBusHelper.getInstance().post(new MessageEvent(81));

        // 刷新列表
        adapter.notifyDataSetChanged();

    }


}
