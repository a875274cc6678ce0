/*
 * Shows the user's bound phone number masked on a change-binding page that lives inside
 * BindPhoneActivity. Views are bound in onViewCreated, and onActivityCreated then fills the title
 * and number, relying on that order. The change button asks the host activity to switch to the
 * phone entry fragment, and the toolbar back button finishes the whole host activity.
 */
package com.zy.gamapp.ui.mine.bindphone;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.ViewClickListener;

public class ChangeBindPhoneFragment extends BaseFragment{

    public TextView titleView;
    public TextView phoneTextView;
    /**
     * Set in onAttach only when the host is BindPhoneActivity; otherwise it stays null and the
     * change button does nothing.
     */
    public BindPhoneActivity activity;

    public static ChangeBindPhoneFragment newInstance() {
        ChangeBindPhoneFragment fragment = new ChangeBindPhoneFragment();
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_bind_phone;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onActivityCreated, which writes to titleView and phoneTextView.
        __bindViews(view);
        __bindClicks(view);
    }

    @Override
    public void bindPresenter() {

    }

    public final void __bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        phoneTextView = (TextView) view.findViewById(R.id.photo_tv);
    }

    public final void __bindClicks(View view) {
        view.findViewById(R.id.toolbar_back_all).setOnClickListener(new ViewClickListener(v -> onClick(v)));
        view.findViewById(R.id.change_bind_btn).setOnClickListener(new ViewClickListener(v -> onChangeBindClick(v)));
    }
    /**
     * Goes through onClick, which tells the two buttons apart by view id.
     */
    private void onChangeBindClick(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_bind_btn) {
            if (activity != null) {
                activity.showPhoneFragment();
            }
        }else if (v.getId() == R.id.toolbar_back_all){
            // Closes the host activity itself rather than going back to another fragment.
            getActivity().finish();
        }
    }
    @Override
    public void onAttach(@NotNull @NonNull Context context) {
        super.onAttach(context);
        // Casts before the type check, so the host context must be an Activity.
        Activity attachActivity = (Activity) context;
        if (attachActivity instanceof BindPhoneActivity) {
            activity = (BindPhoneActivity) attachActivity;
        }
    }

    @Override
    public void onActivityCreated(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置标题
        titleView.setText("绑定手机号");
        // 获取手机号
        String phone = UserInfo.getInstance().getPhone();
        // 获取前3位
        String firstThree = phone.substring(0, 3);
        // 获取后4位
        String lastFour = phone.substring(phone.length() - 4, phone.length());
        // 显示中间4位*
        phoneTextView.setText(firstThree + "****" + lastFour);
    }
}
