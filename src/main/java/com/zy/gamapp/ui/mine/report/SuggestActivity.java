/*
 * Collects a free-text suggestion and hands it to ReportPresenter together with the current user's
 * id. The presenter is created and attached in onCreate and detached in onDestroy, and in between
 * its ReportView callbacks arrive on this activity.
 */
package com.zy.gamapp.ui.mine.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivitySuggestBinding;
import com.zy.gamapp.model.responseBean.ReportResponse;

import java.util.ArrayList;

import report.ReportPresenter;
import report.ReportView;

/**
 * Suggestion screen: takes the user's text and submits it through ReportPresenter.submitSuggestion,
 * then closes once the server has it.
 */
public class SuggestActivity extends BaseActivity<ActivitySuggestBinding, ReportPresenter> implements ReportView {

    public static Intent createIntent(Context context) {
        return new Intent(context, SuggestActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReportPresenter();
        presenter.onAttach(this);
        // binding is read only after super.onCreate has returned, and the presenter exists before
        // the button can be tapped.
        binding.tvSubmit.setOnClickListener(v -> submit());
    }

    public final void submit() {
        // getDescription trims the text, so input made only of spaces counts as empty and nothing
        // is sent.
        if (TextUtils.isEmpty(getDescription())) {
            showMessage("请输入您的意见或建议");
            return;
        }
        // The text is not passed as an argument; this view's getDescription is where it can be
        // read. The list argument is always empty from this screen.
        presenter.submitSuggestion(this, UserInfo.getInstance().getUserId(), new ArrayList<>());
    }

    @Override
    public String getDescription() {
        return binding.etDescription.getText().toString().trim();
    }

    @Override
    public void onReported() {
        finish();
    }

    @Override
    public void showReport(ReportResponse reportResponse) {
        // Only the report screen asks for report reasons (reportUser); this screen never does.
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy ends the presenter's hold on this view while the view
        // still exists.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }
}
