package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_cover_video_layout.xml in the form the data binding compiler writes. */
public abstract class CoverVideoDataBinding extends ViewDataBinding {
  protected CoverVideoDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
