/*
 * Binds the views of the item_dynamic_topic_center layout to typed fields. An inflate method
 * creates the root, bind finds its seven child views by id in a fixed order, and the private
 * constructor stores them only after all are found. If any one is absent, bind stops at it and
 * throws with its resource name, so a binding object never holds a missing view.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;

/**
 * Instances come only from bind. getRoot gives the ConstraintLayout root to place in a list or
 * container.
 */
public final class ItemDynamicTopicCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDynamic;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDynamicDes;

  @NonNull
  public final TextView tvDynamicNum;

  @NonNull
  public final TextView tvDynamicTime;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only stores references; the checks that make each argument non-null happen in bind.
   */
  private ItemDynamicTopicCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDynamic, @NonNull ImageView ivHead, @NonNull TextView tvDynamicDes,
      @NonNull TextView tvDynamicNum, @NonNull TextView tvDynamicTime,
      @NonNull TextView tvTopicName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivDynamic = ivDynamic;
    this.ivHead = ivHead;
    this.tvDynamicDes = tvDynamicDes;
    this.tvDynamicNum = tvDynamicNum;
    this.tvDynamicTime = tvDynamicTime;
    this.tvTopicName = tvTopicName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicTopicCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicTopicCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so any attaching happens below by hand. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_dynamic_topic_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicTopicCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so after a break the id still names the view that was
    // missing. Views after that one are not looked up.
    missingId: {
      id = R.id.ivDynamic;
      ImageView ivDynamic = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamic == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvDynamicDes;
      TextView tvDynamicDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicDes == null) {
        break missingId;
      }

      id = R.id.tvDynamicNum;
      TextView tvDynamicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicNum == null) {
        break missingId;
      }

      id = R.id.tvDynamicTime;
      TextView tvDynamicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicTime == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with a ClassCastException if rootView is of another
      // type, even after all seven views were found.
      return new ItemDynamicTopicCenterBinding((ConstraintLayout) rootView, ivDynamic, ivHead,
          tvDynamicDes, tvDynamicNum, tvDynamicTime, tvTopicName, tvUserName);
    }
    // Builds the message from the resource name, for example one ending in id/tvTopicName when
    // that view is absent. No binding object is returned in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
