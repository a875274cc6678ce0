/*
 * Wraps the certification step layout: a LinearLayout root holding a button and a text view. bind
 * finds both by ID, and the inflate overloads call bind after inflating.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;

public final class RealWomenCertificationStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goCertificationBtn;

  @NonNull
  public final TextView requireTv;

  /**
   * Same object as rootView. It needs no ID lookup because the root is used directly.
   */
  @NonNull
  public final LinearLayout root;

  private RealWomenCertificationStepBinding(@NonNull LinearLayout rootView,
      @NonNull Button goCertificationBtn, @NonNull TextView requireTv, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.goCertificationBtn = goCertificationBtn;
    this.requireTv = requireTv;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealWomenCertificationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealWomenCertificationStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.real_women_certification_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealWomenCertificationStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_certification_btn;
      Button goCertificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (goCertificationBtn == null) {
        break missingId;
      }

      id = R.id.require_tv;
      TextView requireTv = ViewBindings.findChildViewById(rootView, id);
      if (requireTv == null) {
        break missingId;
      }

      // findChildViewById never matches rootView itself, so the root field is taken by casting
      // rootView instead of by a lookup.
      LinearLayout root = (LinearLayout) rootView;

      return new RealWomenCertificationStepBinding((LinearLayout) rootView, goCertificationBtn,
          requireTv, root);
    }
    // Reports the ID of whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
