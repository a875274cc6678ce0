/*
 * Holds the ten views of dialog_link_user: the LinearLayouts groupLink and groupSetting, the
 * ImageViews ivBack and ivSetting, and the RecyclerView rcvLink. It also holds the Switches
 * swFansLink, swInviteLink and swLink, and the TextViews tvTitle1 and tvTitle2. The constructor
 * sets each reference once.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_link_user.xml in the form the data binding compiler writes. */
public abstract class DialogLinkUserBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout groupLink;

  @NonNull
  public final android.widget.LinearLayout groupSetting;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivSetting;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvLink;

  @NonNull
  public final android.widget.Switch swFansLink;

  @NonNull
  public final android.widget.Switch swInviteLink;

  @NonNull
  public final android.widget.Switch swLink;

  @NonNull
  public final android.widget.TextView tvTitle1;

  @NonNull
  public final android.widget.TextView tvTitle2;

  /**
   * Parameters follow alphabetical field order, and the Impl maps its slots onto them. Adding or
   * removing a view means changing both lists together, or a cast in the Impl fails.
   */
  protected DialogLinkUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout groupLink, android.widget.LinearLayout groupSetting, android.widget.ImageView ivBack, android.widget.ImageView ivSetting, androidx.recyclerview.widget.RecyclerView rcvLink, android.widget.Switch swFansLink, android.widget.Switch swInviteLink, android.widget.Switch swLink, android.widget.TextView tvTitle1, android.widget.TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLink = groupLink;
    this.groupSetting = groupSetting;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.rcvLink = rcvLink;
    this.swFansLink = swFansLink;
    this.swInviteLink = swInviteLink;
    this.swLink = swLink;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }
}
