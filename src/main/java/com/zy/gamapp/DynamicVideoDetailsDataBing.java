/*
 * Gives the video details layout's back and more icons, the guide animation view and the
 * ViewPager2 as final fields, plus static factories that return the binding. Each inflate overload
 * ends in the four-argument one, which passes R.layout.activity_dynamic_video_details to
 * inflateInternal. The bind overloads wrap a view that is already inflated, through
 * ViewDataBinding.bind with the same layout id. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Binding of layout/activity_dynamic_video_details.xml in the form the data binding compiler writes.
 */
public abstract class DynamicVideoDetailsDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivMore;

  /**
   * An SVGAImageView from the svgaplayer library. The other three fields are framework or androidx
   * views.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaNewUserGuide;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  protected DynamicVideoDetailsDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivMore, com.opensource.svgaplayer.SVGAImageView svgaNewUserGuide, androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.svgaNewUserGuide = svgaNewUserGuide;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static DynamicVideoDetailsDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component, so the result is the same as calling the four-argument
    // overload with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicVideoDetailsDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DynamicVideoDetailsDataBing>inflateInternal(inflater, R.layout.activity_dynamic_video_details, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicVideoDetailsDataBing inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the root comes back detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicVideoDetailsDataBing bind(@NonNull View view) {
    // Uses the default component, which stays null unless the app sets one through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicVideoDetailsDataBing bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding type to build. The cast relies on that id
    // matching this class.
    return (DynamicVideoDetailsDataBing)bind(component, view, R.layout.activity_dynamic_video_details);
  }
}
