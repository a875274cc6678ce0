package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_love_story.xml in the form the data binding compiler writes. */
public abstract class LoveStoryDataBinding extends ViewDataBinding {
  protected LoveStoryDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
