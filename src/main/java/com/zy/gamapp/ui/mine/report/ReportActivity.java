/*
 * Reports another user. The reasons come from ReportPresenter.reportUser and fill a single-choice
 * list. Images are picked with the system GetContent picker. submit checks for a chosen reason and
 * a target, then sends the reason's type together with the intent's values and a copy of the image
 * list. The presenter reads the description back through getDescription and calls onReported,
 * which closes the screen. The presenter is created in onCreate and detached in onDestroy.
 */
package com.zy.gamapp.ui.mine.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityReportBinding;
import com.zy.gamapp.model.responseBean.ReportResponse;
import com.zy.gamapp.ui.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.List;

import report.ReportPresenter;
import report.ReportView;

/**
 * Report screen: loads the report reasons, takes one reason, a description and up to three
 * images, and submits them through ReportPresenter for the target user, report type, scene and
 * source passed in createIntent.
 */
public class ReportActivity extends BaseActivity<ActivityReportBinding, ReportPresenter> implements ReportView {
    /**
     * Extra keys that createIntent writes and onCreate reads back.
     */
    public static final String EXTRA_TO_USER_ID = "toUserId";
    public static final String EXTRA_REPORT_TYPE = "reportType";
    public static final String EXTRA_SCENE_ID = "sceneId";
    public static final String EXTRA_SOURCE = "source";

    /** What is reported, sent as reportType. */
    public static final int REPORT_TYPE_USER = 1;
    public static final int REPORT_TYPE_GROUP = 2;
    public static final int REPORT_TYPE_LIVE = 3;
    public static final int TYPE_DYNAMIC = 4;
    public static final int replyType = 5;
    public static final int chatSquareSourceType = 6;
    /**
     * Aliases: REPORT_TYPE and userSourceType equal the user type 1, and sourceType equals the
     * group type 2.
     */
    public static final int REPORT_TYPE = REPORT_TYPE_USER;
    public static final int userSourceType = REPORT_TYPE_USER;
    public static final int sourceType = REPORT_TYPE_GROUP;

    /** Where the report was made, sent as source. */
    public static final String SOURCE_ANCHOR = "SOURCE_ANCHOR";
    public static final String SOURCE_AUDIENCE = "SOURCE_AUDIENCE";
    public static final String SOURCE_PROFILE = "SOURCE_PROFILE";
    public static final String REPORT_SOURCE = "REPORT_SOURCE";
    public static final String REPORT_SOURCE_USER = "REPORT_SOURCE_USER";
    public static final String REPORT_SOURCE_GROUP = "REPORT_SOURCE_GROUP";
    public static final String REPORT_SOURCE_CHAT = "REPORT_SOURCE_CHAT";
    public static final String REPORT_SCENE_DEFAULT = "REPORT_SCENE_DEFAULT";
    public static final String TYPE_COMMENT = "TYPE_COMMENT";
    public static final String TYPE_REPLY = "TYPE_REPLY";
    public static final String SOURCE_SCREEN_MESSAGE = "SOURCE_SCREEN_MESSAGE";
    public static final String SOURCE_USER_MESSAGE = "SOURCE_USER_MESSAGE";

    /**
     * The limit is enforced twice. The add button refuses at the limit, and the picker callback
     * ignores a pick that would go past it.
     */
    public static final int MAX_IMAGES = 3;

    public ReportAdapter reportAdapter;
    /**
     * Picked image Uri strings in pick order. submit passes a new list, so the presenter gets its
     * own copy.
     */
    public final List<String> images = new ArrayList<>();
    public String toUserId;
    public int reportType;
    public String sceneId;
    public String source;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A null uri, when the user backs out, adds nothing.
     */
    public final ActivityResultLauncher<String> imagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null && images.size() < MAX_IMAGES) {
                    images.add(uri.toString());
                    showImageCount();
                }
            });

    public static Intent createIntent(Context context, String toUserId, int reportType, String sceneId, String source) {
        return new Intent(context, ReportActivity.class)
                .putExtra(EXTRA_TO_USER_ID, toUserId)
                .putExtra(EXTRA_REPORT_TYPE, reportType)
                .putExtra(EXTRA_SCENE_ID, sceneId)
                .putExtra(EXTRA_SOURCE, source);
    }

    /**
     * Same as createIntent.
     */
    public static Intent newIntent(Context context, String toUserId, int reportType, String sceneId, String source) {
        return createIntent(context, toUserId, reportType, sceneId, source);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        toUserId = intent.getStringExtra(EXTRA_TO_USER_ID);
        // Defaults to REPORT_TYPE_USER (1) when the extra is absent.
        reportType = intent.getIntExtra(EXTRA_REPORT_TYPE, REPORT_TYPE_USER);
        sceneId = intent.getStringExtra(EXTRA_SCENE_ID);
        source = intent.getStringExtra(EXTRA_SOURCE);

        reportAdapter = new ReportAdapter();
        binding.reasonRcv.setLayoutManager(new LinearLayoutManager(this));
        binding.reasonRcv.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener((adapter, view, position) -> selectReason(position));
        binding.tvAddImage.setOnClickListener(v -> {
            if (images.size() >= MAX_IMAGES) {
                showMessage("最多添加" + MAX_IMAGES + "张图片");
            } else {
                imagePicker.launch("image/*");
            }
        });
        binding.tvSubmit.setOnClickListener(v -> submit());
        // Shows the count at start, e.g. 0/3, and again after each pick.
        showImageCount();

        presenter = new ReportPresenter();
        presenter.onAttach(this);
        // The report target is not in a call here, so the reasons are asked for at level 4.
        presenter.reportUser(this, true);
    }

    /**
     * The adapter stores the chosen position. notifyDataSetChanged redraws every row, so the
     * previous choice is shown as cleared.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void selectReason(int position) {
        reportAdapter.setPosition(position);
        reportAdapter.notifyDataSetChanged();
    }

    public final void showImageCount() {
        binding.tvAddImage.setText("添加图片 (" + images.size() + "/" + MAX_IMAGES + ")");
    }

    public final void submit() {
        // selectedPosition must point at an existing reason. Both -1, set by showReport, and an
        // index past the list end stop here.
        if (reportAdapter.selectedPosition < 0 || reportAdapter.selectedPosition >= reportAdapter.getData().size()) {
            showMessage("请选择举报原因");
            return;
        }
        // A missing target id from the intent stops the report before any request.
        if (TextUtils.isEmpty(toUserId)) {
            showMessage("举报对象不存在");
            return;
        }
        ReportResponse.ReportBean reason = reportAdapter.getItem(reportAdapter.selectedPosition);
        showLoading();
        // The reason's own type is sent alongside the report type from the intent.
        presenter.reportContent(this, toUserId, reason.getType(), reportType, new ArrayList<>(images), sceneId, source);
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
        // The choice is reset before the new list arrives, so no old index points into it. A null
        // response clears the list.
        reportAdapter.setPosition(-1);
        reportAdapter.setList(reportResponse == null ? null : reportResponse.getList());
    }

    @Override
    public void onDestroy() {
        // The check guards against a presenter that was never created. Detaching before teardown
        // stops the presenter from calling back into this screen.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }
}
