/*
 * Holds the count text, the list and the refresh container of the room manager fragment layout in
 * final fields that the protected constructor sets once. It also inflates that layout with the
 * default binding component.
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

/** Binding of layout/fragment_live_room_manager.xml in the form the data binding compiler writes. */
public abstract class LiveRoomManagerFragmentDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView managerNumberTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView managerRcv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields a subclass tracks.
   * The three views are stored as they are passed in.
   */
  protected LiveRoomManagerFragmentDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView managerNumberTv, androidx.recyclerview.widget.RecyclerView managerRcv, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.managerNumberTv = managerNumberTv;
    this.managerRcv = managerRcv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static LiveRoomManagerFragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<LiveRoomManagerFragmentDataBinding>inflateInternal(inflater, R.layout.fragment_live_room_manager, null, false, DataBindingUtil.getDefaultComponent());
  }
}
