/*
 * Lists the notices about the user's moments in pages, with the presenter fetching and this view
 * showing. onCreate builds NoticeAdapter and asks the presenter for the first page, and the
 * load-more module asks it for each later page. The presenter then calls back showNotifyList with
 * the page or showLoadError on failure. A page shorter than 20 notices ends paging. A row tap
 * opens that notice's moment in DynamicDetailActivity.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import app.dynamic.mvp.NotifyPresenter;
import app.dynamic.mvp.NotifyView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityDynamicNotifyCenterBinding;
import com.zy.gamapp.model.responseBean.DynamicNotifyCenterResponse;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

/**
 * 广场消息: the likes, comments and gifts others gave the user's moments, a page of 20 at a time;
 * a tap opens the moment.
 */
public class DynamicNotifyCenterActivity extends BaseActivity<ActivityDynamicNotifyCenterBinding, NotifyPresenter> implements NotifyView {
    /** Every kind of notice. */
    public static final int QUERY_ALL = 0;

    /**
     * Created in onCreate, so showNotifyList and showLoadError rely on onCreate having run first.
     */
    public NoticeAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DynamicNotifyCenterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_notify_center;
    }

    @Override
    public void initViews() {
        // Makes a presenter only when none was supplied, then attaches this activity as its view
        // so results come back here.
        if (presenter == null) {
            presenter = new NotifyPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.ivBack.setOnClickListener(v -> finish());
        adapter = new NoticeAdapter();
        binding.rvNotify.setLayoutManager(new LinearLayoutManager(this));
        binding.rvNotify.setAdapter(adapter);
        // Each load-more request asks the presenter for the next page of every kind of notice.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> presenter.loadNotifyList(this, QUERY_ALL, true));
        adapter.setOnItemClickListener((a, view, position) -> {
            DynamicNotifyCenterResponse.Notice notice = adapter.getItem(position);
            // Opens the moment the notice points to, passing the current user's id along with the
            // moment id.
            startActivity(DynamicDetailActivity.createIntent(this, notice.getMomentId(), UserInfo.getInstance().getUserId()));
        });
        // Resets the presenter's page index to 0 so the first request fetches the first page.
        presenter.setPageIndex(0);
        presenter.loadNotifyList(this, QUERY_ALL, true);
    }

    @Override
    public void showNotifyList(boolean isFirstPage, DynamicNotifyCenterResponse responseBean, boolean isRefresh) {
        List<DynamicNotifyCenterResponse.Notice> notices = responseBean.getNoticeList();
        if (isFirstPage) {
            adapter.setList(notices);
        } else if (notices != null) {
            adapter.addData(notices);
        }
        if (notices == null || notices.size() < 20) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showLoadError() {
        // Switches the load-more footer to its failed state so the user can retry that page.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Row adapter for notices; implementing LoadMoreModule is what gives it the load-more module
     * the activity drives.
     */
    public static class NoticeAdapter extends BaseQuickAdapter<DynamicNotifyCenterResponse.Notice, BaseViewHolder> implements LoadMoreModule {
        public NoticeAdapter() {
            super(R.layout.item_dynamic_notify_center);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DynamicNotifyCenterResponse.Notice item) {
            ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivHead), item.getHeadImg());
            helper.setText(R.id.tvNickName, item.getNickName())
                    .setText(R.id.tvMsg, item.getContent())
                    .setText(R.id.tvTime, DateUtils.formatTodayOrDateTime(item.getCreateDate()))
                    .setText(R.id.tvDynamicDes, item.getMomentDesc());
            // The official badge shows only when officialAccount equals 1.
            helper.setGone(R.id.iv_official, item.getOfficialAccount() != 1);
            // Moment type "2" shows the video icon and "3" shows the audio icon; any other type
            // shows neither.
            helper.setGone(R.id.ivVideoIcon, !"2".equals(item.getMomentType()));
            helper.setGone(R.id.ivAudioIcon, !"3".equals(item.getMomentType()));
            // A moment with an image shows its thumbnail in place of its text, and one without
            // shows the text; the two are never shown together.
            boolean hasImage = item.getMomentImg() != null && !item.getMomentImg().isEmpty();
            helper.setGone(R.id.ivDynamic, !hasImage);
            helper.setGone(R.id.tvDynamicDes, hasImage);
            if (hasImage) {
                ImageLoader2.loadImage(helper.itemView, helper.getView(R.id.ivDynamic), item.getMomentImg());
            }
        }
    }
}
