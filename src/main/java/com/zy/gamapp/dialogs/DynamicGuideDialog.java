/*
 * Shows a three-page photo-tips carousel in a centered popup, with one image pair, title and
 * description per page, the set chosen by UserInfo.getInstance().isMan(). The constructor fills
 * guideItems through initData before the popup builds its views. onCreate then binds the views,
 * wires the skip and next buttons, hands the list to a GuideAdapter and listens for page changes.
 * currentPage is shared state: the page listener writes it whenever the banner settles on a page,
 * and onNextClick reads it to choose between advancing and finishing. Both finishing paths call
 * the optional GuideCallback before dismissing.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.zy.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;

import java.util.ArrayList;
import java.util.List;

import com.youth.banner.listener.OnPageChangeListener;

public class DynamicGuideDialog extends CenterPopupView {
    public Banner banner;
    public CircleIndicator indicator;
    public TextView titleView, descriptionView, nextButton;
    /**
     * Filled only by initData. onCreate and onPageSelected index into it, so it must hold at least
     * one item, and the fixed index 2 checks treat position 2 as the last of the three pages.
     */
    public List<GuideItem> guideItems = new ArrayList<>();
    /**
     * Index of the page last shown, kept in step by onPageSelected and advanced by onNextClick;
     * starts at 0 to match the first item whose text onCreate shows.
     */
    public int currentPage = 0;
    public GuideCallback guideCallback;

    public DynamicGuideDialog(@NotNull @NonNull Context context) {
        super(context);
        // Runs in the constructor, so the list is ready before onCreate reads item 0.
        initData();
    }

    /**
     * Must run after the popup has inflated the layout from getImplLayoutId, which is why onCreate
     * calls it right after super.onCreate(); earlier, the lookups find no views.
     */
    public final void initView() {
        nextButton = findViewById(R.id.next_btn);
        titleView = findViewById(R.id.title_tv);
        descriptionView = findViewById(R.id.description_tv);
        banner = findViewById(R.id.guide_banner);
        indicator = findViewById(R.id.guide_indicator);
    }

    public void onClickEvent(){
        findViewById(R.id.skip_btn).setOnClickListener(this::onSkipClick);
        findViewById(R.id.next_btn).setOnClickListener(this::onNextClick);
    }

    public final void initData(){
        // Clearing first means a repeat call replaces the three items rather than appending three
        // more.
        guideItems.clear();
        if (UserInfo.getInstance().isMan()) {
            guideItems.add(new GuideItem(R.mipmap.zentetec_ic_guide_men_top1, R.mipmap.zentetec_ic_guide_men_bottom1, "清晰的个人照","清晰的照片更能展现您的魅力"));
            guideItems.add(new GuideItem(R.mipmap.zentetec_ic_guide_men_top2, R.mipmap.zentetec_ic_guide_men_bottom2,"帅气的瞬间","工作、运动、旅行都有你帅气的一面"));
            guideItems.add(new GuideItem(R.mipmap.zentetec_ic_guide_men_top3, R.mipmap.zentetec_ic_guide_men_bottom3,"展示日常生活","展示你的品位和爱心更吸引人"));
        } else {
            guideItems.add(new GuideItem(R.mipmap.zentetec_ic_guide_women_top1, R.mipmap.zentetec_ic_guide_women_bottom1, "清晰的个人照","清晰的照片更能展现您的魅力"));
            guideItems.add(new GuideItem(R.mipmap.zentetec_ic_guide_women_top2, R.mipmap.zentetec_ic_guide_women_bottom2, "美丽的瞬间","避免大头近照，展示你完整的美"));
            guideItems.add(new GuideItem(R.mipmap.zentetec_ic_guide_women_top3, R.mipmap.zentetec_ic_guide_women_bottom3, "炫耀高光时刻","做最亮眼的星星，与路人说再见"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        onClickEvent();
        nextButton.setText("下一步");
        // Sets the first page's text up front instead of waiting for the page listener.
        titleView.setText(guideItems.get(0).getTitle());
        descriptionView.setText(guideItems.get(0).getDescription());

        GuideAdapter adapter = new GuideAdapter(guideItems);
        banner.setAdapter(adapter, false);
        banner.isAutoLoop(true);
        banner.setIndicator(indicator, false);

        banner.setIndicatorNormalColor(Color.parseColor("#DCDADA"));
        banner.setIndicatorSelectedColor(Color.parseColor("#FE5E79"));
        banner.setPageTransformer(new AlphaPageTransformer());

        // 监听页面变化
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes and auto-loop moves, so a later next click
                // advances from the page actually on screen.
                currentPage = position;

                // Page 2 is the last of the three: the button switches to the publish label and
                // auto-loop stops so the banner stays there. Any other page shows the next-step
                // label.
                if (position == 2){
                    nextButton.setText("去发布");
                    banner.isAutoLoop(false);
                }else {
                    nextButton.setText("下一步");
                }

                // position indexes guideItems directly, so it is expected to be in 0..2.
                titleView.setText(guideItems.get(position).getTitle());
                descriptionView.setText(guideItems.get(position).getDescription());
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_dynamic_guide;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * Before the last page, bumps currentPage and scrolls the banner there. For example, on page 1
     * it becomes 2 and setCurrentItem(2) is called, after which onPageSelected also writes 2 and
     * swaps the button label. On page 2 it stops auto-loop, notifies the callback if one is set,
     * and closes.
     */
    private void onNextClick(View view) {
        if (currentPage < 2) {
            currentPage++;
            banner.setCurrentItem(currentPage);
        } else {
            banner.isAutoLoop(false);
            if (guideCallback != null){
                guideCallback.onGuideFinished();
            }
            dismiss();
        }
    }

    /**
     * Ends the guide from any page, in the same callback-then-dismiss order as the last-page next
     * click.
     */
    private void onSkipClick(View view) {
        if (guideCallback != null){
            guideCallback.onGuideFinished();
        }
        dismiss();
    }

    /**
     * Set this before the user can finish the guide; with no callback, finishing only dismisses.
     */
    public void setOnCallback(GuideCallback callback) {
        this.guideCallback = callback;
    }

    public interface GuideCallback {
        /**
         * 引导结束
         */
        void onGuideFinished();
    }

    // 轮播项数据类
    public class GuideItem {
        public String title;
        public String description;
        public int topImageRes;
        public int bottomImageRes;

        /**
         * Stores two drawable resource ids, for the upper and lower image, plus the page's title
         * and description text.
         */
        public GuideItem(int top,int bottom,String title,String desc) {
            this.topImageRes = top;
            this.bottomImageRes = bottom;
            this.title = title;
            this.description = desc;
        }

        public int getBottomImageRes() {
            return bottomImageRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBottomImageRes(int bottomImageRes) {
            this.bottomImageRes = bottomImageRes;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public int getTopImageRes() {
            return topImageRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTopImageRes(int topImageRes) {
            this.topImageRes = topImageRes;
        }
    }

    /**
     * Inflates one item layout per page and binds only the item's two images; the dialog shows
     * titles and descriptions outside the banner.
     */
    public class GuideAdapter extends BannerAdapter<GuideItem, GuideAdapter.ViewHolder> {

        public GuideAdapter(List<GuideItem> mDatas) {
            super(mDatas);
        }

        @Override
        public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflates with the dialog's context and attachToRoot false, because RecyclerView
            // attaches the returned holder view itself.
            View view = LayoutInflater.from(DynamicGuideDialog.this.getContext())
                    .inflate(R.layout.item_dynamic_guide_banner, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindView(ViewHolder holder, GuideItem data, int position, int size) {
            holder.bottomImage.setImageResource(data.getBottomImageRes());
            holder.topImage.setImageResource(data.getTopImageRes());
        }

        /**
         * Caches the two image views of an inflated item so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * 上面图
             */
            public ImageView topImage;
            /**
             * 下面图
             */
            public ImageView bottomImage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                topImage = itemView.findViewById(R.id.guide_top_iv);
                bottomImage = itemView.findViewById(R.id.guide_bottom_iv);
            }
        }
    }

}
