/*
 * Supplies a fixed header row for view type 3. It inflates item_text_header and its convert sets
 * no views, so the row looks the same whatever UserBasesBean it receives.
 */
package app.adapter.provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBasesBean;

public class TextHeaderProvider extends BaseItemProvider<UserBasesBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_text_header;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserBasesBean data) {

    }


}
