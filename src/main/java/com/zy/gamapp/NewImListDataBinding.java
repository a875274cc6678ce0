/*
 * Exposes the views of the conversation list screen as final fields. These include a
 * ConversationLayout, a top-message list, a banner and a nested binding for an included notify
 * layout. Instances are built either by inflating conversation_fragment or by binding a view tree
 * that already exists. The three inflate overloads narrow to one that calls inflateInternal, and
 * the two bind overloads narrow to one that calls the base class bind. The shorter overloads fill
 * in a null parent, no attach and DataBindingUtil's default component.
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

/** Binding of layout/conversation_fragment.xml in the form the data binding compiler writes. */
public abstract class NewImListDataBinding extends ViewDataBinding {
  @NonNull
  public final com.zy.banner.Banner banner;

  @NonNull
  public final android.widget.TextView btnHome;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMsgTip;

  /**
   * A widget from the com.tencent.qcloud.tim.uikit library. This binding only holds the reference
   * and binds nothing into it.
   */
  @NonNull
  public final com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout conversationLayout;

  @NonNull
  public final android.widget.RelativeLayout feesTipRl;

  @NonNull
  public final android.widget.TextView feesTipTv;

  @NonNull
  public final android.widget.FrameLayout flTop;

  @NonNull
  public final android.widget.LinearLayout noChatView;

  /**
   * A binding object rather than a view; the views of the included layout are reached through its
   * fields. The subclass passes null when mapBindings finds no view for notify_include.
   */
  @NonNull
  public final com.zy.gamapp.databinding.LayoutConversationNotifyBinding notifyInclude;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvTopMsg;

  @NonNull
  public final android.widget.TextView tvTip;

  protected NewImListDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zy.banner.Banner banner, android.widget.TextView btnHome, androidx.constraintlayout.widget.ConstraintLayout clMsgTip, com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout conversationLayout, android.widget.RelativeLayout feesTipRl, android.widget.TextView feesTipTv, android.widget.FrameLayout flTop, android.widget.LinearLayout noChatView, com.zy.gamapp.databinding.LayoutConversationNotifyBinding notifyInclude, androidx.recyclerview.widget.RecyclerView rcvTopMsg, android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnHome = btnHome;
    this.clMsgTip = clMsgTip;
    this.conversationLayout = conversationLayout;
    this.feesTipRl = feesTipRl;
    this.feesTipTv = feesTipTv;
    this.flTop = flTop;
    this.noChatView = noChatView;
    this.notifyInclude = notifyInclude;
    this.rcvTopMsg = rcvTopMsg;
    this.tvTip = tvTip;
  }

  @NonNull
  public static NewImListDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewImListDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The component is forwarded as given. inflateInternal inflates conversation_fragment under
    // root and attaches it only if attachToRoot is true.
    return androidx.databinding.ViewDataBinding.<NewImListDataBinding>inflateInternal(inflater, com.zy.gamapp.R.layout.conversation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NewImListDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewImListDataBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewImListDataBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
    // Passes the conversation_fragment layout id so the base class builds the matching binding for
    // view. The result is cast to this type.
    return (NewImListDataBinding)bind(component, view, com.zy.gamapp.R.layout.conversation_fragment);
  }
}
