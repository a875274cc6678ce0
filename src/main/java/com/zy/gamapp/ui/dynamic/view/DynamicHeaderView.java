package com.zy.gamapp.ui.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;
import com.zy.gamapp.ui.dynamic.adapter.FindTalkTagAdapter;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicNotifyCenterActivity;
import com.zy.gamapp.ui.dynamic.loveStory.LoveStoryActivity;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 动态 头部
 * </pre>
 */
public class DynamicHeaderView extends AbsDynamicHeaderView {

    public RecyclerView topicRecycler;
    public FindTalkTagAdapter talkTagAdapter;
    public TextView msgTipText;
    public Group msgTipGroup;
    public View msgTipBackground;
    public ImageView tipUserHead;
    public List<TopicBean> topics = new ArrayList<>();

    public DynamicHeaderView(Context context) {
        this(context, null);
    }

    public DynamicHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both one- and two-argument constructors funnel here, so the layout is inflated and the tag
     * list set up exactly once.
     */
    public DynamicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTagList();
    }

    /**
     * Must run before initTagList, which uses topicRecycler found here.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_ml_find_header_hot, this);
        topicRecycler = (RecyclerView) findViewById(R.id.rcvTopic);
        msgTipText = (TextView) findViewById(R.id.tvMsgTip);
        tipUserHead = (ImageView) findViewById(R.id.ivTipUserHead);
        msgTipGroup = (Group) findViewById(R.id.groupMsgTip);
        msgTipBackground = findViewById(R.id.msgTipBg);

        msgTipBackground.setOnClickListener(this::onMsgTipClick);
    }

    private void onMsgTipClick(View view) {
        DynamicNotifyCenterActivity.start(getContext());
    }

    @Override
    public void setBanner(List<BannerBean> bannerBeans) {
    }

    @Override
    public void updateMessageTip(String count, String avatar) {
        // count is dereferenced before the empty check, so a null count throws rather than hiding
        // the tip.
        if (count.equals("0") || StringUtils.isEmpty(count)) {
            msgTipGroup.setVisibility(GONE);
        } else {
            msgTipGroup.setVisibility(VISIBLE);
            // The tip text reads as "N unread messages", e.g. "3" shows 3条未读消息.
            msgTipText.setText(count + "条未读消息");
            GlideKtxUtils.loadCircleImageFromStringView(this, avatar, tipUserHead);
        }
    }

    /**
     * 初始化标签列表
     */
    public final void initTagList() {
        // Two columns, so up to four topics plus an optional love story entry fill three rows.
        topicRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        talkTagAdapter = new FindTalkTagAdapter();
        topicRecycler.setAdapter(talkTagAdapter);
        talkTagAdapter.setOnItemClickListener((adapter, view, position) -> onTagItemClick(adapter, view, position));
    }

    /**
     * 标签点击事件
     */
    private void onTagItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The love story entry is recognised only by its title, so any topic titled 心动故事 also
        // opens the love story screen.
        if (talkTagAdapter.getItem(position).getTitle().equals("心动故事")) {
            getContext().startActivity(LoveStoryActivity.newIntent(getContext()));
        } else {
            TopicDetailsActivity.start(getContext(), talkTagAdapter.getItem(position));
        }
    }


    /**
     * 数据非空时在标签列表首位加入心动故事
     *
     * @param loveStoryList 心动故事数据
     */
    @Override
    public void setCPData(List<LoveStoryResponse.LoveStory> loveStoryList) {
        if (loveStoryList == null || loveStoryList.isEmpty())
            return;
        // 已经有心动故事了，就不再添加
        if (!topics.isEmpty() && topics.get(0).getTitle().equals("心动故事")) {
            return;
        }
        TopicBean topicBean = new TopicBean();
        topicBean.setTitle("心动故事");


        // Both branches leave the entry at index 0; on an empty list it becomes the only item.
        if (topics.isEmpty()) {
            topics.add(topicBean);
        } else {
            topics.add(0, topicBean);
        }


        // The adapter gets the whole topics list, so the entry shows before any topics added
        // earlier.
        talkTagAdapter.setList(topics);
    }

    /**
     * 话题标签数据，最多取前4个
     *
     * @param topicDataList 话题数据
     */
    @Override
    public void setTalkTagData(List<TopicBean> topicDataList) {
        if (topicDataList == null || topicDataList.isEmpty())
            return;
        // 已经有添加过标签，就不再添加
        if (topics.size() > 1 && topics.get(0).getTitle().equals("心动故事")) {
            return;
        }
        List<TopicBean> all = new ArrayList<>();
        // Takes at most the first four, e.g. 7 topics give indices 0 to 3.
        all.addAll(topicDataList.subList(0, topicDataList.size() > 4 ? 4 : topicDataList.size()));
        topics.addAll(all);
        // The adapter gets the whole topics list, so a love story entry already in topics stays first.
        talkTagAdapter.setList(topics);
    }

    /**
     * 清空话题数据
     */
    public void clearTopics() {
        // Only the backing list is cleared; the adapter keeps showing its items until a setter
        // runs.
        topics.clear();
    }
}
