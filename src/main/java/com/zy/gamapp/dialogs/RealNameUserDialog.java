/*
 * Shows a centered real-name prompt whose button opens the certification screen and whose close
 * icon just dismisses. The icon is picked by the current user's gender flag. One trackParams map
 * is shared by both analytics events, so the source recorded when the popup shows is also sent
 * with the later button click.
 */
package com.zy.gamapp.dialogs;

import com.lxj.xpopup.animator.PopupAnimator;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.utils.PointReporter;

public class RealNameUserDialog extends CenterPopupView {
    /**
     * Filled in onCreate with the current source. Because the map is reused, a later show
     * overwrites that key rather than adding a second entry.
     */
    public ArrayMap<String, String> trackParams = new ArrayMap<>();

    public RealNameUserDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.real_user_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The click event is recorded before the activity starts, and the popup is dismissed after
        // startActivity.
        findViewById(R.id.get_btn).setOnClickListener(v -> {
            PointReporter.instance.recordResultEvent("auth_popup_go_click", trackParams);
            Intent intent = CertificationActivity.getStartIntent(getContext());
            getContext().startActivity(intent);
            dismiss();
        });
        ((ImageView) findViewById(R.id.icon_iv)).setImageResource(UserInfo.getInstance().isMan() ? R.mipmap.zentetec_ic_general_certification_man : R.mipmap.zentetec_ic_general_certification);
        findViewById(R.id.close_iv).setOnClickListener(v -> {
            dismiss();
        });
        // This runs after the listeners are set up but before any tap can happen, so the click
        // event always carries the source key.
        trackParams.put("source", PointReporter.instance.getCurrentSource());
        PointReporter.instance.recordEvent("auth_popup_show", trackParams);
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Returns 0 rather than deferring to the base class, as getPopupWidth does too.
     */
    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
    }
}
