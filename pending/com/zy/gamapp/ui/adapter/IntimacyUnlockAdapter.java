/*
 * Binds each intimacy unlock entry to a row: a check or lock icon chosen by its unlock flag, and
 * its description, with the highlight part styled through ColorTextUtils when one is given.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.IntimacyResponse;

public class IntimacyUnlockAdapter extends BaseQuickAdapter<IntimacyResponse.IntimacyUnlock, BaseViewHolder> {
    public IntimacyUnlockAdapter() {
        super(R.layout.item_intimacy_unlock);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, IntimacyResponse.IntimacyUnlock intimacyUnlock) {
        // Only the value 1 counts as unlocked; 0 or any other value shows the lock icon.
        if (intimacyUnlock.getUnlock() == 1) {
            baseViewHolder.setImageResource(R.id.unlock_iv,R.mipmap.zentetec_ic_agreement_check);
        } else {
            baseViewHolder.setImageResource(R.id.unlock_iv,R.mipmap.zentetec_ic_intimacy_lock);
        }
        String describe = intimacyUnlock.getDescribe();
        TextView descriptionTv = baseViewHolder.getView(R.id.description_tv);
        // TextUtils.isEmpty is true for null and for an empty string, so either one leaves plain
        // text; otherwise the description, the highlight, the intimacy_unlock color and a null
        // click listener go to setSignalSpanClick.
        if (TextUtils.isEmpty(intimacyUnlock.getHighlight())){
            descriptionTv.setText(describe);
        }else {
            descriptionTv.setText(ColorTextUtils.setSignalSpanClick(describe, intimacyUnlock.getHighlight(),R.color.intimacy_unlock,null));
        }
    }
}
