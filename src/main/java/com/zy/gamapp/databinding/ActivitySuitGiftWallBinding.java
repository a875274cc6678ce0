/*
 * View binding for activity_suit_gift_wall. inflate builds the view tree, and bind collects seven
 * child views by id, plus the root as a LinearLayout, into final fields. It shares six ids with
 * the gift wall binding, but where that binding has a pager and a container, this one has a
 * RecyclerView found by R.id.ry_suit_gift. Nothing changes after construction.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.zy.gamapp.R;

/** View binding of layout/activity_suit_gift_wall.xml, in the form AGP's viewBinding makes. */
public final class ActivitySuitGiftWallBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final android.view.View statusBarView;
  public final com.opensource.svgaplayer.SVGAImageView svgaGiftWall;
  public final android.widget.ImageView backIv;
  public final com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel avatarOfGiftWall;
  public final android.widget.TextView giftWallNickName;
  public final android.widget.TextView tvNum;
  public final androidx.recyclerview.widget.RecyclerView rySuitGift;

  private ActivitySuitGiftWallBinding(android.widget.LinearLayout rootView, android.view.View statusBarView, com.opensource.svgaplayer.SVGAImageView svgaGiftWall, android.widget.ImageView backIv, com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel avatarOfGiftWall, android.widget.TextView giftWallNickName, android.widget.TextView tvNum, androidx.recyclerview.widget.RecyclerView rySuitGift) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.svgaGiftWall = svgaGiftWall;
    this.backIv = backIv;
    this.avatarOfGiftWall = avatarOfGiftWall;
    this.giftWallNickName = giftWallNickName;
    this.tvNum = tvNum;
    this.rySuitGift = rySuitGift;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySuitGiftWallBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivitySuitGiftWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root. Attaching is then done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_suit_gift_wall, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivitySuitGiftWallBinding bind(View rootView) {
    android.view.View statusBarView = rootView.findViewById(R.id.status_bar_view);
    com.opensource.svgaplayer.SVGAImageView svgaGiftWall = rootView.findViewById(R.id.svga_gift_wall);
    android.widget.ImageView backIv = rootView.findViewById(R.id.back_iv);
    com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel avatarOfGiftWall = rootView.findViewById(R.id.avatar_of_gift_wall);
    android.widget.TextView giftWallNickName = rootView.findViewById(R.id.gift_wall_nick_name);
    android.widget.TextView tvNum = rootView.findViewById(R.id.tv_num);
    androidx.recyclerview.widget.RecyclerView rySuitGift = rootView.findViewById(R.id.ry_suit_gift);
    // Any missing id leaves its field null, since findViewById returns null for it. A root that is
    // not a LinearLayout makes the cast throw ClassCastException.
    return new ActivitySuitGiftWallBinding((android.widget.LinearLayout) rootView, statusBarView, svgaGiftWall, backIv, avatarOfGiftWall, giftWallNickName, tvNum, rySuitGift);
  }
}
