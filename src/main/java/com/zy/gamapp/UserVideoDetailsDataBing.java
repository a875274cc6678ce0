/*
 * View holder for activity_user_video_details with five fields: ivBack, a ClassicsHeader, a
 * SmartRefreshLayout, an SVGAImageView and a ViewPager2. The protected constructor sets each final
 * field once from the views a subclass supplies. The static inflate and bind overloads resolve to
 * inflateInternal and ViewDataBinding.bind with R.layout.activity_user_video_details, using
 * DataBindingUtil's default component when none is passed.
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
 * Binding of layout/activity_user_video_details.xml in the form the data binding compiler writes.
 */
public abstract class UserVideoDetailsDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * Declared as ClassicsHeader; the subclass casts slot 2 to this type.
   */
  @NonNull
  public final com.scwang.smart.refresh.header.ClassicsHeader materialHeader;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaNewUserGuide;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  /**
   * The parameters after _localFieldCount are in the fields' alphabetical order, and each is
   * stored unchanged in the matching final field.
   */
  protected UserVideoDetailsDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, com.scwang.smart.refresh.header.ClassicsHeader materialHeader, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, com.opensource.svgaplayer.SVGAImageView svgaNewUserGuide, androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.materialHeader = materialHeader;
    this.smartRefreshLayout = smartRefreshLayout;
    this.svgaNewUserGuide = svgaNewUserGuide;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static UserVideoDetailsDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserVideoDetailsDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so this is the only place the layout id is given for
    // inflation.
    return ViewDataBinding.<UserVideoDetailsDataBing>inflateInternal(inflater, R.layout.activity_user_video_details, root, attachToRoot, component);
  }

  @NonNull
  public static UserVideoDetailsDataBing inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot produce layout params, and the view
    // comes back unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserVideoDetailsDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserVideoDetailsDataBing bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated from this layout by other means; the cast assumes this layout
    // id yields this type.
    return (UserVideoDetailsDataBing)bind(component, view, R.layout.activity_user_video_details);
  }
}
