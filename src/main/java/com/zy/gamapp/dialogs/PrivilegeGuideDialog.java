/*
 * Shows a centered guide that rotates three privilege images in an auto-looping banner with a
 * circle indicator. A title and a description under the banner follow the selected page. The
 * caller picks the starting page with setCurrentPosition before showing; onCreate jumps the banner
 * there and fills the texts for that index.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.youth.banner.listener.OnPageChangeListener;

import com.lxj.xpopup.core.CenterPopupView;
import com.zy.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.ui.dynamic.dynamic.ImageNetAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeGuideDialog extends CenterPopupView {
    public Banner banner;
    public TextView titleTv;
    public TextView descriptionTv;
    public CircleIndicator indicator;
    /**
     * Expected range is 0 to 2, matching the three images from getData. Any other value leaves the
     * layout's default title and description until a page change sets them.
     */
    public int currentPosition = 0;

    public PrivilegeGuideDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_privilege_guide;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        descriptionTv = findViewById(R.id.description_tv);
        banner = findViewById(R.id.guide_banner);
        indicator = findViewById(R.id.guide_indicator);
        ImageNetAdapter netAdapter = new ImageNetAdapter(getData());
        // The adapter is built from a fresh list each time, so the three pages come from getData
        // in its listed order.
        banner.setAdapter(netAdapter, false);
        banner.isAutoLoop(true);
        banner.setIndicator(indicator, false);
        banner.setIndicatorNormalColor(Color.parseColor("#E7E6EB"));
        banner.setIndicatorSelectedColor(Color.parseColor("#FF86A6"));
        banner.setPageTransformer(new AlphaPageTransformer());
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indexes 0, 1 and 2 each set a fixed title and description pair. Other indexes
                // leave the previous texts in place.
                if (i == 0) {
                    titleTv.setText("专属守护位");
                    descriptionTv.setText("你会出现在她资料页的顶部");
                } else if (i == 1) {
                    titleTv.setText("上线通知");
                    descriptionTv.setText("可获得她的上线通知提示");
                } else if (i == 2) {
                    titleTv.setText("恋爱笔记");
                    descriptionTv.setText("获得守护聊天背景，开启恋爱笔记功能");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        // setCurrentItem may not trigger onPageSelected for the starting page, so the same
        // index-to-text mapping is applied directly below. For example, a currentPosition of 1
        // shows the second pair without waiting for a scroll.
        banner.setCurrentItem(currentPosition);
        if(currentPosition == 0){
            titleTv.setText("专属守护位");
            descriptionTv.setText("你会出现在她资料页的顶部");
        }else if(currentPosition == 1){
            titleTv.setText("上线通知");
            descriptionTv.setText("可获得她的上线通知提示");
        }else if(currentPosition == 2){
            titleTv.setText("恋爱笔记");
            descriptionTv.setText("获得守护聊天背景，开启恋爱笔记功能");
        }
    }

    /**
     * Looks up all four views. onCreate calls it first, so titleTv is set before the page listener
     * can use it.
     */
    public final void initViews() {
        banner = findViewById(R.id.guide_banner);
        titleTv = findViewById(R.id.title_tv);
        descriptionTv = findViewById(R.id.description_tv);
        indicator = findViewById(R.id.guide_indicator);
    }

    public List<BannerBean> getData() {
        List<BannerBean> images = new ArrayList<BannerBean>();
        images.add(new BannerBean(R.mipmap.zentetec_ic_guard_privilege_guide2));
        images.add(new BannerBean(R.mipmap.zentetec_ic_guard_privilege_guide3));
        images.add(new BannerBean(R.mipmap.zentetec_ic_guard_privilege_guide1));
        return images;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
