/*
 * View binding for activity_gift_wall. inflate turns the layout into a view tree, and bind looks
 * up nine child views by id and stores them as final fields, with the root cast to LinearLayout.
 * There is no dirty state, rebinding or variable; the object is a fixed set of view references
 * built once, and getRoot returns the same root each time.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.zy.gamapp.R;

/** View binding of layout/activity_gift_wall.xml, in the form AGP's viewBinding makes. */
public final class ActivityGiftWallBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which declares the narrower LinearLayout return
   * type.
   */
  private final android.widget.LinearLayout rootView;
  public final android.view.View statusBarView;
  public final com.opensource.svgaplayer.SVGAImageView svgaGiftWall;
  public final android.widget.ImageView backIv;
  public final com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel avatarOfGiftWall;
  public final android.widget.TextView giftWallNickName;
  public final android.widget.TextView tvNum;
  public final android.widget.ImageView ivSuitGift;
  public final androidx.viewpager2.widget.ViewPager2 vp2Tab;
  public final android.widget.FrameLayout fragmentContainer;

  private ActivityGiftWallBinding(android.widget.LinearLayout rootView, android.view.View statusBarView, com.opensource.svgaplayer.SVGAImageView svgaGiftWall, android.widget.ImageView backIv, com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel avatarOfGiftWall, android.widget.TextView giftWallNickName, android.widget.TextView tvNum, android.widget.ImageView ivSuitGift, androidx.viewpager2.widget.ViewPager2 vp2Tab, android.widget.FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.svgaGiftWall = svgaGiftWall;
    this.backIv = backIv;
    this.avatarOfGiftWall = avatarOfGiftWall;
    this.giftWallNickName = giftWallNickName;
    this.tvNum = tvNum;
    this.ivSuitGift = ivSuitGift;
    this.vp2Tab = vp2Tab;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGiftWallBinding inflate(LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_* attributes are dropped, as
    // LayoutInflater does when it has no parent.
    return inflate(inflater, null, false);
  }

  public static ActivityGiftWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and inflate returns the layout's own root, not the parent, to hand to bind.
    View root = inflater.inflate(R.layout.activity_gift_wall, parent, false);
    // parent.addView runs here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityGiftWallBinding bind(View rootView) {
    android.view.View statusBarView = rootView.findViewById(R.id.status_bar_view);
    com.opensource.svgaplayer.SVGAImageView svgaGiftWall = rootView.findViewById(R.id.svga_gift_wall);
    android.widget.ImageView backIv = rootView.findViewById(R.id.back_iv);
    com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel avatarOfGiftWall = rootView.findViewById(R.id.avatar_of_gift_wall);
    android.widget.TextView giftWallNickName = rootView.findViewById(R.id.gift_wall_nick_name);
    android.widget.TextView tvNum = rootView.findViewById(R.id.tv_num);
    android.widget.ImageView ivSuitGift = rootView.findViewById(R.id.iv_suit_gift);
    androidx.viewpager2.widget.ViewPager2 vp2Tab = rootView.findViewById(R.id.vp2_tab);
    android.widget.FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    // Each field holds whatever findViewById returned for its id, so it is null if that id is
    // absent from the tree. The cast needs the root to be a LinearLayout, or it throws
    // ClassCastException.
    return new ActivityGiftWallBinding((android.widget.LinearLayout) rootView, statusBarView, svgaGiftWall, backIv, avatarOfGiftWall, giftWallNickName, tvNum, ivSuitGift, vp2Tab, fragmentContainer);
  }
}
