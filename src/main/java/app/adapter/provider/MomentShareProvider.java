/*
 * Binds a share-type moment row on top of MomentItemProvider. The cover shows only the first
 * photo, with rounded corners, and is hidden when there are no photos. The go button opens the
 * fishing activity web page with the common parameters appended.
 */
package app.adapter.provider;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentShareProvider extends MomentItemProvider {

    @Override
    public void convertChild(BaseViewHolder helper, MomentData data) {
        ImageView imageView = helper.getView(R.id.auto_grid);
        List<ImageBean> urlList = data.getNewPhotos();
        // A null or empty list hides the cover so a recycled view shows no stale image.
        if (urlList == null || urlList.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Only the first photo is used, loaded with a corner value of 10.
            GlideKtxUtils.loadCornerImageFromView(helper.itemView, urlList.get(0).getUrl(), imageView, 10);
        }
        helper.getView(R.id.tvMsgGo).setOnClickListener(this::onShareClick);
    }

    private void onShareClick(View view) {
        Map<String, String> extraMap = new HashMap<>();
        // The title is an empty string, the source is "dynamic", and the extra map is empty.
        WebUrls.openWebPage(getContext(), WebUrls.appendCommonParams(WebUrls.fishingActivityUrl), "", "dynamic", extraMap);
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dynamic_share;
    }
}
