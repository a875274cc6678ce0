/*
 * Binds each visitor row: avatar, nickname, verification badge, and a " | "-joined summary of job,
 * height and last city, where the city is shown only to non-male viewers. The row also gets a
 * visit-time label and an age badge whose icon and background depend on the viewer's gender. The
 * constructor registers the message button as a child click target, so taps on it reach the
 * activity's child click listener instead of the row click.
 */
package com.zy.gamapp.ui.mine.wholookme;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.ImageUrlConfig;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.Date;

public class VisitorsAdapter extends BaseQuickAdapter<GetTargetUsersResponse.UserListBean, BaseViewHolder> {
    public VisitorsAdapter() {
        super(R.layout.item_visitor);
        addChildClickViewIds(R.id.btn_message);
    }

    /**
     * Today gives hours and minutes only, yesterday gives "昨天 " plus the same, and older visits
     * give month and day. The slices assume formatDateTime returns a date, a space, then a time
     * with seconds, for example "… 14:05:30" becoming "14:05".
     */
    public final String formatVisitTime(long time) {
        StringBuilder strb = new StringBuilder();
        if (TimeUtils.isToday(time)) {
            strb.append(DateUtils.formatDateTime(time));
            return strb.substring(strb.indexOf(" ") + 1, strb.lastIndexOf(":"));
        } else if (DateUtils.isYesterday(time)) {
            strb.append("昨天").append(" ");
            String visitTime = DateUtils.formatDateTime(time);
            return strb.append(visitTime.substring(visitTime.indexOf(" ") + 1, visitTime.lastIndexOf(":"))).toString();
        } else {
            Date date = new Date(time);
            // Only the day is zero-padded: day 7 becomes "07", day 12 stays "12", and the month is
            // printed as returned.
            return String.format("%s月%s日", DateUtils.getMonth(date), DateUtils.getDayOfMonth(date) > 9 ? DateUtils.getDayOfMonth(date) : "0" + DateUtils.getDayOfMonth(date));
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GetTargetUsersResponse.UserListBean item) {
        // The avatar URL is the stored head image URL with ImageUrlConfig.endHeadUrl appended.
        GlideKtxUtils.loadCircleImageFromStringView(holder.itemView, item.getHeadImgUrl() + ImageUrlConfig.endHeadUrl, holder.getView(R.id.user_head_img));
        if (!StringUtils.isEmpty(item.getNickName())) {
            holder.setText(R.id.nickname_tv, item.getNickName());
        } else {
            // The empty case is set explicitly because recycled holders would otherwise keep the
            // previous row's nickname.
            holder.setText(R.id.nickname_tv, "");
        }
        // The verification badge shows only when realityAuth is exactly 1.
        if (item.getRealityAuth() == 1) {
            holder.setVisible(R.id.real_iv, true);
        } else {
            holder.setVisible(R.id.real_iv, false);
        }
        String job=item.getJob();
        String height=item.getHighly();
        String lastCity=item.getLastCity();
        // Only the text after the first "-" is kept, so "IT-Engineer" becomes "Engineer".
        if (!TextUtils.isEmpty(job)&&job.contains("-")){
            job=job.substring(job.indexOf("-") + 1, job.length());
        }
        StringBuffer sb=new StringBuffer();
        if (!TextUtils.isEmpty(job)){
            sb.append(job);
        }else {
            sb.append("");
        }
        if (!TextUtils.isEmpty(height)){
            sb.append(" | "+height);
        }else {
            sb.append("");
        }
        if (!TextUtils.isEmpty(lastCity)&&!UserInfo.getInstance().isMan()){
            sb.append(" | "+lastCity);
        }else {
            sb.append("");
        }
        String text=sb.toString();
        // With an empty job the text starts with the separator, for example " | 170 | Paris",
        // which is trimmed to "170 | Paris".
        if (text.startsWith(" | ")&&text.startsWith(" | ")){
            text=text.substring(3,text.length());
        }
        // The summary line is hidden when job, height and city are all empty.
        if (TextUtils.isEmpty(text)){
            holder.setVisible(R.id.base_info_tv, false);
        }else {
            holder.setVisible(R.id.base_info_tv, true);
        }
        holder.setText(R.id.base_info_tv, text);
        holder.setText(R.id.time_tv, formatVisitTime(item.getCreateDate()));
        TextView view = holder.getView(R.id.age_tv);
        if (StringUtils.isEmpty(item.getBirthday())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // A male viewer sees the women icon and background, and any other viewer sees the men icon
        // and background.
        if (UserInfo.getInstance().isMan()) {
            view.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.zentetec_ic_women_small), null, null, null);
            view.setBackgroundResource(R.drawable.zentetec_bg_age_women_radius12);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.zentetec_ic_man_small), null, null, null);
            view.setBackgroundResource(R.drawable.zentetec_bg_age_man_radius12);
        }
        if (TextUtils.isEmpty(item.getBirthday())) {
            holder.setGone(R.id.age_tv, true);
        } else {
            holder.setGone(R.id.age_tv, false);
        }
        // A null birthday shows "未知"; otherwise DateUtils.getAge computes the displayed age from
        // the birthday string.
        view.setText(item.getBirthday() == null ? "未知" : DateUtils.getAge(item.getBirthday()));
    }
}
