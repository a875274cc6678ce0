/*
 * Exposes the twelve views of activity_certification, plus a binding for its included tool bar, as
 * final fields that the protected constructor sets once. inflate builds a new tree from
 * R.layout.activity_certification, and bind wraps a tree that already exists. Every overload ends
 * in ViewDataBinding's inflateInternal or bind with that same layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). CertificationBindingImpl is the subclass
 * that supplies the concrete views.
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
 * Binding of layout/activity_certification.xml in the form the data binding compiler writes.
 */
public abstract class CertificationBinding extends ViewDataBinding {
  /**
   * Binding object for the included tool_bar layout, not a plain view, so it has its own binding
   * state that CertificationBindingImpl keeps in step with this one.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  @NonNull
  public final android.widget.TextView userIdTv;

  @NonNull
  public final android.widget.TextView copyTv;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.ImageView phoneCertifiedIv;

  @NonNull
  public final android.widget.TextView phoneAuthBtn;

  @NonNull
  public final android.widget.ImageView nameCertifiedIv;

  @NonNull
  public final android.widget.TextView nameAuthBtn;

  @NonNull
  public final android.widget.ImageView myselfCertifiedIv;

  @NonNull
  public final android.widget.TextView myselfAuthResultTv;

  @NonNull
  public final android.widget.TextView myselfAuthBtn;

  @NonNull
  public final android.widget.TextView failureReason;

  @NonNull
  public final android.widget.TextView signOutBtn;

  protected CertificationBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolBarBinding toolBar, android.widget.TextView userIdTv, android.widget.TextView copyTv, android.widget.TextView tvDescription, android.widget.ImageView phoneCertifiedIv, android.widget.TextView phoneAuthBtn, android.widget.ImageView nameCertifiedIv, android.widget.TextView nameAuthBtn, android.widget.ImageView myselfCertifiedIv, android.widget.TextView myselfAuthResultTv, android.widget.TextView myselfAuthBtn, android.widget.TextView failureReason, android.widget.TextView signOutBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.userIdTv = userIdTv;
    this.copyTv = copyTv;
    this.tvDescription = tvDescription;
    this.phoneCertifiedIv = phoneCertifiedIv;
    this.phoneAuthBtn = phoneAuthBtn;
    this.nameCertifiedIv = nameCertifiedIv;
    this.nameAuthBtn = nameAuthBtn;
    this.myselfCertifiedIv = myselfCertifiedIv;
    this.myselfAuthResultTv = myselfAuthResultTv;
    this.myselfAuthBtn = myselfAuthBtn;
    this.failureReason = failureReason;
    this.signOutBtn = signOutBtn;
  }

  @NonNull
  public static CertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this call to activity_certification. When attachToRoot is false, root
    // only supplies layout params and the new tree is returned unattached.
    return ViewDataBinding.<CertificationBinding>inflateInternal(inflater, R.layout.activity_certification, root, attachToRoot, component);
  }

  @NonNull
  public static CertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the tree gets no layout params from a parent and the caller
    // must attach its root itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CertificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CertificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding result for the activity_certification id is cast to this type, so a
    // binding of any other type fails here with ClassCastException.
    return (CertificationBinding)bind(component, view, R.layout.activity_certification);
  }
}
