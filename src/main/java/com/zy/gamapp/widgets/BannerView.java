/*
 * Wraps a carousel banner inflated from a layout together with a placeholder space. setData
 * installs an image adapter, makes the banner visible, registers a page callback that reports each
 * banner id as shown once for this view, and routes clicks to onBannerClick, which opens a
 * recharge dialog, a VIP dialog, a web page or an activity depending on the redirect url and then
 * reports the click. Auto-play starts and stops with visibility. Show and click reports are
 * recorded only when the context is a HomeActivity.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import showInputKeyboard.BannerClickListener;

import app.config5.RechargeConfig;

import com.zy.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.ImageBannerAdapter;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BannerView extends FrameLayout {
    public Space placeholder;
    public Banner banner;

    public int roundRadius;
    public BannerClickListener bannerListener;

    /**
     * Ids already reported as shown; nothing here clears the set, so an id is reported at most
     * once per view, even across setData calls.
     */
    public Set<Integer> shownBannerIds = new HashSet<>();

    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_find_header_recommend, this);

        placeholder = findViewById(R.id.space);
        banner = findViewById(R.id.home_banner);
        // Stays hidden until setData supplies content.
        banner.setVisibility(GONE);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorNormalColor(Color.parseColor("#66FFFFFF"));
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        banner.setIndicatorGravity(0);
        banner.setPageTransformer(new AlphaPageTransformer());
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (banner != null) {
            // changedView may be this view or an ancestor, so hiding any ancestor also stops
            // auto-play.
            if (visibility == VISIBLE) {
                banner.start();
            } else {
                banner.stop();
            }
        }
    }

    public void hidePlaceholder() {
        placeholder.setVisibility(GONE);
    }

    /**
     * Each call replaces the page callback registered by the previous call, so only one
     * callback stays active.
     */
    public void setData(List<BannerBean> banners) {
        // roundRadius is read here, so setRound must run before setData for the images to get it;
        // a later setRound only changes the outer outline.
        ImageBannerAdapter imageNetAdapter = new ImageBannerAdapter(banners, roundRadius);
        banner.setVisibility(VISIBLE);
        banner.setAdapter(imageNetAdapter);
        if (pageChangeCallback != null) {
            banner.getViewPager2().unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The modulo maps the pager position onto the list, e.g. with 3 banners position 4
                // gives index 1, covering positions beyond the list size; banners must not be
                // empty when a page is selected.
                BannerBean bannerBean = banners.get(position % banners.size());
                // Check-then-add gives one show report per id.
                if (!BannerView.getShownBannerIds(BannerView.this).contains(bannerBean.getId())) {
                    BannerView.getShownBannerIds(BannerView.this).add(bannerBean.getId());
                    BannerView.trackShowOf(BannerView.this, bannerBean);
                }
            }
        };
        banner.getViewPager2().registerOnPageChangeCallback(pageChangeCallback);
        banner.setOnBannerListener((data, position, view) -> onBannerClick(data, position, view));
    }

    public void setOnBannerListener(BannerClickListener listener) {
        bannerListener = listener;
    }

    public void setRound(final int radius) {
        roundRadius = radius;
        // Rounding also hides the placeholder space.
        hidePlaceholder();

        banner.setClipToOutline(true);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rect follows the current view size and the radius is converted from dp to px
                // on each outline request, e.g. radius 8 at density 3 gives corners of about 24
                // px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        AutoSizeUtils.dp2px(App.getAppContext(), radius));
            }
        });
    }

    private void onBannerClick(Object data, int position, View view) {
        BannerBean bannerBean = (BannerBean) data;
        // A null or empty redirect url makes the banner inert: no action and no click report.
        if (TextUtils.isEmpty(bannerBean.getRedirectUrl())) {
            return;
        }
        // Two literal keys select in-app dialogs, a value starting with http opens a web page, and
        // otherwise the url is tried as an activity class name; a value matching none of these is
        // still reported below.
        if (bannerBean.getRedirectUrl().equals("recharge_dialog")) {
            DialogHelper.getInstance().showRechargeDialog(getContext(), "OTHER", RechargeConfig.instance.getRequireDiamond());
        } else if (bannerBean.getRedirectUrl().equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
        } else if (bannerBean.getRedirectUrl().startsWith("http")) {
            WebUrls.openWebPage(getContext(), bannerBean.getRedirectUrl(), bannerBean.getTitle(), "banner", new HashMap<>());
        } else if (CommonUtils.isActivityClassName(bannerBean.getRedirectUrl())) {
            CommonUtils.startNewTaskActivity(getContext(), bannerBean.getRedirectUrl());
        }
        reportBannerClick(bannerBean);
    }

    /**
     * Carries the id, title and HomeActivity source as a result event; outside HomeActivity
     * nothing is recorded.
     */
    public final void reportBannerClick(BannerBean bannerBean) {
        Context context = getContext();
        if (context instanceof HomeActivity) {
            ArrayMap map = new ArrayMap<>();
            map.put("activityId", bannerBean.getId());
            map.put("activityName", bannerBean.getTitle());
            map.put("source", ((HomeActivity) context).getSource());
            PointReporter.instance.recordResultEvent("home_banner_click", map);
        }
    }

    /**
     * Returns the live set, so the page callback's add changes this view's state directly.
     */
    public static Set getShownBannerIds(BannerView view) {
        return view.shownBannerIds;
    }

    public static void trackShowOf(BannerView view, BannerBean bannerBean) {
         view.trackBannerShow(bannerBean);
    }

    /**
     * Same fields as the click report, but recorded as a plain event under the show name.
     */
    public final void trackBannerShow(BannerBean bannerBean) {
        Context context = getContext();
        if (context instanceof HomeActivity) {
            ArrayMap map = new ArrayMap<>();
            map.put("activityId", bannerBean.getId());
            map.put("activityName", bannerBean.getTitle());
            map.put("source", ((HomeActivity) context).getSource());
            PointReporter.instance.recordEvent("home_banner_show", map);
        }
    }
}
