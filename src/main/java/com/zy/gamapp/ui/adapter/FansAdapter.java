package com.zy.gamapp.ui.adapter;

import com.zy.gamapp.ui.mine.wholikeme.WhoLikeAdapter;

/** The fans page of the relations tab: the users who like me, each with the like-back toggle (iv_like). */
public class FansAdapter extends WhoLikeAdapter {
}
