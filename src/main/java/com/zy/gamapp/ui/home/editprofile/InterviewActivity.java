/*
 * Lets the user answer or edit interview questions and hands the answered set back to the caller.
 * onCreate takes the caller's answers from the intent, sets up the toolbar and list, and asks the
 * presenter for the questions. Those questions arrive in showInterviewQuestions and fill
 * questionList, which the adapter shares. The answer button opens an input dialog whose text goes
 * out through submitAnswer. The reply in onInterviewSubmitted reloads the questions and merges the
 * answer into answeredList, which both back paths return with a change flag.
 */
package com.zy.gamapp.ui.home.editprofile;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.InterviewPresenter;
import app.presenter.InterviewView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.InterViewDataBinging;
import com.zy.gamapp.dialogs.InterviewAnswerInputDialog;
import com.zy.gamapp.model.responseBean.InterviewBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterviewActivity extends BaseActivity<InterViewDataBinging, InterviewPresenter> implements InterviewView {

    public static final String EXTRA_INTERVIEW_DATA = "interview_data";
    /**
     * The adapter's backing list; it is refilled in place on every load, so the adapter keeps this
     * same object.
     */
    public List<InterviewBean.Interview> questionList = new ArrayList<>();

    public InterviewAskAdapter askAdapter;

    public TextView toolbarTitle;

    public RecyclerView interviewRecycler;

    /**
     * Seeded from the launching intent and kept to one entry per question id.
     */
    public List<InterviewBean.Interview> answeredList = new ArrayList<>();

    public boolean hasChanged;

    /**
     * 提交采访问题的回答
     */
    private void submitAnswer(int position, String answer) {
        // position indexes questionList, so it must be a position in the list now shown. A local
        // Interview copy with the question text goes to the presenter with the request params.
        int questionsId = questionList.get(position).getQuestionId();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("questionsId", questionsId);
        params.put("content", answer);
        InterviewBean.Interview interview = new InterviewBean.Interview();
        interview.setQuestionId(questionsId);
        interview.setContent(answer);
        interview.setQuestions(questionList.get(position).getQuestions());
        presenter.submitInterviewAnswer(this, params, interview);
        showLoading();
    }


    /**
     * 回答问题按钮点击回调
     *
     * @param adapter  Adapter实例
     * @param view     所需要点击事件的View
     * @param position 点击的是第几个
     */

    private void onAskChildClick(BaseQuickAdapter adapter, View view, int position) {
        System.out.println(view.getId());
        // answer_btn is the only child view the row adapter registers.
        if (view.getId() == R.id.answer_btn) {
            showAnswerDialog(position);
        }
    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable List such as
     * ArrayList.
     */
    public static Intent newIntent(Context context, List<InterviewBean.Interview> answeredQuestions) {
        Intent intent = new Intent(context, InterviewActivity.class);
        intent.putExtra(EXTRA_INTERVIEW_DATA, (Serializable) answeredQuestions);
        return intent;
    }

    public void showAnswerDialog(int position) {
        InterviewAnswerInputDialog dialog = new InterviewAnswerInputDialog(this);
        dialog.setTitle(questionList.get(position).getQuestions());
        dialog.setAnswer(questionList.get(position).getContent());
        dialog.setOnAnswerListener(answer -> submitAnswer(position, answer));
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(dialog)
                .show();
    }

    @Override
    public void onInterviewSubmitted(InterviewBean.Interview answerResponse) {
        // The reload runs before the blank check, so the list refreshes even when the returned
        // answer is blank, which is neither recorded nor sets hasChanged.
        presenter.loadInterviewQuestions(this);
        hideLoading();
        if (TextUtils.isEmpty(answerResponse.getContent().trim())) {
            return;
        }
        hasChanged = true;
        // With an empty list the response is added here; the loop then finds it at index 0 and
        // sets it over itself, so it is not added twice. With answers for ids 4 and 7, a reply for
        // id 7 replaces index 1 and one for id 9 is appended.
        if (answeredList.isEmpty()) {
            answeredList.add(answerResponse);
        }
        int index = -1;
        for (int i = 0; i < answeredList.size(); i++) {
            if (answerResponse.getQuestionId() == answeredList.get(i).getQuestionId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            answeredList.set(index, answerResponse);
        } else {
            answeredList.add(answerResponse);
        }
    }

    @Override
    public void showInterviewQuestions(List<InterviewBean.Interview> interviewQuestions) {
        // A null or empty reply keeps the questions already shown.
        if (interviewQuestions == null || interviewQuestions.isEmpty()) {
            return;
        }
        questionList.clear();
        questionList.addAll(interviewQuestions);
        askAdapter.setList(questionList);
        askAdapter.notifyDataSetChanged();
    }

    public final void initViews2() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        interviewRecycler = findViewById(R.id.interview_rcv);
    }

    @Override
    public void initViews() {

        // Makes a presenter if none was supplied, then attaches this view so presenter callbacks
        // reach this activity.
        if (presenter == null) {
            presenter = new InterviewPresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * The button reads 回答 when the answer is null or empty and 编辑 otherwise.
     */
    public static class InterviewAskAdapter extends BaseQuickAdapter<InterviewBean.Interview, BaseViewHolder> {

        public InterviewAskAdapter() {
            super(R.layout.item_interview_ask);
            addChildClickViewIds(R.id.answer_btn);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, InterviewBean.Interview item) {
            holder.setText(R.id.question_tv, item.getQuestions());
            holder.setText(R.id.answer_tv, item.getContent());
            if (TextUtils.isEmpty(item.getContent())) {
                holder.setText(R.id.answer_btn, "回答");
            } else {
                holder.setText(R.id.answer_btn, "编辑");
            }
        }
    }

    /**
     * RESULT_OK is set even when nothing changed; callers tell changes apart by
     * interview_has_change.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INTERVIEW_DATA, (Serializable) answeredList);
        intent.putExtra("interview_has_change", hasChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview;
    }

    /**
     * Must run after initViews2, which looks up interviewRecycler.
     */
    public final void initView() {
        askAdapter = new InterviewAskAdapter();
        askAdapter.setList(questionList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        interviewRecycler.setLayoutManager(layoutManager);
        interviewRecycler.setAdapter(askAdapter);
        askAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onAskChildClick(adapter1, view, position);
        });


    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INTERVIEW_DATA, (Serializable) answeredList);
        intent.putExtra("interview_has_change", hasChanged);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up first because the title, back click and initView all use them.
        initViews2();
        initBackClick();
        toolbarTitle.setText("小编专访");
        List<InterviewBean.Interview> getInterview = ( List<InterviewBean.Interview>) getIntent().getSerializableExtra(EXTRA_INTERVIEW_DATA);
        if (getInterview != null) {
            answeredList.clear();
            answeredList.addAll(getInterview);
        }
        initView();
        presenter.loadInterviewQuestions(this);
    }


    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtils.showShort(message);
    }

    private void onBackClick(View view) {
        finishWithResult();
    }

    public final void initBackClick() {
        findViewById(R.id.toolbar_back_all).setOnClickListener(v -> {
            onBackClick(v);
        });
    }
}
