/*
 * Banner adapter that turns each announcement into one of three holders by its notice type: 1
 * gives a text holder, 2 an image holder, and anything else a base holder whose bind does nothing.
 * The banner library calls getItemViewType, then onCreateHolder for that type, then onBindView,
 * which hands the announcement to the holder's own bind. The list is kept in a public field as
 * well as in the base adapter, because getItemViewType reads it directly.
 */
package com.zy.gamapp.ui.home.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;

import java.util.List;

/**
 * Banner adapter
 */
public class AnnouncementAdapter extends BannerAdapter<AnnouncementResponse.Announcement, BaseAnnouncementHolder> {

    /**
     * Context used to inflate every holder layout.
     */
    public Context context;
    /**
     * View-type constants match the notice type values 1 and 2 that getItemViewType maps.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;


    //构造方法，传入数据
    public AnnouncementAdapter(Context context, List<AnnouncementResponse.Announcement> announcements) {
        super(announcements);
        this.context = context;
        // Keeps a second reference to the same list so getItemViewType can read notice types;
        // replacing only one of the two would let them disagree.
        this.announcements = announcements;
    }

    @Override
    public BaseAnnouncementHolder onCreateHolder(ViewGroup parent, int viewType) {
        BaseAnnouncementHolder holder;
        View view;
        // The type must come from getItemViewType; an unknown type still gets the base layout
        // rather than failing.
        switch (viewType) {
            case TYPE_TEXT:
                view = LayoutInflater.from(context).inflate(R.layout.layout_announcement_text, parent, false);
                holder = new AnnouncementTextHolder(view);
                break;
            case TYPE_IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.layout_announcement_image, parent, false);
                holder = new AnnouncementImageHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.layout_announcement_base, parent, false);
                holder = new BaseAnnouncementHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {

        // With no data there is no notice type to read, so the base adapter's type is used and
        // onCreateHolder falls to its default branch.
        if (null == announcements || announcements.isEmpty()) {
            return super.getItemViewType(getRealPosition(position));
        }
        // getRealPosition converts the banner's adapter position to an index in the list before
        // the notice type is read.
        int type = announcements.get(getRealPosition(position)).getNoticeType();

        switch (type) {
            case 1:
                return TYPE_TEXT;
            case 2:
                return TYPE_IMAGE;
            default:
                // For example, a notice type of 3 lands here and produces a BaseAnnouncementHolder
                // with an empty bind.
                return super.getItemViewType(position);
        }
    }


    @Override
    public void onBindView(BaseAnnouncementHolder holder, AnnouncementResponse.Announcement data, int position, int size) {
        // Each holder subclass fills its own views; position is passed on, and size is unused.
        holder.bind(data, position);
    }


    /**
     * Public list of announcements; null or empty is handled only in getItemViewType.
     */
    public List<AnnouncementResponse.Announcement> announcements;

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
