/*
 * Holds, as final fields, the list, its refresh container, and a permission row with its button
 * from the new-person home layout. The protected constructor stores them once.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_home_new_person.xml in the form the data binding compiler writes. */
public abstract class NewPersonDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView homeRcv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout homeRefresh;

  @NonNull
  public final android.widget.TextView permissionBtn;

  @NonNull
  public final android.widget.LinearLayout permissionLl;

  /**
   * The views are stored as they are passed in, and _localFieldCount goes to ViewDataBinding.
   */
  protected NewPersonDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView homeRcv, com.scwang.smart.refresh.layout.SmartRefreshLayout homeRefresh, android.widget.TextView permissionBtn, android.widget.LinearLayout permissionLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeRcv = homeRcv;
    this.homeRefresh = homeRefresh;
    this.permissionBtn = permissionBtn;
    this.permissionLl = permissionLl;
  }
}
