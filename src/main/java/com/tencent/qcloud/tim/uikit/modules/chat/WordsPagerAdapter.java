/*
 * Feeds a ViewPager one page per ChatDetailResponse.CommonWords entry, each page a RecyclerView
 * that lists that entry's getContentTips strings through a ChatWordsAdapter. Pages and their
 * adapters are cached by position in two parallel lists that grow with null slots on demand, so a
 * page removed by destroyItem is reused instead of inflated again. Taps on any phrase reach the
 * single OnWordsClickListener, which instantiateItem hands to each adapter.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.qcloud.tim.uikit.R;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class WordsPagerAdapter extends PagerAdapter {
    /**
     * Index-aligned with adapters and with wordsList positions; entries stay null until their page
     * is first instantiated.
     */
    private List<View> mViews = new ArrayList<>();
    private List<ChatWordsAdapter> adapters = new ArrayList<>();
    private List<ChatDetailResponse.CommonWords> wordsList;


    private OnWordsClickListener onWordsClickListener;

    public void setOnWordsClickListener(OnWordsClickListener onWordsClickListener) {
        this.onWordsClickListener = onWordsClickListener;
    }

    public WordsPagerAdapter(List<ChatDetailResponse.CommonWords> beans) {
        this.wordsList = beans;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pads both caches so the later set(position) calls stay in range; for example, position 2
        // with empty lists appends three nulls to each.
        while (this.mViews.size() <= position) {
            mViews.add(null);
        }
        while (this.adapters.size() <= position) {
            adapters.add(null);
        }

        ChatWordsAdapter adapter = this.adapters.get(position);
        if (adapter == null) {
            adapter = new ChatWordsAdapter();
            this.adapters.set(position, adapter);

        }
        // The list is set on every call so later changes to wordsList reach a cached adapter.
        adapter.setList(wordsList.get(position).getContentTips());
        View mView = this.mViews.get(position);
        // A cached view is reused and added back to the container when it was detached.
        if (mView == null) {
            mView = LayoutInflater.from(container.getContext()).inflate(R.layout.chat_words_page_layout, container, false);
            mView.setId(View.generateViewId());
            this.mViews.set(position, mView);
        }
        if (mView.getParent() == null) {
            container.addView(mView);
        }

        RecyclerView rcvWords = mView.findViewById(R.id.rcv_words);
        rcvWords.setLayoutManager(new LinearLayoutManager(container.getContext()));
        rcvWords.setAdapter(adapter);

        // The listener is pushed on every instantiation, so a listener set after a page exists
        // reaches that page's adapter only when the page is instantiated again.
        adapter.setOnWordsClickListener(onWordsClickListener);
        return mView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the mViews entry stays non-null, so the cached page is
        // reused and added back on the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // wordsList must be non-null; the constructor keeps a reference to the given list, so
        // changes to it show after notifyDataSetChanged.
        return wordsList.size();
    }

    /**
     * 返回 POSITION_NONE，刷新数据时重建所有页面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    public interface OnWordsClickListener {
        void onClick(String words);
    }
}
