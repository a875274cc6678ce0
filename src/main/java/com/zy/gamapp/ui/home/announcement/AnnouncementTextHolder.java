/*
 * Banner holder for text announcements: it shows the title and renders the content as HTML with
 * clickable links and images. Images start out as empty placeholder drawables that Glide fills in
 * later, after which the text is reset so the TextView lays out again. A tapped link opens in a
 * web page and records a click through the base holder.
 */
package com.zy.gamapp.ui.home.announcement;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.qcloud.tim.uikit.utils.HTMLUtil;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.HashMap;

/**
 * 系统通知公告类型 viewHolder
 */
public class AnnouncementTextHolder extends BaseAnnouncementHolder {

    /**
     * Title and content views found once in the constructor and reused across binds.
     */
    public TextView titleView, contentView;

    public AnnouncementTextHolder(@NonNull View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(com.zy.gamapp.R.id.title_tv);
        contentView = (TextView) itemView.findViewById(com.zy.gamapp.R.id.content_tv);
    }


    /**
     * 利用Glide Target 动态加载公告内容中的图片
     */
    public final Html.ImageGetter createImageGetter(AnnouncementResponse.Announcement announcement) {
        // Html calls getDrawable once for each image source while the text is parsed, and needs a
        // drawable back at once, before Glide has loaded anything.
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Starts with no levels and zero bounds, so the image takes no space until the
                // bitmap arrives.
                LevelListDrawable drawable = new LevelListDrawable();
                //定义一个Glide Target
                SimpleTarget target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            Drawable d = new BitmapDrawable(resource);
                            // The bitmap goes in at level 1 and the bounds are set to its pixel
                            // size, so a 300x200 bitmap occupies 300x200; setLevel(1) then selects
                            // it.
                            drawable.addLevel(1, 1, d);
                            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            drawable.setLevel(1);
                            contentView.invalidate();
                            // Setting the same text again makes the TextView measure the spans
                            // with the drawable's new bounds; invalidate alone would only redraw.
                            contentView.setText(contentView.getText());
                        }
                    }
                };
                // Loads through the application context, so the request is not tied to this
                // holder's view.
                Glide.with(Utils.getApp())
                        .asBitmap()
                        .load(ImageLoader2.resolveHeadUrl(source))
                        .into(target);
                return drawable;
            }
        };
    }


    @Override
    public void bind(AnnouncementResponse.Announcement announcement, int position) {
        super.bind(announcement, position);

        titleView.setText(announcement.getTitle());
        // Empty content clears any previous content text on a recycled holder.
        if (TextUtils.isEmpty(announcement.getContent())) {
            contentView.setText("");
            return;
        }
        // Needed for links in the HTML text to react to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        contentView.setText(HTMLUtil.setTextLinkOpenByWebView(announcement.getContent(), createImageGetter(announcement), null, new HTMLUtil.OnItemURLClick() {
            @Override
            public void onURLClick(String url) {
                // Opens the tapped URL with the announcement title, then records the click.
                WebUrls.openWebPage(contentView.getContext(), url, announcement.getTitle(), "弹窗", new HashMap<>());
                reportClick(announcement);
            }
        }));
    }

}
