package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.widgets.ShadowLayout;

/**
 * Shows a bottom sheet saying a feature lacks a permission, with a tappable phrase that opens the
 * app's system settings page. Color, template and permission name are plain fields that onCreate
 * reads once, so the setters must run before the popup is created.
 */
public class PermissionDialog extends BottomPopupView {
    public int bgColor = Color.WHITE;
    public int txtColor = Color.BLACK;
    /**
     * A format template whose single %s receives permissionText. If that text is never set,
     * String.format inserts the word "null", and a template without %s ignores it.
     */
    public String content = "当前功能缺少%s权限，请在设置中开启，去设置";
    public String permissionText;
    public TextView contentTv;
    public ShadowLayout shadowLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        TextView permissionTv = findViewById(R.id.permissionTv);
        contentTv = findViewById(R.id.tv_content);
        shadowLayout = findViewById(R.id.shadowLayout);
        permissionTv.setTextColor(txtColor);
        shadowLayout.setLayoutBackground(bgColor);
        // The "去设置" substring of the formatted text becomes a clickable span colored #3E679B.
        // Tapping it opens the app details settings screen and then closes the sheet.
        permissionTv.setText(ColorTextUtils.setSignalSpanClick(String.format(content, permissionText), "去设置", "#3E679B", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.launchAppDetailsSettings();
                dismiss();
            }
        }));
        // Without LinkMovementMethod the TextView would not pass touches to the clickable span,
        // and the settings link would do nothing.
        permissionTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.permissions_confim_popup;
    }


    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPermissionText(String permissionText) {
        this.permissionText = permissionText;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }
}
