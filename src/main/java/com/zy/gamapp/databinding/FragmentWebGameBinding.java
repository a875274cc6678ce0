/*
 * Binds the web game layout to typed fields for its ConstraintLayout root and six views, including
 * a FrameLayout, a ProgressBar, a LinearLayout, an ImageView, a TextView and a RadiusTextView.
 * inflate creates the layout without attaching it, optionally adds it to the parent, and then
 * delegates to bind. bind looks up the six ids in a fixed order and builds the instance only when
 * all are found. Otherwise it throws, naming the first missing id.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;

public final class FragmentWebGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameWeb;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final LinearLayout netError;

  @NonNull
  public final ImageView nullIv;

  @NonNull
  public final TextView nullTv;

  /**
   * Typed as RadiusTextView from the imported tuicore library, so that class must be on the
   * classpath for this binding to load.
   */
  @NonNull
  public final RadiusTextView reloadBtn;

  private FragmentWebGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameWeb, @NonNull ProgressBar loadProgress,
      @NonNull LinearLayout netError, @NonNull ImageView nullIv, @NonNull TextView nullTv,
      @NonNull RadiusTextView reloadBtn) {
    this.rootView = rootView;
    this.frameWeb = frameWeb;
    this.loadProgress = loadProgress;
    this.netError = netError;
    this.nullIv = nullIv;
    this.nullTv = nullTv;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so that the inflater returns the layout root, which bind requires, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_web_game, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebGameBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. A break therefore leaves id set to the lookup
    // that returned null.
    missingId: {
      id = R.id.frameWeb;
      FrameLayout frameWeb = ViewBindings.findChildViewById(rootView, id);
      if (frameWeb == null) {
        break missingId;
      }

      id = R.id.loadProgress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.netError;
      LinearLayout netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

      // Lookup order matters only for error reporting. If null_iv and reloadBtn are both absent,
      // the exception names null_iv.
      id = R.id.null_iv;
      ImageView nullIv = ViewBindings.findChildViewById(rootView, id);
      if (nullIv == null) {
        break missingId;
      }

      id = R.id.null_tv;
      TextView nullTv = ViewBindings.findChildViewById(rootView, id);
      if (nullTv == null) {
        break missingId;
      }

      id = R.id.reloadBtn;
      RadiusTextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      // Built only after all six lookups succeed. The cast requires the bound view to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentWebGameBinding((ConstraintLayout) rootView, frameWeb, loadProgress,
          netError, nullIv, nullTv, reloadBtn);
    }
    // The numeric id is converted to its full resource name so the exception message reads, for
    // example, com.zy.gamapp:id/reloadBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
