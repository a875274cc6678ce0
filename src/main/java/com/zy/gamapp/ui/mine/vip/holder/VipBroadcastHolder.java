/*
 * Fills a VIP broadcast preview row with the signed-in user's circular avatar and a sample line
 * saying the user opened a one-month membership. The user's name and the membership phrase are
 * tinted in two colors, and all data comes from UserInfo, not from the privilege argument.
 */
package com.zy.gamapp.ui.mine.vip.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class VipBroadcastHolder extends VipBaseHolder {

    public ImageView avatarView;
    public TextView contentView;

    public VipBroadcastHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.head_iv);
        contentView = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void bind(VipResponse.VipPrivilege privilege, int position) {
        super.bind(privilege, position);
        ImageLoader2.loadCircle(itemView, avatarView, UserInfo.getInstance().getAvatar());

        String originText = "尊贵的\"" + UserInfo.getInstance().getName() + "\"开通了1个月会员掌声响起来...";
        // Index of the opening quote, so the first span covers the quote plus the name; for the
        // name Tom this is 3, after the three leading characters.
        int startIndex = originText.indexOf("\"" + UserInfo.getInstance().getName());
        // The closing quote is the last quote in the text and the span end is exclusive, so for
        // Tom the end is 7 and the range 3 to 7 covers the opening quote and Tom.
        int endIndex = originText.lastIndexOf("\"");

        int startIndex2 = originText.indexOf("1个月会员");
        // 5 is the length of the membership phrase; for Tom it starts at 11, giving the range 11
        // to 16.
        int endIndex2 = startIndex2 + 5;
        //使用SpannableStringBuilder增加字体样式
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originText);
        //设置第一个颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#eb315d"));
        spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置第二个颜色
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ec6b10"));
        spannableStringBuilder.setSpan(colorSpan2, startIndex2, endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(spannableStringBuilder);
    }

}
