/*
 * Gives callers typed, final references to the eleven id'd views of the
 * activity_new_love_story_step_one layout, which a subclass constructor fills once. The two static
 * inflate methods build the view tree and its binding through ViewDataBinding.inflateInternal. The
 * one-argument form supplies a null parent, attachToRoot false and the library's default
 * component.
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

/**
 * Binding of layout/activity_new_love_story_step_one.xml in the form the data binding compiler writes.
 */
public abstract class NewLoveStoryStepOneDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView faqIv;

  @NonNull
  public final android.widget.ImageView mateHeadIv;

  @NonNull
  public final android.widget.TextView mateNameTv;

  @NonNull
  public final android.widget.TextView nextBtn;

  @NonNull
  public final android.widget.TextView selectInBetrothalView;

  @NonNull
  public final android.widget.TextView selectInLoveView;

  @NonNull
  public final android.widget.TextView selectInMeetView;

  @NonNull
  public final android.widget.TextView selectInWeddingView;

  /**
   * The only RelativeLayout field. The other ten are three ImageViews and seven TextViews.
   */
  @NonNull
  public final android.widget.RelativeLayout selectMateRl;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * The view parameters follow alphabetical field order, so a subclass must pass them in exactly
   * this order. Swapping two parameters of the same type would still compile but would bind the
   * wrong view to each field.
   */
  protected NewLoveStoryStepOneDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView faqIv, android.widget.ImageView mateHeadIv, android.widget.TextView mateNameTv, android.widget.TextView nextBtn, android.widget.TextView selectInBetrothalView, android.widget.TextView selectInLoveView, android.widget.TextView selectInMeetView, android.widget.TextView selectInWeddingView, android.widget.RelativeLayout selectMateRl, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqIv = faqIv;
    this.mateHeadIv = mateHeadIv;
    this.mateNameTv = mateNameTv;
    this.nextBtn = nextBtn;
    this.selectInBetrothalView = selectInBetrothalView;
    this.selectInLoveView = selectInLoveView;
    this.selectInMeetView = selectInMeetView;
    this.selectInWeddingView = selectInWeddingView;
    this.selectMateRl = selectMateRl;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Inflates activity_privacy_setting's sibling layout activity_new_love_story_step_one and
   * returns its binding. With a non-null root and attachToRoot true, the new tree is added to
   * root. The component is passed on to the library as the binding component.
   */
  @NonNull
  public static NewLoveStoryStepOneDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewLoveStoryStepOneDataBinding>inflateInternal(inflater, R.layout.activity_new_love_story_step_one, root, attachToRoot, component);
  }

  /**
   * Detached inflate: null parent, attachToRoot false, and DataBindingUtil.getDefaultComponent(),
   * which is null unless the app has set a default component.
   */
  @NonNull
  public static NewLoveStoryStepOneDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }
}
