package app.adapter.provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.model.responseBean.UserBasesBean;

/**
 * A user row that plays the user's cover video (view type 2, NewPersonAdapter.TYPE_VIDEO) over
 * as many grid columns as the subclass spans.
 */
public abstract class BaseVideoProvider extends BaseItemProvider<UserBasesBean> {

    public abstract void bindData(BaseViewHolder helper, UserBasesBean data);

    public abstract int getSpanSize();

    public abstract int getVideoLayoutId();

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return getVideoLayoutId();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserBasesBean item) {
        bindData(helper, item);
    }
}
