package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_love_story_detail.xml in the form the data binding compiler writes. */
public abstract class LoveStoryDetailDataBinding extends ViewDataBinding {
  protected LoveStoryDetailDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
