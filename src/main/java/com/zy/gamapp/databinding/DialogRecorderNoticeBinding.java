/*
 * Wraps the dialog_recorder_notice layout, whose root is a LinearLayout, and exposes its three
 * TextViews and one ImageView as final fields. inflate builds the tree and passes its root to
 * bind. bind requires all four children to be present before constructing the object; otherwise it
 * throws with the missing view's resource name.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;

public final class DialogRecorderNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView content1Tv;

  @NonNull
  public final TextView content2Tv;

  @NonNull
  public final ImageView ivTop;

  /**
   * Reachable only from bind, which has already checked that every argument is non-null.
   */
  private DialogRecorderNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView closeTv,
      @NonNull TextView content1Tv, @NonNull TextView content2Tv, @NonNull ImageView ivTop) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.content1Tv = content1Tv;
    this.content2Tv = content2Tv;
    this.ivTop = ivTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecorderNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecorderNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false here.
    View root = inflater.inflate(R.layout.dialog_recorder_notice, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecorderNoticeBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.content1_tv;
      TextView content1Tv = ViewBindings.findChildViewById(rootView, id);
      if (content1Tv == null) {
        break missingId;
      }

      id = R.id.content2_tv;
      TextView content2Tv = ViewBindings.findChildViewById(rootView, id);
      if (content2Tv == null) {
        break missingId;
      }

      // Last of the four lookups; if only iv_top is missing, the message names iv_top after the
      // three TextViews were found.
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      return new DialogRecorderNoticeBinding((LinearLayout) rootView, closeTv, content1Tv,
          content2Tv, ivTop);
    }
    // Reached only by a break above, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
