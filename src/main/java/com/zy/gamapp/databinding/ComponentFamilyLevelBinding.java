/*
 * Holds only the root FrameLayout of component_family_level, with no child views. inflate creates
 * the tree detached, adds it to the parent if asked, then passes it to bind.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.zy.gamapp.R;

/** View binding of layout/component_family_level.xml in the form AGP's viewBinding writes. */
public final class ComponentFamilyLevelBinding implements ViewBinding {
  private final android.widget.FrameLayout rootView;

  private ComponentFamilyLevelBinding(android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentFamilyLevelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComponentFamilyLevelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout's own top view. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.component_family_level, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ComponentFamilyLevelBinding bind(View rootView) {
    // A null view fails at once with a message naming the parameter, and a view that is not a
    // FrameLayout fails at the cast with ClassCastException.
    if (rootView == null) throw new NullPointerException("rootView");
    return new ComponentFamilyLevelBinding((android.widget.FrameLayout) rootView);
  }
}
