/*
 * Declares typed references to twelve identified views of fragment_conversation, including a
 * ViewPager with a tab layout, a banner with an indicator and a Lottie animation view with its
 * container, along with static factories that inflate the layout or bind an existing root. The
 * shorter overloads supply missing arguments and forward to the four-argument inflate or the
 * two-argument bind, which both key on the layout id.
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

/** Binding of layout/fragment_conversation.xml in the form the data binding compiler writes. */
public abstract class ConversationFragmentDataBinding extends ViewDataBinding {
  @NonNull
  public final com.zy.banner.Banner banner;

  @NonNull
  public final com.zy.gamapp.widgets.CustomTabLayout conversationTabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager conversationVp;

  @NonNull
  public final android.widget.FrameLayout flBanner;

  @NonNull
  public final com.youth.banner.indicator.CircleIndicator indicator;

  @NonNull
  public final android.widget.ImageView ivClearUnread;

  @NonNull
  public final android.widget.ImageView ivSort;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimView;

  @NonNull
  public final android.widget.FrameLayout lottieViewContainer;

  @NonNull
  public final com.zy.gamapp.ui.wiget.TaskBollView taskBollView;

  /**
   * A plain View field with no subclass type, so only View methods are reachable without a cast.
   */
  @NonNull
  public final android.view.View topView;

  @NonNull
  public final android.widget.ImageView voiceSayhelloImg;

  /**
   * The twelve view parameters follow alphabetical field order, from banner to voiceSayhelloImg,
   * and the subclass reorders its slot array to match. Adding a field means inserting its
   * parameter at the sorted position and updating that call.
   */
  protected ConversationFragmentDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zy.banner.Banner banner, com.zy.gamapp.widgets.CustomTabLayout conversationTabs, androidx.viewpager.widget.ViewPager conversationVp, android.widget.FrameLayout flBanner, com.youth.banner.indicator.CircleIndicator indicator, android.widget.ImageView ivClearUnread, android.widget.ImageView ivSort, com.airbnb.lottie.LottieAnimationView lottieAnimView, android.widget.FrameLayout lottieViewContainer, com.zy.gamapp.ui.wiget.TaskBollView taskBollView, android.view.View topView, android.widget.ImageView voiceSayhelloImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.conversationTabs = conversationTabs;
    this.conversationVp = conversationVp;
    this.flBanner = flBanner;
    this.indicator = indicator;
    this.ivClearUnread = ivClearUnread;
    this.ivSort = ivSort;
    this.lottieAnimView = lottieAnimView;
    this.lottieViewContainer = lottieViewContainer;
    this.taskBollView = taskBollView;
    this.topView = topView;
    this.voiceSayhelloImg = voiceSayhelloImg;
  }

  @NonNull
  public static ConversationFragmentDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationFragmentDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConversationFragmentDataBinding>inflateInternal(inflater, R.layout.fragment_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ConversationFragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root, and the
    // root's XML layout params are not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationFragmentDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationFragmentDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind pick the binding class for this layout, and the cast
    // narrows the result.
    return (ConversationFragmentDataBinding)bind(component, view, R.layout.fragment_conversation);
  }
}
