/*
 * Wraps the chat_fragment layout in ViewBinding's style. inflate always inflates unattached and
 * then delegates to bind, which looks up each child by id, fails at once if any is absent and
 * builds the immutable holder. The root RelativeLayout serves both as getRoot() and as
 * fragmentRoot. The seatAnimLayout child is found as a plain view and wrapped by
 * XuntaSeatAnimLayoutBinding.bind, so its own views are reached through that binding.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.zy.gamapp.R;

/**
 * View binding of layout/chat_fragment.xml in AGP's form (written by hand: its chat and gift views
 * come into the build together with the fragment).
 */
public final class ChatFragmentBinding implements ViewBinding {
  /**
   * Holds the same object as fragmentRoot and backs getRoot().
   */
  private final android.widget.RelativeLayout rootView;
  public final com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout chatLayout;
  public final android.widget.RelativeLayout fragmentRoot;
  public final com.zy.gamapp.widgets.GiftNumberView giftNumberView;
  public final com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView groupGiftPlayView;
  public final android.widget.LinearLayout llGroupFull;
  public final com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding seatAnimLayout;
  public final android.widget.TextView tvTips;

  private ChatFragmentBinding(android.widget.RelativeLayout rootView,
      com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout chatLayout,
      android.widget.RelativeLayout fragmentRoot, com.zy.gamapp.widgets.GiftNumberView giftNumberView,
      com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView groupGiftPlayView,
      android.widget.LinearLayout llGroupFull,
      com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding seatAnimLayout,
      android.widget.TextView tvTips) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
    this.fragmentRoot = fragmentRoot;
    this.giftNumberView = giftNumberView;
    this.groupGiftPlayView = groupGiftPlayView;
    this.llGroupFull = llGroupFull;
    this.seatAnimLayout = seatAnimLayout;
    this.tvTips = tvTips;
  }

  @Override
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  public static ChatFragmentBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and false, so the result is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static ChatFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root pointing at the inflated
    // layout, whereas passing true to inflate would return the parent instead. parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ChatFragmentBinding bind(View rootView) {
    com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout chatLayout = rootView.findViewById(R.id.chat_layout);
    // The root itself is cast, so bind needs the layout's top view, and a view that is not a
    // RelativeLayout fails here with ClassCastException.
    android.widget.RelativeLayout fragmentRoot = (android.widget.RelativeLayout) rootView;
    com.zy.gamapp.widgets.GiftNumberView giftNumberView = rootView.findViewById(R.id.giftNumberView);
    com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView groupGiftPlayView = rootView.findViewById(R.id.groupGiftPlayView);
    android.widget.LinearLayout llGroupFull = rootView.findViewById(R.id.ll_group_full);
    View seatAnimLayoutView = rootView.findViewById(R.id.seatAnimLayout);
    android.widget.TextView tvTips = rootView.findViewById(R.id.tv_tips);
    // All six lookups are checked before anything is built, so the included binding below is never
    // made from a null view. fragmentRoot is not checked because it is rootView itself.
    if (chatLayout == null || giftNumberView == null || groupGiftPlayView == null || llGroupFull == null
        || seatAnimLayoutView == null || tvTips == null) {
      // The message is built from the root's id entry name, not from the id that was not found.
      throw new NullPointerException("Missing required view in chat_fragment: " + rootView.getResources().getResourceEntryName(rootView.getId()));
    }
    com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding seatAnimLayout =
        com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding.bind(seatAnimLayoutView);
    // rootView is cast a second time for the private field, and it is the same object as
    // fragmentRoot.
    return new ChatFragmentBinding((android.widget.RelativeLayout) rootView, chatLayout, fragmentRoot, giftNumberView, groupGiftPlayView, llGroupFull, seatAnimLayout, tvTips);
  }
}
