/*
 * Resolves the ten child views the compared certification layout must contain and keeps them with
 * the root ConstraintLayout in a holder whose fields never change after construction. Callers
 * either inflate through one of the two inflate overloads, both of which end in bind, or call bind
 * on a view they already have. bind returns only when every lookup succeeds. Otherwise it throws
 * with the resource name of the first missing ID.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuicore.view.RoundedCornerImageView;
import com.zy.gamapp.R;

public final class RealWomenCertificationComparedBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. The cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView certificationImg;

  @NonNull
  public final TextView changeCertificationPic;

  @NonNull
  public final TextView changeHead;

  @NonNull
  public final LinearLayout faceVerifyTipLayout;

  /**
   * Uses a rounded-corner image view from a library module. The layout's view with this ID must be
   * of that class, or the result of the generic lookup fails its cast when assigned.
   */
  @NonNull
  public final RoundedCornerImageView headImg;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final ImageView unqualifiedLeftIv;

  @NonNull
  public final TextView unqualifiedReasonTv;

  @NonNull
  public final ImageView unqualifiedRightIv;

  @NonNull
  public final TextView verifyTitleTv;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private RealWomenCertificationComparedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView certificationImg, @NonNull TextView changeCertificationPic,
      @NonNull TextView changeHead, @NonNull LinearLayout faceVerifyTipLayout,
      @NonNull RoundedCornerImageView headImg, @NonNull Button submitBtn,
      @NonNull ImageView unqualifiedLeftIv, @NonNull TextView unqualifiedReasonTv,
      @NonNull ImageView unqualifiedRightIv, @NonNull TextView verifyTitleTv) {
    this.rootView = rootView;
    this.certificationImg = certificationImg;
    this.changeCertificationPic = changeCertificationPic;
    this.changeHead = changeHead;
    this.faceVerifyTipLayout = faceVerifyTipLayout;
    this.headImg = headImg;
    this.submitBtn = submitBtn;
    this.unqualifiedLeftIv = unqualifiedLeftIv;
    this.unqualifiedReasonTv = unqualifiedReasonTv;
    this.unqualifiedRightIv = unqualifiedRightIv;
    this.verifyTitleTv = verifyTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealWomenCertificationComparedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent's layout params still apply, then adds the view
   * itself when asked. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static RealWomenCertificationComparedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.real_women_certification_compared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealWomenCertificationComparedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found.
    // findChildViewById searches only below rootView, never rootView itself. Order matters only
    // for which ID is reported when several are missing.
    missingId: {
      id = R.id.certification_img;
      ImageView certificationImg = ViewBindings.findChildViewById(rootView, id);
      if (certificationImg == null) {
        break missingId;
      }

      id = R.id.change_certification_pic;
      TextView changeCertificationPic = ViewBindings.findChildViewById(rootView, id);
      if (changeCertificationPic == null) {
        break missingId;
      }

      id = R.id.change_head;
      TextView changeHead = ViewBindings.findChildViewById(rootView, id);
      if (changeHead == null) {
        break missingId;
      }

      id = R.id.faceVerifyTipLayout;
      LinearLayout faceVerifyTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceVerifyTipLayout == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundedCornerImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.unqualified_left_iv;
      ImageView unqualifiedLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (unqualifiedLeftIv == null) {
        break missingId;
      }

      id = R.id.unqualified_reason_tv;
      TextView unqualifiedReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (unqualifiedReasonTv == null) {
        break missingId;
      }

      id = R.id.unqualified_right_iv;
      ImageView unqualifiedRightIv = ViewBindings.findChildViewById(rootView, id);
      if (unqualifiedRightIv == null) {
        break missingId;
      }

      id = R.id.verifyTitleTv;
      TextView verifyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitleTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new RealWomenCertificationComparedBinding((ConstraintLayout) rootView,
          certificationImg, changeCertificationPic, changeHead, faceVerifyTipLayout, headImg,
          submitBtn, unqualifiedLeftIv, unqualifiedReasonTv, unqualifiedRightIv, verifyTitleTv);
    }
    // Turns the failed ID into its full resource name for the message. For example, a missing
    // submit_btn is reported by a name ending in id/submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
