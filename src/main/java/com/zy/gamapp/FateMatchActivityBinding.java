/*
 * Collects the nineteen id-tagged views of the fate match activity layout into final fields and
 * offers static factories for the binding. The subclass passes the views to the protected
 * constructor in field-name order, and each is stored after ViewDataBinding is set up. inflate
 * overloads end in the four-argument one, which passes R.layout.activity_fate_match to
 * inflateInternal. The bind overloads attach a binding to a view tree that already exists, and
 * forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/**
 * Binding of layout/activity_fate_match.xml in the form the data binding compiler writes.
 */
public abstract class FateMatchActivityBinding extends ViewDataBinding {
  /**
   * The only ConstraintLayout field. The subclass reads it from slot 1.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBg;

  @NonNull
  public final android.widget.ImageView faqIv;

  @NonNull
  public final android.widget.LinearLayout freeTagLl;

  @NonNull
  public final android.widget.ImageView ivBg1;

  @NonNull
  public final android.widget.ImageView ivBg2;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.ImageView ivOpenFace;

  @NonNull
  public final android.widget.ImageView ivVoice;

  @NonNull
  public final android.widget.LinearLayout llOpenFace;

  /**
   * svgaRipple and svgaStart are the two SVGAImageView fields from the svgaplayer library. Every
   * other field is a framework view or layout.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaRipple;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaStart;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvClose;

  @NonNull
  public final android.widget.TextView tvOpenFace;

  @NonNull
  public final android.widget.TextView tvPerson;

  @NonNull
  public final android.widget.TextView tvRule;

  @NonNull
  public final android.widget.TextView tvStart;

  @NonNull
  public final android.widget.TextView tvTricks;

  @NonNull
  public final android.widget.TextView videoCardTv;

  /**
   * The nineteen view arguments follow the field order, not the layout order. For example, faqIv
   * is second here but sits in slot 14 of the subclass's array.
   */
  protected FateMatchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clBg, android.widget.ImageView faqIv, android.widget.LinearLayout freeTagLl, android.widget.ImageView ivBg1, android.widget.ImageView ivBg2, android.widget.ImageView ivHead, android.widget.ImageView ivOpenFace, android.widget.ImageView ivVoice, android.widget.LinearLayout llOpenFace, com.opensource.svgaplayer.SVGAImageView svgaRipple, com.opensource.svgaplayer.SVGAImageView svgaStart, android.widget.TextView tvBack, android.widget.TextView tvClose, android.widget.TextView tvOpenFace, android.widget.TextView tvPerson, android.widget.TextView tvRule, android.widget.TextView tvStart, android.widget.TextView tvTricks, android.widget.TextView videoCardTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBg = clBg;
    this.faqIv = faqIv;
    this.freeTagLl = freeTagLl;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivHead = ivHead;
    this.ivOpenFace = ivOpenFace;
    this.ivVoice = ivVoice;
    this.llOpenFace = llOpenFace;
    this.svgaRipple = svgaRipple;
    this.svgaStart = svgaStart;
    this.tvBack = tvBack;
    this.tvClose = tvClose;
    this.tvOpenFace = tvOpenFace;
    this.tvPerson = tvPerson;
    this.tvRule = tvRule;
    this.tvStart = tvStart;
    this.tvTricks = tvTricks;
    this.videoCardTv = videoCardTv;
  }

  @NonNull
  public static FateMatchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateMatchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is the one that picks the layout id, so changing which layout the binding
    // inflates happens here.
    return ViewDataBinding.<FateMatchActivityBinding>inflateInternal(inflater, R.layout.activity_fate_match, root, attachToRoot, component);
  }

  @NonNull
  public static FateMatchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which suits an activity that then passes
    // the root to setContentView.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateMatchActivityBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateMatchActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view that was inflated from activity_fate_match. The cast depends on that
    // layout id mapping to this binding type.
    return (FateMatchActivityBinding)bind(component, view, R.layout.activity_fate_match);
  }
}
