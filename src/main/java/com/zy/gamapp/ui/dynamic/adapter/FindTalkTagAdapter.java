package com.zy.gamapp.ui.dynamic.adapter;

import com.zy.gamapp.R;
import com.zy.gamapp.ui.adapter.TalkTagAdapter;

/**
 * Topic chips of the discover feed's header: the topic chip adapter on its list item (title and
 * moment count).
 */
public class FindTalkTagAdapter extends TalkTagAdapter {

    public FindTalkTagAdapter() {
        super(R.layout.item_talktag);
    }
}
