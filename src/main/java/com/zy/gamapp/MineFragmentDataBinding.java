/*
 * Holds typed references to the views of the fragment_mine layout and offers static factories that
 * either inflate that layout or attach to a view that is already inflated. The fields are final
 * and are filled once by the constructor, which MineFragmentDataBindingImpl calls with views it
 * has looked up by id, so callers read the fields instead of calling findViewById. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_mine, and each bind
 * overload ends in the base bind with the same layout id, so the data binding library picks the
 * concrete class. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones that take it explicitly.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.widgets.CustomCommonTabLayout;

/**
 * Abstract so that callers see only the view fields; inflate and bind return an instance of the
 * subclass that fills them.
 */
public abstract class MineFragmentDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyVipBtn;

  @NonNull
  public final TextView buyVipTv;

  @NonNull
  public final LinearLayout charmLevelLl;

  @NonNull
  public final TextView charmLevelTv;

  @NonNull
  public final ConstraintLayout clEntrance2;

  @NonNull
  public final ConstraintLayout clNewUserSign;

  @NonNull
  public final TextView editPersonalInformation;

  @NonNull
  public final TextView familyItem;

  @NonNull
  public final ImageView firstCharge;

  @NonNull
  public final LinearLayout friendLayout;

  @NonNull
  public final TextView friendNumber;

  /**
   * Typed as AvatarPanel rather than ImageView, so the layout must declare that view type under
   * head_img, or the cast in MineFragmentDataBindingImpl throws ClassCastException at inflation.
   */
  @NonNull
  public final AvatarPanel headImg;

  @NonNull
  public final ImageView hongbaoImg;

  @NonNull
  public final LinearLayout iLikeLayout;

  @NonNull
  public final ImageView imageView0;

  @NonNull
  public final ShapeableImageView imageView5;

  @NonNull
  public final ConstraintLayout itemDressUp;

  @NonNull
  public final TextView itemIncome;

  @NonNull
  public final TextView itemInvitation;

  @NonNull
  public final RelativeLayout itemRecharge;

  @NonNull
  public final ImageView ivDressIcon;

  @NonNull
  public final ImageView ivDrillIcon;

  @NonNull
  public final TextView ivDrillLabel;

  @NonNull
  public final ImageView ivNickState;

  @NonNull
  public final ImageView ivNobleIcon;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final ConstraintLayout llDrillEntrance;

  @NonNull
  public final ConstraintLayout llPrivilegeEntrance;

  @NonNull
  public final RecyclerView menuRcv;

  @NonNull
  public final LinearLayout moneyLl;

  @NonNull
  public final TextView myLikedNumber;

  /**
   * Declared as a plain View, as topView is, so any code that needs a narrower type has to cast
   * it.
   */
  @NonNull
  public final View newTaskTip;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final LinearLayout prideLevelLl;

  @NonNull
  public final TextView prideLevelTv;

  @NonNull
  public final TextView rechargeIv;

  @NonNull
  public final TextView signBtn;

  @NonNull
  public final ConstraintLayout signLayout;

  @NonNull
  public final RecyclerView signRcv;

  /**
   * Despite its name this is a NestedScrollView, and it is the layout's root:
   * MineFragmentDataBindingImpl fills it from slot 0 of the mapped bindings.
   */
  @NonNull
  public final NestedScrollView smartRefreshLayout;

  @NonNull
  public final CustomCommonTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout taskLl;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvTask;

  /**
   * A RadiusTextView, so the user_id entry in the layout must be that class for the cast in
   * MineFragmentDataBindingImpl to succeed.
   */
  @NonNull
  public final RadiusTextView userId;

  @NonNull
  public final TextView vipRewardDesTv;

  @NonNull
  public final TextView vipRewardNumTv;

  @NonNull
  public final TextView vipSignBtn;

  @NonNull
  public final ImageView vipSignIcon;

  @NonNull
  public final ImageView vipSignTipIv;

  @NonNull
  public final LinearLayout whoLikeMeLayout;

  @NonNull
  public final TextView whoLikeMeNumber;

  @NonNull
  public final LinearLayout whoLookedMeLayout;

  @NonNull
  public final TextView whoLookedMeNumber;

  /**
   * Passes the binding component, the root view and the count of observed local fields to
   * ViewDataBinding, then stores each view. The parameter order must match the order in which
   * MineFragmentDataBindingImpl passes its cast slots: many parameters share a type such as
   * TextView, so swapping two of them would compile and silently wire the wrong view to a field.
   */
  public MineFragmentDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buyVipBtn, TextView buyVipTv, LinearLayout charmLevelLl, TextView charmLevelTv,
      ConstraintLayout clEntrance2, ConstraintLayout clNewUserSign, TextView editPersonalInformation,
      TextView familyItem, ImageView firstCharge, LinearLayout friendLayout, TextView friendNumber,
      AvatarPanel headImg, ImageView hongbaoImg, LinearLayout iLikeLayout, ImageView imageView0,
      ShapeableImageView imageView5, ConstraintLayout itemDressUp, TextView itemIncome,
      TextView itemInvitation, RelativeLayout itemRecharge, ImageView ivDressIcon,
      ImageView ivDrillIcon, TextView ivDrillLabel, ImageView ivNickState, ImageView ivNobleIcon,
      ImageView ivTaskIcon, ImageView ivVip, RelativeLayout layout1,
      ConstraintLayout llDrillEntrance, ConstraintLayout llPrivilegeEntrance,
      RecyclerView menuRcv, LinearLayout moneyLl, TextView myLikedNumber, View newTaskTip,
      TextView nicknameTv, LinearLayout prideLevelLl, TextView prideLevelTv,
      TextView rechargeIv, TextView signBtn, ConstraintLayout signLayout, RecyclerView signRcv,
      NestedScrollView smartRefreshLayout, CustomCommonTabLayout tabLayout,
      ConstraintLayout taskLl, View topView, TextView tvTask, RadiusTextView userId,
      TextView vipRewardDesTv, TextView vipRewardNumTv, TextView vipSignBtn, ImageView vipSignIcon,
      ImageView vipSignTipIv, LinearLayout whoLikeMeLayout, TextView whoLikeMeNumber,
      LinearLayout whoLookedMeLayout, TextView whoLookedMeNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyVipBtn = buyVipBtn;
    this.buyVipTv = buyVipTv;
    this.charmLevelLl = charmLevelLl;
    this.charmLevelTv = charmLevelTv;
    this.clEntrance2 = clEntrance2;
    this.clNewUserSign = clNewUserSign;
    this.editPersonalInformation = editPersonalInformation;
    this.familyItem = familyItem;
    this.firstCharge = firstCharge;
    this.friendLayout = friendLayout;
    this.friendNumber = friendNumber;
    this.headImg = headImg;
    this.hongbaoImg = hongbaoImg;
    this.iLikeLayout = iLikeLayout;
    this.imageView0 = imageView0;
    this.imageView5 = imageView5;
    this.itemDressUp = itemDressUp;
    this.itemIncome = itemIncome;
    this.itemInvitation = itemInvitation;
    this.itemRecharge = itemRecharge;
    this.ivDressIcon = ivDressIcon;
    this.ivDrillIcon = ivDrillIcon;
    this.ivDrillLabel = ivDrillLabel;
    this.ivNickState = ivNickState;
    this.ivNobleIcon = ivNobleIcon;
    this.ivTaskIcon = ivTaskIcon;
    this.ivVip = ivVip;
    this.layout1 = layout1;
    this.llDrillEntrance = llDrillEntrance;
    this.llPrivilegeEntrance = llPrivilegeEntrance;
    this.menuRcv = menuRcv;
    this.moneyLl = moneyLl;
    this.myLikedNumber = myLikedNumber;
    this.newTaskTip = newTaskTip;
    this.nicknameTv = nicknameTv;
    this.prideLevelLl = prideLevelLl;
    this.prideLevelTv = prideLevelTv;
    this.rechargeIv = rechargeIv;
    this.signBtn = signBtn;
    this.signLayout = signLayout;
    this.signRcv = signRcv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabLayout = tabLayout;
    this.taskLl = taskLl;
    this.topView = topView;
    this.tvTask = tvTask;
    this.userId = userId;
    this.vipRewardDesTv = vipRewardDesTv;
    this.vipRewardNumTv = vipRewardNumTv;
    this.vipSignBtn = vipSignBtn;
    this.vipSignIcon = vipSignIcon;
    this.vipSignTipIv = vipSignTipIv;
    this.whoLikeMeLayout = whoLikeMeLayout;
    this.whoLikeMeNumber = whoLikeMeNumber;
    this.whoLookedMeLayout = whoLookedMeLayout;
    this.whoLookedMeNumber = whoLookedMeNumber;
  }

  /**
   * Inflates fragment_mine under root and attaches it only when attachToRoot is true, using the
   * default component.
   */
  @NonNull
  public static MineFragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static MineFragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is where the three-argument overload ends up: inflateInternal inflates
   * R.layout.fragment_mine and returns the binding the library builds for it, cast to this type.
   */
  @Deprecated
  @NonNull
  public static MineFragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineFragmentDataBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MineFragmentDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root means the layout_ attributes on the layout's root element are not turned into
    // LayoutParams until the view is added to a parent.
    return ViewDataBinding.<MineFragmentDataBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_mine, for example by a fragment's own inflater,
   * using the default component.
   */
  public static MineFragmentDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, so a view from
    // another layout cannot produce this type.
    return (MineFragmentDataBinding)bind(component, view, R.layout.fragment_mine);
  }
}
