/*
 * Base holder for announcement banner items: it records a tab_popup_click event for an
 * announcement and has an empty bind, so announcements of unknown type show their layout with no
 * data filled in. The text and image holders extend it and call reportClick when the user taps a
 * link or the image.
 */
package com.zy.gamapp.ui.home.announcement;

import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.utils.PointReporter;

public class BaseAnnouncementHolder extends RecyclerView.ViewHolder {

    /**
     * Builds the event with the id and title; source is added only when the item's context is a
     * HomeActivity, so in any other context the event has no source.
     */
    public void reportClick(AnnouncementResponse.Announcement dataBean) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("activityId", dataBean.getId());
        arrayMap.put("activityName", dataBean.getTitle());
        if (itemView.getContext() instanceof HomeActivity) {
            arrayMap.put("source", ((HomeActivity) itemView.getContext()).getPageSource());
        }
        PointReporter.instance.recordResultEvent("tab_popup_click", arrayMap);
    }

    public BaseAnnouncementHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Subclasses override this to fill their views; here it does nothing.
     */
    public void bind(AnnouncementResponse.Announcement announcement, int position) {
    }

}
