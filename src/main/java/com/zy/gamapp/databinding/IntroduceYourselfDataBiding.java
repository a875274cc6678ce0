package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_introduce_youself.xml in the form the data binding compiler writes.
 */
public abstract class IntroduceYourselfDataBiding extends ViewDataBinding {
  protected IntroduceYourselfDataBiding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
