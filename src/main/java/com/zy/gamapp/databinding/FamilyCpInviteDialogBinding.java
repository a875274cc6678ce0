/*
 * Holds typed references to the eleven views of the dialog_family_cp_invite layout: five
 * ImageViews and six TextViews. Each inflate overload passes its arguments to the four-argument
 * version, which gives the layout id to inflateInternal, and each bind overload passes to the
 * two-argument version. Either path returns FamilyCpInviteDialogBindingImpl, which fills each
 * final field once from its slot array.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/dialog_family_cp_invite.xml in the form the data binding compiler writes. */
public abstract class FamilyCpInviteDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivGif;

  /**
   * Holds a TextView, not an ImageView; it receives slot 10 (id ivReject).
   */
  @NonNull
  public final android.widget.TextView ivReject;

  /**
   * Also a TextView; it receives slot 11 (id ivSuc).
   */
  @NonNull
  public final android.widget.TextView ivSuc;

  @NonNull
  public final android.widget.ImageView ivUnit;

  /**
   * ivUserHead1 and ivUserHead2 receive slots 2 and 4, while the matching name TextViews receive
   * slots 3 and 5.
   */
  @NonNull
  public final android.widget.ImageView ivUserHead1;

  @NonNull
  public final android.widget.ImageView ivUserHead2;

  @NonNull
  public final android.widget.TextView tvGiftName;

  @NonNull
  public final android.widget.TextView tvGiftPrice;

  @NonNull
  public final android.widget.TextView tvUserName1;

  @NonNull
  public final android.widget.TextView tvUserName2;

  /**
   * Parameters follow the order of the field names, not the slot order; the subclass passes slots
   * 1, 6, 10, 11, 8, 2, 4, 7, 9, 3, 5 to match, so the two lists must change together.
   */
  protected FamilyCpInviteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.ImageView ivGif, android.widget.TextView ivReject, android.widget.TextView ivSuc, android.widget.ImageView ivUnit, android.widget.ImageView ivUserHead1, android.widget.ImageView ivUserHead2, android.widget.TextView tvGiftName, android.widget.TextView tvGiftPrice, android.widget.TextView tvUserName1, android.widget.TextView tvUserName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivGif = ivGif;
    this.ivReject = ivReject;
    this.ivSuc = ivSuc;
    this.ivUnit = ivUnit;
    this.ivUserHead1 = ivUserHead1;
    this.ivUserHead2 = ivUserHead2;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvUserName1 = tvUserName1;
    this.tvUserName2 = tvUserName2;
  }

  @NonNull
  public static FamilyCpInviteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyCpInviteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only lends
    // layout parameters.
    return ViewDataBinding.<FamilyCpInviteDialogBinding>inflateInternal(inflater, R.layout.dialog_family_cp_invite, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyCpInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyCpInviteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyCpInviteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_family_cp_invite tree; the result is cast to
    // this type.
    return (FamilyCpInviteDialogBinding)bind(component, view, R.layout.dialog_family_cp_invite);
  }
}
