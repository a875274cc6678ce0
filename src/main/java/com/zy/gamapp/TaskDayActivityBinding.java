package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_task_day.xml in the form the data binding compiler writes. */
public abstract class TaskDayActivityBinding extends ViewDataBinding {
  protected TaskDayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
