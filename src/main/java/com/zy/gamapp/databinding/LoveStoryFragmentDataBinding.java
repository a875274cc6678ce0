package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_love_story.xml in the form the data binding compiler writes.
 */
public abstract class LoveStoryFragmentDataBinding extends ViewDataBinding {
  protected LoveStoryFragmentDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
