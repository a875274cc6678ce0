/*
 * Binds the common_avatar_svga_item tree, whose root is a FrameLayout, to typed fields. inflate
 * builds the tree and passes it to bind. bind looks up the avatar image and its frame image under
 * the root and reuses the root itself as avatarPanel.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.uikit.R;

public final class CommonAvatarSvgaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView avatarFrame;

  /**
   * Same object as rootView, so getRoot() and avatarPanel are interchangeable.
   */
  @NonNull
  public final FrameLayout avatarPanel;

  private CommonAvatarSvgaItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull AppCompatImageView avatarFrame,
      @NonNull FrameLayout avatarPanel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarPanel = avatarPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAvatarSvgaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAvatarSvgaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind casts. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.common_avatar_svga_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAvatarSvgaItemBinding bind(@NonNull View rootView) {
    // Any missing required child view leaves the block and ends in the throw below.
    int id;
    missingId: {
      id = R.id.avatar;
      // Lookups run in this order, so if both children are missing the exception names avatar, the
      // first one checked.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Reached only when avatar was found; a missing avatarFrame reports R.id.avatarFrame.
      id = R.id.avatarFrame;
      AppCompatImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // No lookup here because the panel is the root. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      FrameLayout avatarPanel = (FrameLayout) rootView;

      return new CommonAvatarSvgaItemBinding((FrameLayout) rootView, avatar, avatarFrame,
          avatarPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
