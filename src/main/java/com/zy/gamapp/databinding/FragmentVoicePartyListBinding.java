/*
 * Binds the voice party list layout, holding its root FrameLayout, a nested binding for an
 * included empty-state view, a RecyclerView and a SmartRefreshLayout. inflate builds the layout
 * and calls bind. bind looks up the three children in order and throws with the first missing id.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.gamapp.R;

public final class FragmentVoicePartyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding object rather than a view. Its views are reached through this object's
   * own fields.
   */
  @NonNull
  public final ItemEmptyPartyBinding include;

  @NonNull
  public final RecyclerView roomRcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentVoicePartyListBinding(@NonNull FrameLayout rootView,
      @NonNull ItemEmptyPartyBinding include, @NonNull RecyclerView roomRcv,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.include = include;
    this.roomRcv = roomRcv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoicePartyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoicePartyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root. When
    // attachToParent is true, addView attaches it and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_voice_party_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoicePartyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      // The included view is found by the id given to it in this layout.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The found view is wrapped right away by the nested binding's bind, so that object is
      // complete before roomRcv is looked up.
      ItemEmptyPartyBinding binding_include = ItemEmptyPartyBinding.bind(include);

      id = R.id.roomRcv;
      RecyclerView roomRcv = ViewBindings.findChildViewById(rootView, id);
      if (roomRcv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout.
      return new FragmentVoicePartyListBinding((FrameLayout) rootView, binding_include, roomRcv,
          smartRefreshLayout);
    }
    // Reached only through a break. id then names the first required view not found, for example
    // R.id.roomRcv if the include was present but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
