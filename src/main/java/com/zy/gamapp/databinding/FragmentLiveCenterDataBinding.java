/*
 * Gives typed handles to the id'd views of the fragment_live_list layout and a way to inflate that
 * layout. A caller calls inflate, which passes the layout id to ViewDataBinding.inflateInternal.
 * The concrete subclass then fills the five final view fields once, through the protected
 * constructor, and they are not reassigned afterwards.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/fragment_live_list.xml in the form the data binding compiler writes. */
public abstract class FragmentLiveCenterDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout listNull;

  @NonNull
  public final android.widget.TextView listNullTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView liveRoomRcv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final android.widget.FrameLayout videoContainer;

  /**
   * Views are assigned by parameter position, not by id, so a subclass that passes them in another
   * order would put the wrong view in each field.
   */
  protected FragmentLiveCenterDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout listNull, android.widget.TextView listNullTv, androidx.recyclerview.widget.RecyclerView liveRoomRcv, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, android.widget.FrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listNull = listNull;
    this.listNullTv = listNullTv;
    this.liveRoomRcv = liveRoomRcv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.videoContainer = videoContainer;
  }

  /**
   * Inflation uses R.layout.fragment_live_list. With attachToRoot false, the new root comes back
   * detached and a given parent only lends layout params.
   */
  @NonNull
  public static FragmentLiveCenterDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveCenterDataBinding>inflateInternal(inflater, R.layout.fragment_live_list, root, attachToRoot, component);
  }

  /**
   * Shorthand with no parent, no attach and the default component, so the caller must add the
   * returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentLiveCenterDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }
}
