/*
 * Shows the details of a note record in a centered popup: the other user's avatar, nickname and
 * description, the note text, a four-column grid of pictures and a link that opens the note's web
 * page. The data must be passed through setData before the popup is created, since onCreate reads
 * noteRecord once and binds nothing, not even the close button, when it is null. The context is
 * wrapped so resource lookups go through a Resources copy that AutoSize scales against a 375-wide
 * design.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.BlindBoxDetailsDataBing;
import com.zy.gamapp.model.responseBean.NoteRecordResponse;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.ImageLoader2;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.utils.AutoSizeUtils;

public class BlindBoxDetailsDialog extends BaseCenterPopWindow<BlindBoxDetailsDataBing, String> {
    public NoteRecordResponse noteRecord;
    public BlindBoxDetailsDialog(@NonNull Context context) {
        // The wrapping happens before the base popup receives the context, so the popup is built
        // on the scaled context.
        super(wrapWithAutoSize(context));
    }

    /**
     * 设计稿画布宽度
     */
    private static final float DESIGN_WIDTH = 375f;

    /**
     * Builds a separate Resources from the original assets, display metrics and configuration, and
     * reapplies AutoSizeCompat's width-based density to that copy on every getResources call, so
     * each lookup sees the 375-wide scaling.
     */
    public static Context wrapWithAutoSize(Context context) {
        return new ContextWrapper(context) {
            public Resources scaledResources;

            {
                Resources orig = super.getResources();
                scaledResources = new Resources(
                        orig.getAssets(),
                        orig.getDisplayMetrics(),
                        orig.getConfiguration()
                );
            }

            @Override
            public Resources getResources() {
                // 动态应用 AutoSize 的缩放
                AutoSizeCompat.autoConvertDensityBaseOnWidth(scaledResources, DESIGN_WIDTH);
                return scaledResources;
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (dataBinding != null && noteRecord != null){
            // The close and go-to-web listeners are set only inside this branch.
            dataBinding.ivClose.setOnClickListener(view -> dismiss());
            ImageLoader2.loadCircle(getContext(), dataBinding.ivHead, noteRecord.getNoteRecord().getToUserHeadImg());
            dataBinding.tvName.setText(noteRecord.getNoteRecord().getToUserNickName());
            dataBinding.tvContent.setText(noteRecord.getNoteRecord().getContent());
            dataBinding.tvDescribe.setText(noteRecord.getNoteRecord().getToUserDesc());
            dataBinding.tvGotoWeb.setOnClickListener(view -> {
                dismiss();
                // The popup is dismissed before the web page starts, which gets the note's URL and
                // a fixed page title.
                WebActivity.start(getContext(),noteRecord.getNoteUrl(), "心动纸条");
            });
            // A null or empty picture list hides the grid instead of leaving an empty area.
            if (noteRecord.getNoteRecord().getUrl() != null && noteRecord.getNoteRecord().getUrl().size() > 0){
                dataBinding.rcvPic.setLayoutManager(new GridLayoutManager(getContext(),4));
                BaseQuickAdapter<String, BaseViewHolder> adapter = new BlindBoxDetailsAdapter();
                dataBinding.rcvPic.setAdapter(adapter);
                adapter.setList(noteRecord.getNoteRecord().getUrl());
            }else {
                dataBinding.rcvPic.setVisibility(GONE);
            }
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bling_box_details;
    }

    @Override
    public int getMaxWidth() {
        // For example, on a 1080 px screen where 40 dp converts to 120 px, the popup is at most
        // 960 px wide.
        return ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getContext(),40f);
    }

    public void setData(NoteRecordResponse note){
        // Only stored; it must be set before onCreate to be shown.
        this.noteRecord = note;
    }

    public static class BlindBoxDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public BlindBoxDetailsAdapter() {
            super(R.layout.item_blind_box_details);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            // Each picture URL is loaded into ivPic, with a 6 dp value converted to pixels and
            // passed to the image loader's transform.
            ImageLoader2.loadTransformed(baseViewHolder.itemView,s,baseViewHolder.getView(R.id.ivPic), AutoSizeUtils.dp2px(getContext(),6f));;
        }
    }
}
