/*
 * Gives typed access to the follow-friends screen's switch, refresh container and list, and
 * supplies static factories that produce the binding. All three inflate overloads and both bind
 * overloads funnel into ViewDataBinding with R.layout.fragment_follow_friends, filling any missing
 * argument with the default component. inflate builds a new view tree, while bind wraps a tree
 * that already exists. Either way, FollowFriendsBindingImpl sets the fields in its constructor.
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

/** Binding of layout/fragment_follow_friends.xml in the form the data binding compiler writes. */
public abstract class FollowFriendsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch eachLikeSw;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvFollow;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Views arrive in field order. The subclass must keep that order when it casts them from its
   * array.
   */
  protected FollowFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch eachLikeSw, androidx.recyclerview.widget.RecyclerView rcvFollow, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eachLikeSw = eachLikeSw;
    this.rcvFollow = rcvFollow;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FollowFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was registered as the default with DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FollowFriendsBinding>inflateInternal(inflater, R.layout.fragment_follow_friends, root, attachToRoot, component);
  }

  @NonNull
  public static FollowFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowFriendsBinding bind(@NonNull View view) {
    // Same as the two-argument bind, but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_follow_friends, since the lookup uses that layout id
    // and the result is cast to this type.
    return (FollowFriendsBinding)bind(component, view, R.layout.fragment_follow_friends);
  }
}
