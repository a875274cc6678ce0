/*
 * First step of a love-story submission: the user picks a partner from a friends dialog and one of
 * four progress options, then the choice is checked and sent through the presenter. mateUserId and
 * cpStatus are the shared state. The dialog callback, the option clicks and a preloaded story all
 * write them, and both submitStepOne and success() read them. When the intent carries a LoveStory
 * under "data", the form is prefilled and that story's id goes with the submission. Otherwise the
 * id is 0. Once the presenter calls success(), the second step opens with the same partner and
 * progress.
 */
package com.zy.gamapp.ui.dynamic.loveStory;

import presenter.LoveStoryStepOnePresenter;
import presenter.LoveStoryStepOneView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.NewLoveStoryStepOneDataBinding;
import com.zy.gamapp.dialogs.CloseFriendsDialog;
import com.zy.gamapp.model.responseBean.CloseFriendsResponse;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.ImageLoader2;

/**
 * 类描述：写cp故事step one
 */
public class NewLoveStoryStepOneActivity extends BaseActivity<NewLoveStoryStepOneDataBinding, LoveStoryStepOnePresenter>
        implements LoveStoryStepOneView {

    /**
     * Opens the form empty: with no "data" extra, loveStory stays null and the submission carries
     * id 0.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, NewLoveStoryStepOneActivity.class);
        return intent;

    }

    /**
     * Stores the story under "data", the key onCreate reads back, so the form opens prefilled with
     * it.
     */
    public static Intent newIntentWithStory(Context context, LoveStoryResponse.LoveStory loveStory) {
        Intent intent = new Intent(context, NewLoveStoryStepOneActivity.class);
        intent.putExtra("data", loveStory);
        return intent;

    }

    /**
     * Kept so showCloseFriendsDialog can tell whether a dialog is already on screen.
     */
    public CloseFriendsDialog closeFriendsDialog;

    /**
     * Null or empty until a partner is chosen or read from a story, and next_btn will not continue
     * while it is empty.
     */
    public String mateUserId;

    /**
     * 0 means no progress has been chosen yet, and next_btn rejects it; the option clicks set 1 to
     * 4.
     */
    public int cpStatus;

    public LoveStoryResponse.LoveStory loveStory;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_love_story_step_one;
    }

    /**
     * An existing presenter is reused, and attaching it lets its callbacks, such as success, reach
     * this view.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new LoveStoryStepOnePresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void clearDisplay() {

    }

    public TextView toolbarTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("心动故事投稿");


        // This is null when the activity was started through newIntent.
        loveStory = (LoveStoryResponse.LoveStory) getIntent().getSerializableExtra("data");

        if (loveStory != null) {

            //显示头像
            ImageLoader2.loadCircle(this, binding.mateHeadIv, loveStory.getToUserHeadImg());
            binding.mateHeadIv.setVisibility(View.VISIBLE);
            //设置userId
            mateUserId = loveStory.getToUserId() + "";
            //设置显示
            binding.mateNameTv.setText(loveStory.getToUserNickName());
            //进度
            cpStatus = loveStory.getCpStatus();
            updateCpStatusView(cpStatus);

        }


        // Every listed view sends its clicks to onClick below.
        setClickListeners(new int[]{
                R.id.toolbar_back_all,
                R.id.select_mate_rl,
                R.id.select_in_meet_view,
                R.id.select_in_love_view,
                R.id.select_in_betrothal_view,
                R.id.select_in_wedding_view,
                R.id.faq_iv,
                R.id.next_btn
        });
    }

    @Override
    public void onClick(View v) {

        int resId = v.getId();
        if (resId == R.id.toolbar_back_all) {
            finish();
        } else if (resId == R.id.select_mate_rl) {
            showCloseFriendsDialog();
        } else if (resId == R.id.select_in_meet_view) {
            // The values do not follow the view order: the meet view gives 2 and the love view
            // gives 1.
            updateCpStatusView(2);
        } else if (resId == R.id.select_in_love_view) {
            updateCpStatusView(1);
        } else if (resId == R.id.select_in_betrothal_view) {
            updateCpStatusView(3);
        } else if (resId == R.id.select_in_wedding_view) {
            updateCpStatusView(4);
        } else if (resId == R.id.faq_iv) {
            WebActivity.start(this, WebUrls.buildCommonUrl(WebUrls.cpStoryProtocolUrl), "cp故事规则");
        } else if (resId == R.id.next_btn) {

            if (TextUtils.isEmpty(mateUserId)) {
                ToastUtil.toastShortMessage("请选择您的对象");
                return;
            }

            if (cpStatus == 0) {
                ToastUtil.toastShortMessage("请选择您的恋爱进度");
                return;
            }

            // Only success() hides this loading state in the code shown here.
            showLoading();
            //下一页
            presenter.submitStepOne(this,
                    mateUserId, cpStatus, loveStory != null ? loveStory.getId() : 0);

        }

    }

    @Override
    public void success() {
        hideLoading();

        // Picks the intent variant so that step two also receives the story when one is being
        // edited.
        if (loveStory != null) {
            startActivity(NewLoveStoryStepTwoActivity.createIntent(this, cpStatus, mateUserId, loveStory));
        } else {
            startActivity(NewLoveStoryStepTwoActivity.createIntentWithoutStory(this, cpStatus, mateUserId));
        }
    }

    /**
     * Stores the value and selects the single matching view. For example, 3 sets cpStatus to 3 and
     * selects only the betrothal view. Any other value, including 0, is still stored but leaves
     * all four views unselected.
     */
    public final void updateCpStatusView(int cpStatus) {
        this.cpStatus = cpStatus;

        switch (cpStatus) {
            case 2:
                binding.selectInMeetView.setSelected(true);
                binding.selectInLoveView.setSelected(false);

                binding.selectInBetrothalView.setSelected(false);
                binding.selectInWeddingView.setSelected(false);
                break;
            case 1:
                binding.selectInMeetView.setSelected(false);
                binding.selectInLoveView.setSelected(true);

                binding.selectInBetrothalView.setSelected(false);
                binding.selectInWeddingView.setSelected(false);
                break;

            case 3:
                binding.selectInMeetView.setSelected(false);
                binding.selectInLoveView.setSelected(false);

                binding.selectInBetrothalView.setSelected(true);
                binding.selectInWeddingView.setSelected(false);
                break;

            case 4:
                binding.selectInMeetView.setSelected(false);
                binding.selectInLoveView.setSelected(false);

                binding.selectInBetrothalView.setSelected(false);
                binding.selectInWeddingView.setSelected(true);
                break;
            default:
                binding.selectInMeetView.setSelected(false);
                binding.selectInLoveView.setSelected(false);

                binding.selectInBetrothalView.setSelected(false);
                binding.selectInWeddingView.setSelected(false);
        }
    }

    public final void showCloseFriendsDialog() {
        // Returns early while a dialog is showing, so no second one is stacked; otherwise a fresh
        // dialog is built on every call.
        if (closeFriendsDialog != null && closeFriendsDialog.isShow()) return;
        closeFriendsDialog = new CloseFriendsDialog(this);
        // Passes the current selection, which may still be null, to the new dialog.
        closeFriendsDialog.setUserId(mateUserId);
        // The chosen user comes back through showSelectedMate.
        closeFriendsDialog.setCallback(this::showSelectedMate);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .BaBBaBBbA(false)
                .asCustom(closeFriendsDialog)
                .show();
    }

    /**
     * Replaces the shown avatar, the name and mateUserId, and leaves cpStatus as it was.
     */
    private void showSelectedMate(CloseFriendsResponse.UserNetizen userNetizen) {
        //显示头像
        ImageLoader2.loadCircle(NewLoveStoryStepOneActivity.this, binding.mateHeadIv, userNetizen.getToUserImage());
        binding.mateHeadIv.setVisibility(View.VISIBLE);
        //设置userId
        mateUserId = userNetizen.getToUserId();
        //设置显示
        binding.mateNameTv.setText(userNetizen.getToUserName());

    }


}
