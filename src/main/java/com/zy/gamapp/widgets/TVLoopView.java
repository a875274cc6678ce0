/*
 * Shows a vertical banner of gift and live messages whose pages advance on per-item countdowns
 * instead of the banner's own auto loop. setData copies the incoming beans into giftList, which
 * the adapter keeps as its data. It also takes the layout manager from the ViewPager2's inner
 * RecyclerView and hands the adapter that manager plus this view's svga player, stroke image and
 * frame. Binding the page right after the first visible one starts a TimerDispatchHelper timer
 * whose end calls LoopScrollListener.scrollTo, which moves the banner on. addData appends later
 * beans and getTimestampStr reads the last one's timestamp, and neither has any effect until
 * setData has run.
 */
package com.zy.gamapp.widgets;

import app.log.ViewInflater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.LiveLauncher;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuicore.view.RoundedCornerImageView;
import com.zy.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.model.responseBean.TvLoopResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Every constructor delegates to the four-argument one, which calls initView, so banner and the
 * other child fields are set before any caller can reach setData.
 */
public class TVLoopView extends LinearLayout {
    public Banner banner;
    public SVGAImageView svgaPlayer;
    public ImageView strokeImage;
    public FrameLayout itemView;
    /**
     * Layout manager of the RecyclerView inside the banner's ViewPager2, used to find the first
     * visible page; it stays null until setData runs.
     */
    public RecyclerView.LayoutManager layoutManager;
    public TopLineAdapter adapter;
    /**
     * One list shared with the adapter as its data; clear and addAll refill this same instance
     * rather than replacing it, so later appends in addData reach the adapter.
     */
    public List<TvLoopResponse.GiftTvListBean> giftList = new ArrayList<>();

    public TVLoopView(Context context) {
        this(context, null);
    }

    public TVLoopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVLoopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TVLoopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }



    /**
     * Only live entries (type 2) react to a click, opening the live room of toUserId; other types
     * do nothing. The cast assumes the banner holds only GiftTvListBean data.
     */
    private void onBannerItemClick(Object data, int position, View view) {
        TvLoopResponse.GiftTvListBean giftTvList = (TvLoopResponse.GiftTvListBean) data;
         if (giftTvList.getType()==2){//live
            LiveLauncher.openLiveWithSource(getContext(), giftTvList.getToUserId(), LiveLauncher.SOURCE_LIST);
        }
    }

    /**
     * Can run again: the list is refilled in place, and a fresh adapter and listener replace the
     * old ones.
     */
    public void setData(FragmentActivity activity, List<TvLoopResponse.GiftTvListBean> origList) {
        giftList.clear();
        giftList.addAll(origList);
        banner.addBannerLifecycleObserver(activity);
        adapter = new TopLineAdapter(giftList, new LoopScrollListener() {

            @Override
            public void scrollTo(int position) {
                Log.e("banner","start==="+position);
                getBanner(TVLoopView.this).setCurrentItem(position,true);
            }

            @Override
            public void onLoopEnd(int position) {

            }
        });
         // Child 0 of the ViewPager2 is its internal RecyclerView; its layout manager is later
         // cast to LinearLayoutManager in addData and onBindView.
         layoutManager = ((RecyclerView) banner.getViewPager2().getChildAt(0)).getLayoutManager();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).setItemViewCacheSize(0);
        // Must be set before the banner binds any page, since onBindView casts it without a null
        // check; setAdapter only comes after this.
        adapter.setLayoutManager(layoutManager);
        // These are this view's widgets, shared by every page, not per-holder views.
        adapter.setViews(svgaPlayer,strokeImage,itemView);
        // With auto loop off, the loop and scroll times here do nothing
        // on their own. Only the adapter's timers move the banner.
        banner.setAdapter(adapter, false)
                .setOrientation(Banner.VERTICAL)
                .setLoopTime(1000)
                .setScrollTime( 500)
                .isAutoLoop(false)
                .setPageTransformer(new AlphaPageTransformer(0.5f));
        banner.setOnBannerListener(this::onBannerItemClick);
    }


    /**
     * Inflates view_tv_loop into this layout and caches its children; an id absent from the layout
     * leaves its field null.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tv_loop, this);
        banner =  findViewById(R.id.banner);
        svgaPlayer =    findViewById(R.id.svgaPlayer);
        strokeImage =    findViewById(R.id.ivStroke);
        itemView =    findViewById(R.id.item_view);
    }

    /**
     * Appends more beans. When the last page is the first visible one (for example 5 items with
     * index 4 showing), the adapter is told about the new range and the banner smooth-scrolls to
     * index 5, the first new page. Otherwise the beans are only appended to the shared list, with
     * no notify call. Null or empty input and calls before setData do nothing.
     */
    public void addData(List<TvLoopResponse.GiftTvListBean> origList) {
        if (banner==null||adapter==null||origList==null){
            return;
        }
            if (origList.size()>0) {
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                Log.e("banner", "addData===" + firstVisibleItemPosition+"===size=="+(giftList.size()-1));
                if (firstVisibleItemPosition == giftList.size()-1){
                    giftList.addAll(origList);
                    // Computed after the append, so subtracting the number of new beans from the
                    // count gives where they begin.
                    adapter.notifyItemRangeInserted(adapter.getRealCount() - origList.size(), origList.size());
                    adapter.notifyItemChanged(adapter.getRealCount() - 1);
                   banner.setCurrentItem(firstVisibleItemPosition+1,true);
                } else {
                    giftList.addAll(origList);
                }
            }
    }

    /**
     * Static accessor the listener in setData uses to reach this view's banner.
     */
    public static Banner getBanner(TVLoopView view) {
        return view.banner;
    }


    /**
     * Returns the timestamp of the last bean in the list, or an empty string before setData or
     * while the list is empty.
     */
    public String getTimestampStr(){
        if (adapter == null || giftList.size() <= 0) {
            return "";
        }
        return giftList.get(giftList.size()-1).getTimestamp();
    }

    /**
     * Binds each bean into an item_tv_loop page and drives the loop: the page just after the first
     * visible one starts a countdown whose end asks the listener to scroll on. setLayoutManager
     * and setViews must be called before any binding.
     */
    public static class TopLineAdapter extends BannerAdapter<TvLoopResponse.GiftTvListBean, TopLineAdapter.ImageHolder> {
        /**
         * Replaced on every bind so that <img> tags in that bean's HTML load into that holder's
         * text.
         */
        public Html.ImageGetter imageGetter;
        public SVGAImageView svgaPlayer;
        public ImageView strokeImage;
        public FrameLayout itemView;
        public LoopScrollListener listener;
        public RecyclerView.LayoutManager layoutManager;

        public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public TopLineAdapter(List<TvLoopResponse.GiftTvListBean> datas, LoopScrollListener listener) {
            super(datas);
            // The served BannerAdapter copies the list; keep giftList itself, which addData appends to.
            mDatas = datas;
            this.listener = listener;
        }

        /**
         * Opens the web page built from televisionUrl with a fixed title, using the context of the
         * holder's goto-web text.
         */
        public static void onGoWebClick(ImageHolder holder, View v) {
            //跳转到web
            Context context = ImageHolder.getGotoWebText(holder).getContext();
            if (context != null) {
                WebActivity.start(context, WebUrls.buildCommonUrl(WebUrls.televisionUrl),"如何上电视");
            }
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View inflate = ViewInflater.inflate(parent, R.layout.item_tv_loop);
            ImageHolder imageHolder = new ImageHolder(inflate);
            return imageHolder;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ImageHolder holder) {
            super.onViewAttachedToWindow(holder);
        }



        public void setViews( SVGAImageView svgaPlayer,  ImageView strokeImage,FrameLayout itemView) {
            this.svgaPlayer = svgaPlayer;
            this.strokeImage = strokeImage;
            this.itemView = itemView;
        }

        /**
         * Returns an empty LevelListDrawable at once, which Html.fromHtml places for an <img>, and
         * Glide fills it in later. When the bitmap arrives it becomes level 1, its bounds are set,
         * and the text is set again so the TextView lays out with the loaded image. Loading
         * through the application context keeps the request from being tied to the holder's view.
         */
        private Drawable createLevelDrawable(ImageHolder holder, String path) {
            //级别的drawable
            LevelListDrawable levelListDrawable = new LevelListDrawable();
            Glide.with(Utils.getApp()).asBitmap().load(ImageLoader2.resolveHeadUrl(path)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        // 设置图片，这里的位置是处理图片的位置摆放
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageHolder.getLoopText(holder).getContext().getResources(), resource);

                        //设置级别的图片，这里要设置成不同的级别。
                        levelListDrawable.addLevel(1, 1, bitmapDrawable);
                        // Bounds run from -5 to 16dp on the vertical axis, so at 16dp = 48px the
                        // box is 48 wide and 53 tall.
                        levelListDrawable.setBounds(0, -5, AutoSizeUtils.dp2px(ImageHolder.getLoopText(holder).getContext(), 16), AutoSizeUtils.dp2px(ImageHolder.getLoopText(holder).getContext(), 16));
                        levelListDrawable.setLevel(1);
                        // 重新设置文字是防止图片显示不出来，必须要重新设置文字
                        ImageHolder.getLoopText(holder).invalidate();
                        ImageHolder.getLoopText(holder).setText(ImageHolder.getLoopText(holder).getText());
                    }
                }
            });
            return levelListDrawable;
        }


        @Override
        public void onBindView(ImageHolder holder,  TvLoopResponse.GiftTvListBean bean, int position, int pageSize) {
            GlideKtxUtils.loadImageFromView(holder.itemView,bean.getUserHeadUrl(),ImageHolder.getHeadImage(holder));
            // Read once at the top; after the increment below it names the page just after the
            // first visible one, so with page 3 showing, only a bind of position 4 starts a timer.
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            Log.e("banner", "firstVisibleItemPosition===" + firstVisibleItemPosition+"===position===" + position);
            // 这里实现绑定数据
            if (bean.getType()==2){
                ImageHolder.getSvgaHead(holder).setVisibility(VISIBLE);
                ImageHolder.getLiveBg(holder).setVisibility(VISIBLE);
                ImageLoader2.loadTransformed(holder.itemView.getContext(),bean.getUserHeadUrl(),ImageHolder.getHeadImage(holder), ConvertUtils.dp2px(8));
            }else{
                ImageHolder.getSvgaHead(holder).setVisibility(GONE);
                ImageHolder.getLiveBg(holder).setVisibility(GONE);
                GlideKtxUtils.loadCircleImageFromStringView(holder.itemView,bean.getUserHeadUrl(),ImageHolder.getHeadImage(holder));
            }
            if (bean.isLock()){
                ImageHolder.getGotoWebText(holder).setVisibility(GONE);
                ImageHolder.getGoLiveText(holder).setVisibility(GONE);
                ImageHolder.getLockView(holder).setVisibility(VISIBLE);
                // itemView here is the adapter's field, the shared outer frame, not
                // holder.itemView, so a locked bind changes the background behind every page.
                itemView.setBackgroundResource(R.drawable.zentetec_bg_home_tv);
                ImageHolder.getLockView(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                firstVisibleItemPosition++;
                if (firstVisibleItemPosition==position) {
                    strokeImage.setVisibility(VISIBLE);
                    svgaPlayer.setVisibility(VISIBLE);
                    // The timer is keyed by position and runs bean.getLockTime() ticks; each tick
                    // shows the remaining count, so a lock time of 10 shows 7 at tick 3.
                    TimerDispatchHelper.getInstance().addTimer("lockTv" + position, bean.getLockTime(), new TimerDispatchHelper.OnTimerDispatchListener() {
                        @Override
                        public void onExecution(String serialNo, int timerId) {
                            ImageHolder.getLockText(holder).setText("锁屏中" + (bean.getLockTime() - timerId));
                        }

                        @Override
                        public void onTimeEnd(String serialNo) {
                            // Acts only for this position's key: restores the plain label, scrolls
                            // to the page after this one as mapped by getRealPosition, and then
                            // drops the timer.
                            if (serialNo.equals("lockTv" + position)) {
                                ImageHolder.getLockText(holder).setText("锁屏中");
                                listener.scrollTo(TopLineAdapter.this.getRealPosition(position + 1));
                                TimerDispatchHelper.getInstance().removeTimer("lockTv" + position);
                            }
                        }
                    });
                }
            }else{
                //goLiveText
                if (bean.getType()==2){
                    ImageHolder.getGoLiveText(holder).setVisibility(VISIBLE);
                    ImageHolder.getGotoWebText(holder).setVisibility(GONE);
                } else{
                    ImageHolder.getGoLiveText(holder).setVisibility(GONE);
                    ImageHolder.getGotoWebText(holder).setVisibility(VISIBLE);
                    //跳转到web页面
                    ImageHolder.getGotoWebText(holder).setOnClickListener(new ViewClickListener(v -> {
                        onGoWebClick(holder, v);
                    }));
                }
                ImageHolder.getLockView(holder).setVisibility(GONE);
                //解锁
                firstVisibleItemPosition++;
                if (firstVisibleItemPosition==position) {
                    svgaPlayer.setVisibility(GONE);
                    // Unlocked pages wait one tick longer than their lock time before scrolling
                    // on, and show no per-tick text.
                    TimerDispatchHelper.getInstance().addTimer("lockTv" + position, bean.getLockTime()+1, new TimerDispatchHelper.OnTimerDispatchListener() {
                        @Override
                        public void onExecution(String serialNo, int timerId) {

                        }

                        @Override
                        public void onTimeEnd(String serialNo) {
                            if (serialNo.equals("lockTv" + position)) {
                                listener.scrollTo(TopLineAdapter.this.getRealPosition(position + 1));
                                TimerDispatchHelper.getInstance().removeTimer("lockTv" + position);
                            }
                        }
                    });
                }
            }
            // Captures this holder, so images from this bean's HTML land in its loopText.
            imageGetter = path -> createLevelDrawable(holder, path);

            // An empty description clears the TextView and returns early.
            if (StringUtils.isEmpty(bean.getLoopDes())){
                ImageHolder.getLoopText(holder).setText("");
                return;
            }
            // Each <img> src in the description is passed to imageGetter and appears once Glide
            // has loaded it.
            ImageHolder.getLoopText(holder).setText(Html.fromHtml(bean.getLoopDes(), imageGetter, null));
        }


        /**
         * Caches the item_tv_loop child views; the adapter reaches them through the static getters
         * below.
         */
        public static class ImageHolder extends RecyclerView.ViewHolder {

            public RoundedCornerImageView headImage;
            public TextView loopText;
            public TextView gotoWebText;
            public TextView lockText;
            public TextView goLiveText;
            public ImageView liveBg;
            public SVGAImageView svgaHead;
            public FrameLayout itemFrame;
            public LinearLayout lockView;
            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                headImage =   itemView.findViewById(R.id.ivHead);
                loopText =   itemView.findViewById(R.id.tvLoop);
                gotoWebText =   itemView.findViewById(R.id.tvGotoWeb);
                lockText =   itemView.findViewById(R.id.tvLock);
                svgaHead =   itemView.findViewById(R.id.svgaIvHead);
                liveBg =   itemView.findViewById(R.id.ivLiveBg);
                goLiveText =   itemView.findViewById(R.id.tvGoLive);
                itemFrame =   itemView.findViewById(R.id.item_view);
                lockView =   itemView.findViewById(R.id.viewLock);
            }

             public static LinearLayout getLockView(ImageHolder holder) {
                return holder.lockView;
            }

             public static TextView getGoLiveText(ImageHolder holder) {
                return holder.goLiveText;
            }

             public static ImageView getLiveBg(ImageHolder holder) {
                return holder.liveBg;
            }

             public static TextView getLoopText(ImageHolder holder) {
                return holder.loopText;
            }

             public static SVGAImageView getSvgaHead(ImageHolder holder) {
                return holder.svgaHead;
            }

             public static RoundedCornerImageView getHeadImage(ImageHolder holder) {
                return holder.headImage;
            }

             public static TextView getGotoWebText(ImageHolder holder) {
                return holder.gotoWebText;
            }

             public static TextView getLockText(ImageHolder holder) {
                return holder.lockText;
            }
        }

        /**
         * Static accessor for the scroll listener passed to the constructor.
         */
        public static LoopScrollListener getListener(TVLoopView.TopLineAdapter adapter) {
            return adapter.listener;
        }
    }




    /**
     * Callback the adapter uses to move the banner; scrollTo receives a position from the
     * adapter's countdown timers.
     */
    public interface LoopScrollListener {
        void scrollTo(int position);
        void onLoopEnd(int position);
    }


}
