/*
 * Binds the chat_words_page_layout tree to typed fields. Both inflate overloads build the tree and
 * hand it to bind, which finds the required RecyclerView under the root and is the only path that
 * constructs an instance.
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

/**
 * 话术列表
 */
public final class ChatWordsPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvWords;

  private ChatWordsPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvWords) {
    this.rootView = rootView;
    this.rcvWords = rcvWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatWordsPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatWordsPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root, which bind then casts. The
    // parent still supplies layout params, and attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_words_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatWordsPageLayoutBinding bind(@NonNull View rootView) {
    // Any missing required child view leaves the block and ends in the throw below.
    int id;
    missingId: {
      id = R.id.rcv_words;
      // Searches under the root. On null, id still holds R.id.rcv_words, which the exception
      // message then uses.
      RecyclerView rcvWords = ViewBindings.findChildViewById(rootView, id);
      if (rcvWords == null) {
        break missingId;
      }

      return new ChatWordsPageLayoutBinding((LinearLayout) rootView, rcvWords);
    }
    // getResourceName gives the package:type/entry form, so the message ends in :id/rcv_words.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
