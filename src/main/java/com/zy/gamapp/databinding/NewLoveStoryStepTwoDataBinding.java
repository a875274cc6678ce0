package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_new_love_story_step_two.xml in the form the data binding compiler writes. */
public abstract class NewLoveStoryStepTwoDataBinding extends ViewDataBinding {
  protected NewLoveStoryStepTwoDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
