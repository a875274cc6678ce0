/*
 * Banner holder for image announcements: it loads the image with rounded corners and, on tap,
 * opens either an in-app activity or a web page by content type, then records a click through the
 * base holder. A tap within 1200 ms of entering the home screen is dropped once for each holder
 * instance.
 */
package com.zy.gamapp.ui.home.announcement;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.zy.gamapp.AppState;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.chat.chat.SystemMessageActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.HashMap;

public class AnnouncementImageHolder extends BaseAnnouncementHolder {

    /**
     * Shows the announcement image and also supplies the context for starting activities and web
     * pages.
     */
    public ImageView imageView;

    public AnnouncementImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }


    /**
     * Belongs to this holder instance, so a recycled holder keeps the flag from its earlier binds.
     */
    public boolean hasPendingClick = false;

    private void onItemClick(AnnouncementResponse.Announcement dataBean, View view) {

        // The first tap within 1200 ms of entering the home screen is swallowed once; later taps proceed,
        // since hasPendingClick is never reset.
        if (System.currentTimeMillis() - AppState.homeEnterTime < 1200 && !hasPendingClick) {
            hasPendingClick = true;
            return;
        }
        LogUtils.e("AnnouncementImageHolder", "公告点击 时间戳 " + (System.currentTimeMillis() - AppState.homeEnterTime));

        // contentType 2 means content holds a class name relative to the app's package.
        if (dataBean.getContentType() == 2) {
            // 取 ui 之前的包名前缀
            String packageName = SystemMessageActivity.class.getName().substring(0, SystemMessageActivity.class.getName().indexOf("ui") - 1);
            Intent intent = new Intent();
            // An unknown activity name returns before reportClick, so no click is recorded.
            if (!CommonUtils.containsActivity(dataBean.getContent()))
                return;
            intent.setClassName(imageView.getContext(), packageName + dataBean.getContent());
            imageView.getContext().startActivity(intent);
        } else if (dataBean.getContentType() == 1) {
            // 网页打开
            WebUrls.openWebPage(imageView.getContext(), dataBean.getContent(), dataBean.getTitle(), "弹窗", new HashMap<>());
        }
        // Runs for any content type that gets this far, including types other than 1 and 2 where
        // nothing was opened.
        reportClick(dataBean);

    }

    @Override
    public void bind(AnnouncementResponse.Announcement dataBean, int position) {
        super.bind(dataBean, position);

        // Corner radius 10 is passed to the image helper together with the URL.
        GlideKtxUtils.loadCornerImageFromView(imageView, dataBean.getImgUrl(), imageView, 10);
        // The listener is set again on every bind so a recycled holder acts on its current
        // announcement.
        imageView.setOnClickListener(v -> onItemClick(dataBean, v));
    }
}
