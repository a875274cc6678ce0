package app.adapter.provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.model.responseBean.UserBasesBean;

/**
 * A user row shown by its head image: the subclass names the row's view type and layout and
 * loads the image into it.
 */
public abstract class LoadingDialog extends BaseItemProvider<UserBasesBean> {

    public abstract void loadHeadImage(BaseViewHolder helper, UserBasesBean vo);

    public abstract int itemViewType();

    public abstract int layoutId();

    @Override
    public int getItemViewType() {
        return itemViewType();
    }

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserBasesBean item) {
        loadHeadImage(helper, item);
    }
}
