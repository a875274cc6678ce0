/*
 * Shows the rich half of the user's level data: avatar, current experience, level, progress bar
 * and next level. bindPresenter creates the presenter if needed and attaches this fragment.
 * onViewCreated then requests the data, and the presenter hands it to showMineLevel, which reads
 * getRichLevel.
 */
package com.zy.gamapp.ui.mine.level;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mine.level.MineLevelPresenter;
import mine.level.MineLevelView;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.databinding.RichLevelDataBinding;
import com.zy.gamapp.model.responseBean.MineLevelResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class RichLevelFragment extends BaseFragment<RichLevelDataBinding, MineLevelPresenter> implements MineLevelView {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_rich_level;
    }

    @Override
    public void showMineLevel(MineLevelResponse mineLevelResponse) {
        try {
            ImageLoader2.loadRoundedCornersSimple(getContext(),mineLevelResponse.getRichLevel().getHeadImgUrl(),dataBinding.headIv,8);
            dataBinding.richNumTv.setText(mineLevelResponse.getRichLevel().getCurrentExp());
            dataBinding.currentLevelTv.setText("Lv "+mineLevelResponse.getRichLevel().getLevel());
            dataBinding.levelTv.setText(mineLevelResponse.getRichLevel().getLevel());
            // The fraction is scaled to a percentage and truncated; for example, 0.92 becomes 92.
            dataBinding.progressbar.setProgress((int) (mineLevelResponse.getRichLevel().getSchedule()*100.0));
            dataBinding.levelDisTv.setText("距离升级还差："+mineLevelResponse.getRichLevel().getNeedExp());
            // An empty next level sets the bar to 100 and hides the next-level label.
            if (TextUtils.isEmpty(mineLevelResponse.getRichLevel().getNextLevel())){
                dataBinding.progressbar.setProgress(100);
                dataBinding.nextLevelTv.setVisibility(View.GONE);
            }else {
                dataBinding.nextLevelTv.setText("Lv "+mineLevelResponse.getRichLevel().getNextLevel());
                dataBinding.nextLevelTv.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Any exception, such as a missing rich level, is printed to standard output and
            // leaves the views as they were.
            System.out.println(e.toString());
        }

    }

    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new MineLevelPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs the presenter attached in bindPresenter, and the data is requested again each
        // time the view is created.
        presenter.requestMineLevel(this);
    }

    public static RichLevelFragment newInstance(){
        RichLevelFragment fragment = new RichLevelFragment();
        return fragment;
    }

}
