/*
 * Binds the dialog_reciprocal_gifts layout, a ConstraintLayout root holding seven required
 * children built from AppCompat and Material widgets, to typed fields. inflate creates the view
 * tree and forwards its root to bind. bind resolves each child by id in declaration order and
 * constructs the object only when all seven exist; otherwise it throws, naming the first absent
 * id. The fields are final and set once in the constructor.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zy.gamapp.R;

public final class DialogReciprocalGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a ShapeableImageView or subclass in the layout; a plain ImageView under this id makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatTextView diamondText;

  @NonNull
  public final AppCompatImageView giftIv;

  @NonNull
  public final AppCompatImageView headerImg;

  @NonNull
  public final LinearLayoutCompat positiveBtn;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvGiftName;

  private DialogReciprocalGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull AppCompatTextView diamondText,
      @NonNull AppCompatImageView giftIv, @NonNull AppCompatImageView headerImg,
      @NonNull LinearLayoutCompat positiveBtn, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvGiftName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.diamondText = diamondText;
    this.giftIv = giftIv;
    this.headerImg = headerImg;
    this.positiveBtn = positiveBtn;
    this.tvDesc = tvDesc;
    this.tvGiftName = tvGiftName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReciprocalGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReciprocalGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; attaching
    // is left to the branch below.
    View root = inflater.inflate(R.layout.dialog_reciprocal_gifts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is added before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReciprocalGiftsBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      // First lookup; avatar is checked before the others, so it is the one reported when several
      // children are missing.
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.diamondText;
      AppCompatTextView diamondText = ViewBindings.findChildViewById(rootView, id);
      if (diamondText == null) {
        break missingId;
      }

      id = R.id.giftIv;
      AppCompatImageView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.headerImg;
      AppCompatImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      LinearLayoutCompat positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      AppCompatTextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogReciprocalGiftsBinding((ConstraintLayout) rootView, avatar, diamondText,
          giftIv, headerImg, positiveBtn, tvDesc, tvGiftName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
