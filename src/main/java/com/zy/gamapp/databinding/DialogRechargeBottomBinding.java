/*
 * Gives typed access to the 25 child views of the dialog_recharge_bottom layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, which fetches each child by id in a
 * fixed sequence and stops at the first one that is absent. Otherwise it passes all of them to the
 * private constructor in that same sequence. Because construction happens only after every lookup
 * succeeds, each public field is non-null for the life of the object.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;
import com.zy.gamapp.widgets.BannerView;

public final class DialogRechargeBottomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementText1;

  @NonNull
  public final TextView agreementText2;

  /**
   * Typed as BannerView, so the view under this id must be that class or a subclass; otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ConstraintLayout chargeCl;

  @NonNull
  public final ConstraintLayout chargeGiftCl;

  @NonNull
  public final ImageView close3Iv;

  @NonNull
  public final ImageView faqIv;

  @NonNull
  public final TextView goMoreRechargeBtn;

  @NonNull
  public final ImageView ivGoRight;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final ConstraintLayout llVoucher;

  @NonNull
  public final CheckBox neverRemindCb;

  @NonNull
  public final RecyclerView priceRcv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rechargeBtn;

  @NonNull
  public final RecyclerView rechargeTypeRcv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvLack;

  @NonNull
  public final TextView tvPresented;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoucherName;

  @NonNull
  public final TextView tvVoucherTime;

  /**
   * Declared as a plain View, so any widget type under v_empty is accepted.
   */
  @NonNull
  public final View vEmpty;

  /**
   * Parameters arrive in the same order as the lookups in bind. Many share a type (eleven
   * TextViews, four ImageViews, three ConstraintLayouts, three RecyclerViews), so two swapped
   * arguments of the same type would still compile but would bind each field to the other's view.
   */
  private DialogRechargeBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementText1, @NonNull TextView agreementText2,
      @NonNull BannerView bannerView, @NonNull ConstraintLayout chargeCl,
      @NonNull ConstraintLayout chargeGiftCl, @NonNull ImageView close3Iv,
      @NonNull ImageView faqIv, @NonNull TextView goMoreRechargeBtn, @NonNull ImageView ivGoRight,
      @NonNull ImageView ivVoucher, @NonNull ConstraintLayout llVoucher,
      @NonNull CheckBox neverRemindCb, @NonNull RecyclerView priceRcv,
      @NonNull ProgressBar progressBar, @NonNull TextView rechargeBtn,
      @NonNull RecyclerView rechargeTypeRcv, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBalance, @NonNull TextView tvLack, @NonNull TextView tvPresented,
      @NonNull TextView tvRequest, @NonNull TextView tvTitle, @NonNull TextView tvVoucherName,
      @NonNull TextView tvVoucherTime, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.agreementText1 = agreementText1;
    this.agreementText2 = agreementText2;
    this.bannerView = bannerView;
    this.chargeCl = chargeCl;
    this.chargeGiftCl = chargeGiftCl;
    this.close3Iv = close3Iv;
    this.faqIv = faqIv;
    this.goMoreRechargeBtn = goMoreRechargeBtn;
    this.ivGoRight = ivGoRight;
    this.ivVoucher = ivVoucher;
    this.llVoucher = llVoucher;
    this.neverRemindCb = neverRemindCb;
    this.priceRcv = priceRcv;
    this.progressBar = progressBar;
    this.rechargeBtn = rechargeBtn;
    this.rechargeTypeRcv = rechargeTypeRcv;
    this.recyclerView = recyclerView;
    this.tvBalance = tvBalance;
    this.tvLack = tvLack;
    this.tvPresented = tvPresented;
    this.tvRequest = tvRequest;
    this.tvTitle = tvTitle;
    this.tvVoucherName = tvVoucherName;
    this.tvVoucherTime = tvVoucherTime;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static DialogRechargeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is inflated without layout parameters from a container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so it returns the layout root itself for bind; parent,
    // if non-null, only supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_recharge_bottom, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child is missing the exception is thrown after the
      // root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBottomBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Leaving this block by break skips the return and reaches the throw below; the block cannot
    // finish normally because its last statement returns.
    missingId: {
      // Lookups run in a fixed sequence and stop at the first miss, so if both agreement_text1 and
      // v_empty are absent, only agreement_text1 is reported.
      id = R.id.agreement_text1;
      TextView agreementText1 = ViewBindings.findChildViewById(rootView, id);
      if (agreementText1 == null) {
        break missingId;
      }

      id = R.id.agreement_text2;
      TextView agreementText2 = ViewBindings.findChildViewById(rootView, id);
      if (agreementText2 == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.charge_cl;
      ConstraintLayout chargeCl = ViewBindings.findChildViewById(rootView, id);
      if (chargeCl == null) {
        break missingId;
      }

      id = R.id.charge_gift_cl;
      ConstraintLayout chargeGiftCl = ViewBindings.findChildViewById(rootView, id);
      if (chargeGiftCl == null) {
        break missingId;
      }

      id = R.id.close3_iv;
      ImageView close3Iv = ViewBindings.findChildViewById(rootView, id);
      if (close3Iv == null) {
        break missingId;
      }

      id = R.id.faq_iv;
      ImageView faqIv = ViewBindings.findChildViewById(rootView, id);
      if (faqIv == null) {
        break missingId;
      }

      id = R.id.go_more_recharge_btn;
      TextView goMoreRechargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goMoreRechargeBtn == null) {
        break missingId;
      }

      id = R.id.iv_go_right;
      ImageView ivGoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivGoRight == null) {
        break missingId;
      }

      id = R.id.iv_voucher;
      ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.ll_voucher;
      ConstraintLayout llVoucher = ViewBindings.findChildViewById(rootView, id);
      if (llVoucher == null) {
        break missingId;
      }

      id = R.id.never_remind_cb;
      // Assigning to a CheckBox local casts the found view, so a different widget type under this
      // id throws ClassCastException instead of reaching the break.
      CheckBox neverRemindCb = ViewBindings.findChildViewById(rootView, id);
      if (neverRemindCb == null) {
        break missingId;
      }

      id = R.id.price_rcv;
      RecyclerView priceRcv = ViewBindings.findChildViewById(rootView, id);
      if (priceRcv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recharge_btn;
      TextView rechargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBtn == null) {
        break missingId;
      }

      id = R.id.recharge_type_rcv;
      RecyclerView rechargeTypeRcv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTypeRcv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_lack;
      TextView tvLack = ViewBindings.findChildViewById(rootView, id);
      if (tvLack == null) {
        break missingId;
      }

      id = R.id.tv_presented;
      TextView tvPresented = ViewBindings.findChildViewById(rootView, id);
      if (tvPresented == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voucher_name;
      TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherName == null) {
        break missingId;
      }

      id = R.id.tv_voucher_time;
      TextView tvVoucherTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherTime == null) {
        break missingId;
      }

      id = R.id.v_empty;
      // Last lookup; once it succeeds, every constructor argument is a non-null view.
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogRechargeBottomBinding((ConstraintLayout) rootView, agreementText1,
          agreementText2, bannerView, chargeCl, chargeGiftCl, close3Iv, faqIv, goMoreRechargeBtn,
          ivGoRight, ivVoucher, llVoucher, neverRemindCb, priceRcv, progressBar, rechargeBtn,
          rechargeTypeRcv, recyclerView, tvBalance, tvLack, tvPresented, tvRequest, tvTitle,
          tvVoucherName, tvVoucherTime, vEmpty);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_lack produces a
    // message ending in id/tv_lack.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised here, not at a later field access, so a layout that lacks a view
    // fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
