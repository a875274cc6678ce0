package com.zy.gamapp.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.NewMyDynamicDataBinding;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;

import moment.MomentPresenter;
import moment.MomentView;

/**
 * 我的动态: the user's own moments from the Mine page (MomentPresenter's request 13), a page at a time;
 * a tap opens the moment, a long press offers to delete it (request 12).
 */
public class NewMyDynamicActivity extends BaseActivity<NewMyDynamicDataBinding, MomentPresenter> implements MomentView {
    public NewDynamicAdapter adapter;
    public int page = 1;

    public static Intent createIntent(Context context) {
        return new Intent(context, NewMyDynamicActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_my_dynamic;
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new MomentPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NewDynamicAdapter(true, (view, position, url, images, data) -> openMoment(data));
        binding.rvMyDynamic.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMyDynamic.setAdapter(adapter);
        adapter.setListener(data -> openMoment((MomentData) data));
        adapter.setOnItemClickListener((a, view, position) -> openMoment(adapter.getItem(position)));
        adapter.setOnItemLongClickListener((a, view, position) -> {
            showDeleteDialog(adapter.getItem(position));
            return true;
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> presenter.loadMoments(this, page + 1));
        presenter.loadMoments(this, page);
    }

    public final void openMoment(MomentData data) {
        if ("2".equals(data.getMomentType())) {
            DynamicVideoDetailsActivity.launchWithVideo(this, data);
        } else {
            startActivity(DynamicDetailActivity.createIntentWithData(this, data));
        }
    }

    public final void showDeleteDialog(MomentData data) {
        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setContent("确定删除此条动态吗？");
        dialog.setCallBack(() -> {
            presenter.deleteMoment(this, data.getMomentId());
            adapter.remove(data);
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    @Override
    public void showMoments(CheckDynamicResponse response) {
        if (response == null || response.getMomentList() == null) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }
        if (adapter.getLoadMoreModule().isLoading()) {
            page++;
            adapter.addData(response.getMomentList());
        } else {
            adapter.setList(response.getMomentList());
        }
        if (response.getMomentList().size() < 10) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
