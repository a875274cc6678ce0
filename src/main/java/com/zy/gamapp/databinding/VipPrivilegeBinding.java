/*
 * Declares the five id-bearing views of the VIP privilege dialog: a close image, a guide banner
 * with its circle indicator, and name and description texts. A concrete subclass finds these views
 * and passes them to the constructor, which keeps them in final public fields, while the local
 * field count goes on to ViewDataBinding unchanged.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_vip_privilege.xml in the form the data binding compiler writes.
 */
public abstract class VipPrivilegeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.TextView descriptionTv;

  @NonNull
  public final com.zy.banner.Banner guideBanner;

  @NonNull
  public final com.youth.banner.indicator.CircleIndicator guideIndicator;

  @NonNull
  public final android.widget.TextView nameTv;

  protected VipPrivilegeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeIv, android.widget.TextView descriptionTv, com.zy.banner.Banner guideBanner, com.youth.banner.indicator.CircleIndicator guideIndicator, android.widget.TextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.descriptionTv = descriptionTv;
    this.guideBanner = guideBanner;
    this.guideIndicator = guideIndicator;
    this.nameTv = nameTv;
  }
}
