/*
 * Fills a VIP card preview row with the signed-in user's circular avatar and nickname, both read
 * from the UserInfo singleton at bind time rather than from the privilege argument.
 */
package com.zy.gamapp.ui.mine.vip.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class VipCardHolder extends VipBaseHolder {

    public ImageView avatarView;
    public TextView nicknameView;

    public VipCardHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.head_iv);
        nicknameView = itemView.findViewById(R.id.nickname_tv);
    }

    @Override
    public void bind(VipResponse.VipPrivilege privilege, int position) {
        super.bind(privilege, position);

        ImageLoader2.loadCircle(itemView, avatarView, UserInfo.getInstance().getAvatar());
        // Set on every bind so a recycled row never keeps an earlier name.
        nicknameView.setText(UserInfo.getInstance().getName());
    }
}
