/*
 * View binding for activity_web_game. inflate builds the tree from the layout, and bind fetches
 * eight child views by id, keeps the root as a FrameLayout and hands them all to the private
 * constructor. The fields are final and set once, so the binding reflects the tree as it was at
 * bind time, with no rebinding or variables.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.zy.gamapp.R;

/** View binding of layout/activity_web_game.xml, in the form AGP's viewBinding makes. */
public final class ActivityWebGameBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a FrameLayout.
   */
  private final android.widget.FrameLayout rootView;
  public final android.widget.FrameLayout fragmentContainer;
  public final com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView groupGiftPlayView;
  public final android.widget.TextView tvCall;
  public final android.widget.TextView tvGift;
  public final android.widget.TextView tvMessage;
  public final android.widget.TextView tvUnread;
  public final android.widget.TextView tvFinish;
  public final android.widget.ImageView tvNoAnim;

  private ActivityWebGameBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout fragmentContainer, com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView groupGiftPlayView, android.widget.TextView tvCall, android.widget.TextView tvGift, android.widget.TextView tvMessage, android.widget.TextView tvUnread, android.widget.TextView tvFinish, android.widget.ImageView tvNoAnim) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.groupGiftPlayView = groupGiftPlayView;
    this.tvCall = tvCall;
    this.tvGift = tvGift;
    this.tvMessage = tvMessage;
    this.tvUnread = tvUnread;
    this.tvFinish = tvFinish;
    this.tvNoAnim = tvNoAnim;
  }

  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityWebGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent keeps its layout params for the root even when attachToParent is false.
   * When attachToParent is true, parent.addView runs, so parent must be non-null.
   */
  public static ActivityWebGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_game, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityWebGameBinding bind(View rootView) {
    // findViewById searches the whole tree under rootView, so a duplicate id would return the
    // first match it reaches.
    android.widget.FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView groupGiftPlayView = rootView.findViewById(R.id.group_gift_play_view);
    android.widget.TextView tvCall = rootView.findViewById(R.id.tv_call);
    android.widget.TextView tvGift = rootView.findViewById(R.id.tv_gift);
    android.widget.TextView tvMessage = rootView.findViewById(R.id.tv_message);
    android.widget.TextView tvUnread = rootView.findViewById(R.id.tv_unread);
    android.widget.TextView tvFinish = rootView.findViewById(R.id.tv_finish);
    android.widget.ImageView tvNoAnim = rootView.findViewById(R.id.tv_no_anim);
    // The root must be a FrameLayout for this cast to succeed. Any id that is not found leaves its
    // field null, because findViewById returns null.
    return new ActivityWebGameBinding((android.widget.FrameLayout) rootView, fragmentContainer, groupGiftPlayView, tvCall, tvGift, tvMessage, tvUnread, tvFinish, tvNoAnim);
  }
}
