package com.zy.gamapp.widgets.assninegridview;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;

import java.util.List;

/**
 * A moment's pictures for AssNineGridView, and who hears of a tap on one of them.
 */
public class AssNineGridViewClickAdapter {

    /** A picture was tapped: the grid it sits in, its index and the grid's pictures. */
    public interface OnPhotoItemClickListener {
        void onPhotoItemClick(Context context, ViewGroup parent, int position, List<ImageBean> imageList);
    }

    public final Context context;
    public final List<ImageBean> imageList;
    public OnPhotoItemClickListener onPhotoItemClickListener;

    public AssNineGridViewClickAdapter(Context context, List<ImageBean> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public List<ImageBean> getImageInfo() {
        return imageList;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        onPhotoItemClickListener = listener;
    }

    public void onImageItemClick(ViewGroup parent, int index) {
        if (onPhotoItemClickListener != null) {
            onPhotoItemClickListener.onPhotoItemClick(context, parent, index, imageList);
        }
    }
}
