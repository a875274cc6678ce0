/*
 * Replaces a push notification's views with custom banner-image views, and adds an expanded image
 * view when the message's inner style is EXPANDABLE_PIC.
 */
package pushnotify;

import pushstyle.ImageNotificationBase;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import app.util2.ResourceIds;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * handler image
 */

public class BannerImageNotification extends ImageNotificationBase {
    public BannerImageNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
    @Override
    public void applyBannerImage(Notification notification, MessageV3 messageV3) {
        // If the platform check fails, a download returns null or images are disabled, the
        // notification keeps its existing views.
        if(MinSdkChecker.isSupportNotificationBuild()) {
            Bitmap resource = downloadBitmap(messageV3.getNotificationStyle().getBannerImageUrl());
            if(!isImageDisabled() && null != resource) {
                // Both views inflate the same banner layout; which image shows is decided by
                // toggling the visibility of the banner and expandable image ids.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.getBannerLayout(context));
                remoteViews.setImageViewBitmap(ResourceIds.getBannerImageId(context), resource);
                remoteViews.setViewVisibility(ResourceIds.getExpandableImageId(context), View.GONE);
                remoteViews.setViewVisibility(ResourceIds.getBannerImageId(context), View.VISIBLE);
                notification.contentView = remoteViews;
                // The expanded view is tried only after the banner view succeeded, because this
                // check sits inside that branch.
                if(messageV3.getNotificationStyle().getInnerStyle() == InnerStyleLayout.EXPANDABLE_PIC.getCode()) {
                    Bitmap expandableImage = downloadBitmap(messageV3.getNotificationStyle().getExpandableImageUrl());
                    if(!isImageDisabled() && null != expandableImage) {
                        RemoteViews expandableViews = new RemoteViews(context.getPackageName(), ResourceIds.getBannerLayout(context));
                        expandableViews.setImageViewBitmap(ResourceIds.getExpandableImageId(context), expandableImage);
                        expandableViews.setViewVisibility(ResourceIds.getExpandableImageId(context), View.VISIBLE);
                        expandableViews.setViewVisibility(ResourceIds.getBannerImageId(context), View.GONE);
                        notification.bigContentView = expandableViews;
                    }
                }
            }
        }
    }
}
