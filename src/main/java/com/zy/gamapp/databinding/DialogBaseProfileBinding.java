/*
 * Holds typed references to the seven views of layout dialog_base_profile and offers the static
 * entry points that build this binding. Every inflate overload ends in inflateInternal with
 * R.layout.dialog_base_profile. Both bind overloads end in the inherited bind with the same layout
 * id. Any overload called without a component fills in DataBindingUtil.getDefaultComponent(). The
 * fields are set once, by the constructor that DialogBaseProfileBindingImpl calls with the views
 * it has looked up.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zy.gamapp.R;

/**
 * Binding of layout/dialog_base_profile.xml in the form the data binding compiler writes: the
 * close button, the animation box, the profile image, title, description and confirm button of
 * BaseProfileDialog.
 */
public abstract class DialogBaseProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView profileIv;

  @NonNull
  public final SVGAImageView profileSvga;

  @NonNull
  public final RelativeLayout svgaRl;

  @NonNull
  public final TextView titleTv;

  /**
   * Parameters follow the fields' alphabetical order, not the slot order of the Impl's lookup
   * table. A reordered parameter list must therefore be matched in the Impl's super call.
   */
  protected DialogBaseProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, TextView confirmBtn, TextView descriptionTv, ImageView profileIv, SVGAImageView profileSvga, RelativeLayout svgaRl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.descriptionTv = descriptionTv;
    this.profileIv = profileIv;
    this.profileSvga = profileSvga;
    this.svgaRl = svgaRl;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogBaseProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBaseProfileBinding>inflateInternal(inflater, R.layout.dialog_base_profile, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBaseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBaseProfileBinding)bind(component, view, R.layout.dialog_base_profile);
  }
}
