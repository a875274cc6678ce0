package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_user_video_list.xml in the form the data binding compiler writes. */
public abstract class UserVideoListDataBing extends ViewDataBinding {
  protected UserVideoListDataBing(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
