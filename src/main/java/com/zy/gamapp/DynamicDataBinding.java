/*
 * Holds final, non-null references to the eight views of the dynamic screen, so callers use fields
 * instead of looking views up by id. A subclass finds the views and passes them to the protected
 * constructor. The constructor first sets up ViewDataBinding with the component, the root and the
 * observed field count, then stores each view. The fields can't be reassigned after construction.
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

/** Binding of layout/fragment_dynamic.xml in the form the data binding compiler writes. */
public abstract class DynamicDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager dynamicVp;

  @NonNull
  public final android.widget.ImageView ivDynamicNotify;

  @NonNull
  public final android.widget.ImageView ivFamilyRecruit;

  @NonNull
  public final android.view.View ivRedDos;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView pushDynamic;

  @NonNull
  public final com.zy.gamapp.widgets.CustomTabLayout tabLayout;

  @NonNull
  public final android.view.View topView;

  @NonNull
  public final android.widget.TextView topicTv;

  /**
   * The view arguments come in field-name order, not in the order of the layout. A subclass must
   * therefore match each view to its parameter by type and name.
   */
  protected DynamicDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.viewpager.widget.ViewPager dynamicVp, android.widget.ImageView ivDynamicNotify, android.widget.ImageView ivFamilyRecruit, android.view.View ivRedDos, com.opensource.svgaplayer.SVGAImageView pushDynamic, com.zy.gamapp.widgets.CustomTabLayout tabLayout, android.view.View topView, android.widget.TextView topicTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicVp = dynamicVp;
    this.ivDynamicNotify = ivDynamicNotify;
    this.ivFamilyRecruit = ivFamilyRecruit;
    this.ivRedDos = ivRedDos;
    this.pushDynamic = pushDynamic;
    this.tabLayout = tabLayout;
    this.topView = topView;
    this.topicTv = topicTv;
  }
}
