package com.zy.gamapp.ui.dynamic;

import org.jetbrains.annotations.NotNull;

import app.adapter.provider.DynamicVideoProvider;
import app.adapter.provider.MomentImageProvider;

import callback.VideoClickListener;

import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;

import java.util.List;

/**
 * A user's moments: photo moments (type 1) in a picture grid, video moments (type "2") with a
 * muted cover video. Read-only hides the counters and the delete button of both kinds.
 */
public class NewDynamicAdapter extends BaseProviderMultiAdapter<MomentData> implements LoadMoreModule {

    /** A picture of a moment's grid was tapped: its view, index, url, the grid's pictures and the moment. */
    public interface ImageClickListener {
        void onImageClick(View view, int position, String url, List<ImageBean> imageBeans, MomentData data);
    }

    public VideoClickListener listener;

    public NewDynamicAdapter(boolean readOnly, ImageClickListener imageClickListener) {
        MomentImageProvider.isReadOnly = readOnly;
        DynamicVideoProvider.isReadOnly = readOnly;
        addItemProvider(new MomentImageProvider(imageClickListener));
        addItemProvider(new DynamicVideoProvider());
    }

    public VideoClickListener getListener() {
        return listener;
    }

    public void setListener(VideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public int getItemType(@NotNull List<? extends MomentData> list, int position) {
        return "2".equals(list.get(position).getMomentType()) ? 2 : 1;
    }
}
