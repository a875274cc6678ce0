/*
 * Loads the avatar for rows in the nearby-person list. The placeholder and error image come from
 * the current user's isMan flag. Glide is asked for a URL sized to the avatar size, with caching
 * of all data, high priority and a fixed override size. The image is not transformed, and the
 * request is bound to the row's view.
 */
package app.adapter.provider;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.ktx.GlideExtensionsKt;
import com.zy.gamlib.base.ktx.ImageUrlKt;

/**
 * 附近的人
 */
public class NearbyPersonImageProvider extends LoadingDialog {


    @Override
    public void loadHeadImage(BaseViewHolder helper, UserBasesBean vo) {
        int defaultImg;
        // When isMan is true the _women image is used; otherwise the _man image is used.
        if (UserInfo.getInstance().isMan()) {
            defaultImg = com.zy.gamapp.R.mipmap.zentetec_ic_new_person_loading_women;
        } else {
            defaultImg = com.zy.gamapp.R.mipmap.zentetec_ic_new_person_loading_man;
        }

        String headImgUrl = vo.getHeadImgUrl();
        ShapeableImageView ivHead = helper.getView(R.id.iv_head);
        Log.e("NewNearby0", "getPreloadRequestBuilder:" + headImgUrl);

        RequestManager requestManager = GlideExtensionsKt.viewRequestManager(helper.itemView);
        // The URL is first sized to avatarSize by avatarSize and then passed through
        // resolveHeadUrl; override with one argument sets both width and height to avatarSize.
        RequestBuilder<Drawable> preloadRequestBuilder = requestManager.
                load(ImageLoader2.resolveHeadUrl(ImageUrlKt.sizedImageUrl(headImgUrl, ImageLoader2.avatarSize, ImageLoader2.avatarSize)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultImg)
                .error(defaultImg)
                .dontTransform()
                .priority(Priority.HIGH)
                .override(ImageLoader2.avatarSize);

        // Loading into the same view replaces any request left from an earlier row, so a recycled
        // view does not show a previous avatar.
        preloadRequestBuilder.into(ivHead);

    }

    @Override
    public int itemViewType() {
        // Rows whose item type equals 1 are routed to this provider.
        return 1;
    }

    @Override
    public int layoutId() {
        return R.layout.item_home_new_person_image;
    }


}
