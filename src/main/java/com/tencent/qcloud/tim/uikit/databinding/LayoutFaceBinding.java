/*
 * Binds the emoji panel layout, whose only bound child is a RecyclerView. inflate loads
 * R.layout.layout_face and calls bind. bind returns a binding when the all_emoji_rcv id is found
 * and throws a NullPointerException naming that id when it is not.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tim.uikit.R;

public final class LayoutFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allEmojiRcv;

  private LayoutFaceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView allEmojiRcv) {
    this.rootView = rootView;
    this.allEmojiRcv = allEmojiRcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned and bound, not the parent.
    View root = inflater.inflate(R.layout.layout_face, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.all_emoji_rcv;
      // A view of another class under this id fails with ClassCastException on assignment rather
      // than returning null.
      RecyclerView allEmojiRcv = ViewBindings.findChildViewById(rootView, id);
      if (allEmojiRcv == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new LayoutFaceBinding((LinearLayout) rootView, allEmojiRcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
