/*
 * Holds ten views of dialog_chat_user_info as final fields, from the ConstraintLayout root clRoot
 * down to a plain View named view, and offers static inflate and bind entry points. Each inflate
 * overload leads to the four-argument one, which calls inflateInternal with the layout id. Each
 * bind overload leads to the two-argument one, which casts the library's result to this type.
 * Overloads without a component use the library default.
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

/** Binding of layout/dialog_chat_user_info.xml in the form the data binding compiler writes. */
public abstract class DialogChatUserInfoBinding extends ViewDataBinding {
  /**
   * The layout's root view: the subclass fills this from slot 0, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so all
   * of those views can be shown or hidden through this one field.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupDeclaration;

  @NonNull
  public final android.widget.ImageView ivFollow;

  @NonNull
  public final android.widget.LinearLayout llView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvPic;

  @NonNull
  public final android.widget.TextView tvDeclaration;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.TextView tvHobbyTag;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.view.View view;

  protected DialogChatUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clRoot, androidx.constraintlayout.widget.Group groupDeclaration, android.widget.ImageView ivFollow, android.widget.LinearLayout llView, androidx.recyclerview.widget.RecyclerView rcvPic, android.widget.TextView tvDeclaration, android.widget.TextView tvFollow, android.widget.TextView tvHobbyTag, android.widget.TextView tvTitle, android.view.View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.groupDeclaration = groupDeclaration;
    this.ivFollow = ivFollow;
    this.llView = llView;
    this.rcvPic = rcvPic;
    this.tvDeclaration = tvDeclaration;
    this.tvFollow = tvFollow;
    this.tvHobbyTag = tvHobbyTag;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @NonNull
  public static DialogChatUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChatUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatUserInfoBinding>inflateInternal(inflater, R.layout.dialog_chat_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where the root goes, for
    // example as a dialog's content view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChatUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChatUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogChatUserInfoBinding)bind(component, view, R.layout.dialog_chat_user_info);
  }
}
