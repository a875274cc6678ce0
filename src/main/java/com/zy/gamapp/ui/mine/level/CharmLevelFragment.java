/*
 * Shows the charm half of the user's level data: avatar, current experience, level, progress bar
 * and next level. bindPresenter creates the presenter if needed and attaches this fragment.
 * onViewCreated then requests the level data, and the presenter delivers it to showMineLevel,
 * which fills the views from getCharmLevel. RichLevelFragment does the same with getRichLevel from
 * the same response type.
 */
package com.zy.gamapp.ui.mine.level;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mine.level.MineLevelPresenter;
import mine.level.MineLevelView;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.databinding.CharmLevelDataBinding;
import com.zy.gamapp.model.responseBean.MineLevelResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class CharmLevelFragment extends BaseFragment<CharmLevelDataBinding, MineLevelPresenter> implements MineLevelView {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_charm_level;
    }

    @Override
    public void showMineLevel(MineLevelResponse mineLevelResponse) {
        // Any exception, such as a missing charm level in the response, is logged and
        // leaves the views as they were.
        try {
            ImageLoader2.loadRoundedCornersSimple(getContext(),mineLevelResponse.getCharmLevel().getHeadImgUrl(),dataBinding.headIv,8);

            dataBinding.charmNumTv.setText(mineLevelResponse.getCharmLevel().getCurrentExp());
            dataBinding.currentLevelTv.setText("Lv "+mineLevelResponse.getCharmLevel().getLevel());
            dataBinding.levelTv.setText(mineLevelResponse.getCharmLevel().getLevel());
            // The schedule fraction is scaled to a percentage; for example, 0.375 becomes 37.5,
            // and the int cast makes it 37.
            dataBinding.progressbar.setProgress((int) (mineLevelResponse.getCharmLevel().getSchedule()*100.0));
            dataBinding.levelDisTv.setText("距离升级还差："+mineLevelResponse.getCharmLevel().getNeedExp());
            // An empty next level means there is no further level, so the bar is set to 100,
            // overriding the value above, and the next-level label is hidden.
            if (TextUtils.isEmpty(mineLevelResponse.getCharmLevel().getNextLevel())){
                dataBinding.progressbar.setProgress(100);
                dataBinding.nextLevelTv.setVisibility(View.GONE);
            }else {
                dataBinding.nextLevelTv.setText("Lv "+mineLevelResponse.getCharmLevel().getNextLevel());
                dataBinding.nextLevelTv.setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
            Log.e("CharmLevelFragment", "Failed to show charm level", e);
        }

    }

    @Override
    public void bindPresenter() {
        // A presenter is created only if none is set, then this fragment is attached as its view.
        if (presenter == null) {
            presenter = new MineLevelPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs the presenter set by bindPresenter, and a new request is sent each time the
        // view is created.
        presenter.requestMineLevel(this);
    }

    /**
     * Returns a fragment with no arguments.
     */
    public static CharmLevelFragment newInstance(){
        CharmLevelFragment fragment = new CharmLevelFragment();
        return fragment;
    }

}
