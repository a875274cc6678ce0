/*
 * Shows a centred popup with a title, a text, a list of FuTuBean items, a close icon and a confirm
 * button. Callers set title, content, url and list through the setters before the popup is
 * created, because onCreate reads them only once. With one item, the popup shows that item's image
 * and name by themselves; otherwise it shows the items in a wrapping, centred flexbox grid. The
 * confirm button opens url in WebActivity, and both buttons dismiss the popup.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.modules.bean.FuTuBean;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.DialogFutuBinding;
import com.zy.gamapp.ui.adapter.FuTuAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FuTuDialog extends CenterPopupView {

    /**
     * content is filled by setBtnText and shown in tvContent. A null or empty title or content
     * keeps whatever text the layout already holds.
     */
    public String title, content, url;

    public List<FuTuBean> list;

    public FuTuAdapter adapter;

    public DialogFutuBinding binding;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_futu;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binding wraps the already inflated container view, so it has to exist before any
        // binding field below is touched.
        binding = DialogFutuBinding.bind(findViewById(R.id.container));

        if (!TextUtils.isEmpty(title)) {
            binding.titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }

        // The Kotlin helper expects a function that returns Unit, which is why handleClick is
        // reached through onItemViewClick.
        MainKt.setOnClickListeners(binding.container, new int[]{R.id.confirm_btn, R.id.close_iv}, this::onItemViewClick);

        // With no list, the grid is never set up and adapter stays null, but the two buttons
        // already work.
        if (list == null) {
            return;
        }

        // Exactly three or four items narrow the grid to a fixed 180dp. Every other count keeps
        // the width from the layout.
        if (list.size() == 3 || list.size() == 4) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.futuView.getLayoutParams();
            params.width = AutoSizeUtils.dp2px(App.getContext(), 180);
        }


        // A single item swaps the grid for one large image with its name underneath. An empty list
        // still takes the grid branch and shows no items.
        if (list.size() == 1) {
            binding.futuView.setVisibility(GONE);
            binding.singleImgIv.setVisibility(VISIBLE);
            binding.nameTv.setVisibility(VISIBLE);

            binding.nameTv.setText(list.get(0).getName());
            ImageLoader2.loadImageOverrideSize(getContext(), binding.singleImgIv, list.get(0).getImgUrl());
        } else {
            binding.futuView.setVisibility(VISIBLE);
            binding.singleImgIv.setVisibility(GONE);
            binding.nameTv.setVisibility(GONE);
        }

        // This runs for every non-null list, so even the single-item case fills the hidden grid's
        // adapter.
        setupRecyclerView();
    }


    public final void setupRecyclerView() {
        adapter = new FuTuAdapter();
        // Only a two-item list gets spacing: every item except position 0 gets an 8dp left offset,
        // so the two images sit 8dp apart.
        binding.futuView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (list.size() == 2 && parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = AutoSizeUtils.dp2px(getContext(), 8);
                }
            }
        });

        // ROW with WRAP places items left to right and starts a new line when one is full.
        // Centring on both axes keeps a short last line in the middle.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW); //主轴水平或垂直
        manager.setFlexWrap(FlexWrap.WRAP); //自动换行
        //alignItems 指定 flex 项目在当前行的纵轴上如何对齐-flex 行作为 flex 容器的交叉轴。这个可以认为是垂直于主轴(justify-content) 的。
        manager.setAlignItems(AlignItems.CENTER);
        //justifyContent 定义了 flex 容器沿着主轴线的对齐方式。当 flex 行中在主轴方向上没有闲置空间的时候，该属性有助于 flex 项目的对齐。
        manager.setJustifyContent(JustifyContent.CENTER);
        binding.futuView.setLayoutManager(manager);
        binding.futuView.setAdapter(adapter);

        adapter.setList(list);
    }

    public void handleClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_iv) {
            dismiss();
        } else if (viewId == R.id.confirm_btn) {
            WebActivity.start(getContext(), url, "");
            dismiss();
        }
    }

    @Override
    public int getMaxWidth() {
        // The popup is at most 70% of the screen width, truncated to whole pixels. For example, a
        // 1080px screen gives 756px.
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }


    private Unit onItemViewClick(View v) {
        handleClick(v);
        return null;
    }

    public FuTuDialog(@NonNull Context context) {
        super(context);
    }

    public void setBtnText(String btnTitle) {
        this.content = btnTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setList(List<FuTuBean> list) {
        this.list = list;
    }
}
