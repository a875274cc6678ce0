/*
 * Abstract FrameLayout base for a header view that callers fill through four setters (banners, a
 * message tip with count and avatar, topic tags and love-story entries), while each subclass
 * decides how to render them; the three constructors only forward to FrameLayout, so a subclass
 * can be built in code or inflated from XML.
 */
package com.zy.gamapp.ui.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;

import java.util.List;

public abstract class AbsDynamicHeaderView extends FrameLayout {
    public AbsDynamicHeaderView(@NonNull Context context) {
        super(context);
    }

    public AbsDynamicHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDynamicHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callers push each data set separately, so no setter can assume the others have run.
     */
    public abstract void setBanner(List<BannerBean> bannerBeans);

    public abstract void updateMessageTip(String count, String avatar);

    public abstract void setTalkTagData(List<TopicBean> topicDataList);

    public abstract void setCPData(List<LoveStoryResponse.LoveStory> loveStoryList);
}
