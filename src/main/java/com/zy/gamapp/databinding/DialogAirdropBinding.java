/*
 * Exposes seventeen members of dialog_airdrop as final fields: three ConstraintLayout Groups, five
 * ImageViews, two RecyclerViews, the root ConstraintLayout, five TextViews and a plain View. The
 * protected constructor stores them once. The static inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.dialog_airdrop, and the bind overloads end in
 * ViewDataBinding's bind with the same id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

/** Binding of layout/dialog_airdrop.xml in the form the data binding compiler writes. */
public abstract class DialogAirdropBinding extends ViewDataBinding {
  /**
   * A constraint Group draws nothing itself; setting its visibility changes the visibility of the
   * views it references in the layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupAll;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupLeft;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupRight;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivDelaySel;

  @NonNull
  public final android.widget.ImageView ivDoubt;

  @NonNull
  public final android.widget.ImageView ivNowSel;

  @NonNull
  public final android.widget.ImageView ivSendAirdrop;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvAirdrop;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvRecords;

  /**
   * Holds the layout's top ConstraintLayout. DialogAirdropBindingImpl fills it from slot 0, so it
   * is the same object the binding treats as its root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvDelaySend;

  @NonNull
  public final android.widget.TextView tvNowSend;

  @NonNull
  public final android.widget.TextView tvRule;

  @NonNull
  public final android.widget.TextView tvTitle1;

  @NonNull
  public final android.widget.TextView tvTitle2;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View viewPanel;

  /**
   * Arguments follow the field names alphabetically, and DialogAirdropBindingImpl maps each one to
   * its slot.
   */
  protected DialogAirdropBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Group groupAll, androidx.constraintlayout.widget.Group groupLeft, androidx.constraintlayout.widget.Group groupRight, android.widget.ImageView ivClose, android.widget.ImageView ivDelaySel, android.widget.ImageView ivDoubt, android.widget.ImageView ivNowSel, android.widget.ImageView ivSendAirdrop, androidx.recyclerview.widget.RecyclerView rcvAirdrop, androidx.recyclerview.widget.RecyclerView rcvRecords, androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView tvDelaySend, android.widget.TextView tvNowSend, android.widget.TextView tvRule, android.widget.TextView tvTitle1, android.widget.TextView tvTitle2, android.view.View viewPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupAll = groupAll;
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.ivClose = ivClose;
    this.ivDelaySel = ivDelaySel;
    this.ivDoubt = ivDoubt;
    this.ivNowSel = ivNowSel;
    this.ivSendAirdrop = ivSendAirdrop;
    this.rcvAirdrop = rcvAirdrop;
    this.rcvRecords = rcvRecords;
    this.rootView = rootView;
    this.tvDelaySend = tvDelaySend;
    this.tvNowSend = tvNowSend;
    this.tvRule = tvRule;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.viewPanel = viewPanel;
  }

  @NonNull
  public static DialogAirdropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAirdropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; otherwise root, if given, only
    // supplies layout params.
    return ViewDataBinding.<DialogAirdropBinding>inflateInternal(inflater, R.layout.dialog_airdrop, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAirdropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place the returned root, for example
    // as the dialog's content view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAirdropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAirdropBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding result is cast to this type, so a binding of any other type fails with
    // ClassCastException.
    return (DialogAirdropBinding)bind(component, view, R.layout.dialog_airdrop);
  }
}
