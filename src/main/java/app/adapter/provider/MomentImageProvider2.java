/*
 * Binds the image part of a moment list item. When the moment has photos, it fills a nine-cell
 * grid through a click adapter and shows a photo-count badge once there are more than three.
 * Otherwise it hides both the grid and the badge. Photo taps go to the listener given to the
 * constructor, along with the position, the URL, the whole list and the moment.
 */
package app.adapter.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.home.dynamic.DynamicAdapter;
import com.zy.gamapp.widgets.assninegridview.AssNineGridView;
import com.zy.gamapp.widgets.assninegridview.AssNineGridViewClickAdapter;

import java.util.List;

public class MomentImageProvider2 extends MomentItemProvider {

    public DynamicAdapter.MomentActionListener photoListener;

    public MomentImageProvider2(DynamicAdapter.MomentActionListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dynamic_image;
    }

    @Override
    public void convertChild(BaseViewHolder helper, MomentData item) {
        AssNineGridView autoGridView = helper.getView(R.id.auto_grid);
        // Null and empty photo lists both take the else branch, so a recycled row never keeps the
        // grid of a previous item.
        if (item.getNewPhotos() != null && item.getNewPhotos().size() > 0) {
            autoGridView.setVisibility(View.VISIBLE);
            AssNineGridViewClickAdapter adapter = new AssNineGridViewClickAdapter(getContext(), item.getNewPhotos());
            adapter.setOnPhotoItemClickListener((context, contextView, position, photoList) -> onPhotoClick(item, context, contextView, position, photoList));
            autoGridView.setAdapter(adapter);
            // Example: five photos set the count text to "5张" and show the group, while three or
            // fewer keep the group hidden.
            helper.setText(R.id.tvPicNum, item.getNewPhotos().size() + "张");
            helper.setVisible(R.id.groupPic, item.getNewPhotos().size() > 3);

            autoGridView.setVisibility(View.VISIBLE);
        } else {
            autoGridView.setVisibility(View.GONE);
            helper.setVisible(R.id.groupPic, false);
        }
    }

    private void onPhotoClick(MomentData item, Context context, ViewGroup contextView, int position, List<ImageBean> photoList) {
        if (photoListener != null) {
            // Nothing happens when no listener was given, and position indexes into the grid's own
            // photo list.
            photoListener.onItemAction(contextView, position, photoList.get(position).getUrl(), photoList, item);
        }
    }
}
