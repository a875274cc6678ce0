/*
 * Binds the permissions_confim_popup layout by looking up its text view and ShadowLayout under a
 * RelativeLayout root. It uses plain view binding with no observable or dirty state. The inflate
 * overloads end in bind, which fails fast if either id is absent from the view tree.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;
import com.zy.gamapp.widgets.ShadowLayout;

public final class PermissionsConfimPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView permissionTv;

  @NonNull
  public final ShadowLayout shadowLayout;

  private PermissionsConfimPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView permissionTv, @NonNull ShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.permissionTv = permissionTv;
    this.shadowLayout = shadowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsConfimPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsConfimPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root itself, which bind
    // expects, and attaches it by hand afterwards; if attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.permissions_confim_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsConfimPopupBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing id, so the
    // error names the exact view.
    missingId: {
      id = R.id.permissionTv;
      TextView permissionTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionTv == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so binding a view whose root is another type throws
      // ClassCastException rather than the missing-id error.
      return new PermissionsConfimPopupBinding((RelativeLayout) rootView, permissionTv,
          shadowLayout);
    }
    // Converts the numeric id into its resource name for a readable message; this line is reached
    // only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
