/*
 * Holds the five views of dialog_airdrop_details as final fields set by a subclass constructor:
 * two ImageViews, two TextViews and a RecyclerView. It also offers static inflate and bind entry
 * points. Every inflate overload ends in the four-argument one and every bind overload in the
 * two-argument one, so the layout id and the cast to this type each appear in one place. Overloads
 * without a component pass the library's default component.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/dialog_airdrop_details.xml in the form the data binding compiler writes. */
public abstract class DialogAirdropDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvAirdrop;

  @NonNull
  public final android.widget.TextView tvDes;

  @NonNull
  public final android.widget.TextView tvNickName;

  protected DialogAirdropDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivHead, androidx.recyclerview.widget.RecyclerView rcvAirdrop, android.widget.TextView tvDes, android.widget.TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.rcvAirdrop = rcvAirdrop;
    this.tvDes = tvDes;
    this.tvNickName = tvNickName;
  }

  @NonNull
  public static DialogAirdropDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the parent supply layout parameters without
    // adding the root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAirdropDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAirdropDetailsBinding>inflateInternal(inflater, R.layout.dialog_airdrop_details, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAirdropDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes for a container are not applied
    // until the caller adds the root somewhere.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAirdropDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAirdropDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAirdropDetailsBinding)bind(component, view, R.layout.dialog_airdrop_details);
  }
}
