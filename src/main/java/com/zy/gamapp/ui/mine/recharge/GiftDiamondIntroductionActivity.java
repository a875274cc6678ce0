/*
 * Shows a static introduction screen from its layout, with a back button that closes the activity.
 * initViews attaches an empty presenter, since the screen loads nothing. onCreate looks up the
 * back button and then wires its click to finish the activity.
 */
package com.zy.gamapp.ui.mine.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.config5.EmptyRechargeView;
import app.config5.EmptyPresenter;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.GiftDiamondDataBinding;

public class GiftDiamondIntroductionActivity extends BaseActivity<GiftDiamondDataBinding, EmptyPresenter> implements EmptyRechargeView {

    /**
     * Stored by bindViews, though the listener is attached through a separate lookup of the same
     * id.
     */
    public ImageView backButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_diamond_introduction;
    }

    @Override
    public void initViews() {
        if (null == presenter)
            presenter = new EmptyPresenter();
        presenter.onAttach(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initListeners();
    }

    public final void initListeners() {
        // Tapping back finishes this activity.
        this.findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finishPage();
    }



    /**
     * Builds a plain intent with no extras, which is all this screen needs to open.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GiftDiamondIntroductionActivity.class);
        return intent;
    }

    public final void bindViews() {
        backButton = findViewById(R.id.back_btn);
    }

    public void finishPage() {
        this.finish();
    }
}
