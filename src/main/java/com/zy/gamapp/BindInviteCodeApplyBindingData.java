/*
 * Exposes the invite-code apply screen's views as public final fields: eleven plain views plus
 * include, the nested binding of the tool bar layout, through which the tool bar's own views are
 * reached. Static inflate builds the screen from layout activity_bind_invite_code_apply, and bind
 * wraps a view already inflated from it. Every short overload fills in the default binding
 * component, and the one-argument inflate adds no parent and no attach, so all paths end in
 * inflateInternal or the base bind with that layout id.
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

/** Binding of layout/activity_bind_invite_code_apply.xml in the form the data binding compiler writes. */
public abstract class BindInviteCodeApplyBindingData extends ViewDataBinding {
  /**
   * Fields and constructor parameters run in alphabetical order of name, with include among them;
   * the subclass passes its mapped views in that order.
   */
  @NonNull
  public final android.widget.TextView bindResultTv;

  @NonNull
  public final android.widget.TextView bindTutorialTv;

  @NonNull
  public final android.widget.TextView bindTv;

  @NonNull
  public final android.widget.RelativeLayout dateRl;

  @NonNull
  public final android.widget.TextView dateTv;

  @NonNull
  public final android.widget.TextView genderTv;

  /**
   * This is a binding, not a View: the subclass registers it as a contained binding and passes
   * invalidation, pending checks, execution and the lifecycle owner on to it.
   */
  @NonNull
  public final com.zy.gamapp.databinding.ToolBarBinding include;

  @NonNull
  public final android.widget.EditText nicknameEt;

  @NonNull
  public final android.widget.TextView numTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView photoRcv;

  @NonNull
  public final android.widget.EditText remarkEt;

  @NonNull
  public final android.widget.EditText useridEt;

  protected BindInviteCodeApplyBindingData(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bindResultTv, android.widget.TextView bindTutorialTv, android.widget.TextView bindTv, android.widget.RelativeLayout dateRl, android.widget.TextView dateTv, android.widget.TextView genderTv, com.zy.gamapp.databinding.ToolBarBinding include, android.widget.EditText nicknameEt, android.widget.TextView numTv, androidx.recyclerview.widget.RecyclerView photoRcv, android.widget.EditText remarkEt, android.widget.EditText useridEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindResultTv = bindResultTv;
    this.bindTutorialTv = bindTutorialTv;
    this.bindTv = bindTv;
    this.dateRl = dateRl;
    this.dateTv = dateTv;
    this.genderTv = genderTv;
    this.include = include;
    this.nicknameEt = nicknameEt;
    this.numTv = numTv;
    this.photoRcv = photoRcv;
    this.remarkEt = remarkEt;
    this.useridEt = useridEt;
  }

  @NonNull
  public static BindInviteCodeApplyBindingData inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindInviteCodeApplyBindingData inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindInviteCodeApplyBindingData>inflateInternal(inflater, R.layout.activity_bind_invite_code_apply, root, attachToRoot, component);
  }

  @NonNull
  public static BindInviteCodeApplyBindingData inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves attaching the returned root to the caller.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindInviteCodeApplyBindingData bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindInviteCodeApplyBindingData bind(@NonNull View view, @Nullable Object component) {
    // The base bind matches the view against this layout id, and the result is cast to this type.
    return (BindInviteCodeApplyBindingData)bind(component, view, R.layout.activity_bind_invite_code_apply);
  }
}
