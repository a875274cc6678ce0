/*
 * Holds typed references to the four views of the showlive_follow_anchor_dialog layout, two of
 * which are library view types. The FollowAnchorDataBindingImpl subclass fills each final field
 * once through the protected constructor.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/showlive_follow_anchor_dialog.xml in the form the data binding compiler writes. */
public abstract class FollowAnchorDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentTv;

  @NonNull
  public final com.tencent.qcloud.tuicore.view.RadiusTextView followBtn;

  /**
   * Receives slot 1 (id headIv); it is an AvatarPanel, not an ImageView.
   */
  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel headIv;

  @NonNull
  public final android.widget.TextView titleTv;

  /**
   * The subclass passes slots 3, 4, 1, 2 to match this parameter order, so changing one list means
   * changing the other.
   */
  protected FollowAnchorDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView contentTv, com.tencent.qcloud.tuicore.view.RadiusTextView followBtn, com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel headIv, android.widget.TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.followBtn = followBtn;
    this.headIv = headIv;
    this.titleTv = titleTv;
  }
}
