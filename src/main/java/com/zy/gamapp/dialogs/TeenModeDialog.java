/*
 * Centered popup, capped at 75% of the screen width, with one button that opens the teen-mode
 * settings screen and another that only closes the popup. The settings button does not dismiss, so
 * the popup is still open when the user returns.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.mine.setting.TeenModeActivity;

/**
 * 青少年模式提示弹窗
 * <p>
 * 功能：显示青少年模式提示，提供“青少年模式”和“我知道了”两个按钮
 */
public class TeenModeDialog extends CenterPopupView {

    // 按钮
    public TextView teenModeButton;   // 青少年模式按钮
    public TextView iKnowButton;      // 我知道了按钮

    public TeenModeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取弹窗实现布局资源ID
     * @return 布局资源ID
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_teen_mode;
    }

    /**
     * 设置弹窗最大宽度（屏幕宽度的 75%）
     * @return 最大宽度
     */
    @Override
    public int getMaxWidth() {
        // Example: a 1080 px wide screen caps the popup at 810 px.
        return (int) (ScreenUtils.getScreenWidth()*0.75);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 绑定控件
        teenModeButton = findViewById(R.id.teen_mode_btn);
        iKnowButton = findViewById(R.id.i_know_btn);

        // 跳转到青少年模式设置页面
        teenModeButton.setOnClickListener(view ->
                getContext().startActivity(TeenModeActivity.createIntent(getContext()))
        );

        // 关闭弹窗
        iKnowButton.setOnClickListener(view -> dismiss());
    }
}
