/*
 * Fills an online-stealth preview row with the signed-in user's name and the current clock time;
 * the privilege data is not read.
 */
package com.zy.gamapp.ui.mine.vip.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;

import java.text.SimpleDateFormat;

public class VipOnlineStealthHolder extends VipBaseHolder {

    public TextView nicknameView;
    public TextView timeView;

    public VipOnlineStealthHolder(@NonNull View itemView) {
        super(itemView);
        nicknameView = itemView.findViewById(R.id.nickname_tv);
        timeView = itemView.findViewById(R.id.time_tv);
    }

    @Override
    public void bind(VipResponse.VipPrivilege privilege, int position) {
        super.bind(privilege, position);

        nicknameView.setText(UserInfo.getInstance().getName());
        // The time is taken at bind time in 24-hour hours and minutes, e.g. 14:05, and does not
        // update while the row stays on screen.
        timeView.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm")));
    }
}
