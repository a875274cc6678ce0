/*
 * Holds the seven named views of the anchor level dialog as public final fields, set once by the
 * constructor from what the subclass maps, so callers reach them without findViewById. Fields and
 * constructor parameters run in alphabetical order of name, and the subclass must pass its mapped
 * views in that order.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_live_anchor_level.xml in the form the data binding compiler writes. */
public abstract class AnchorLiveViewDataBing extends ViewDataBinding {
  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group group;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvPrivilege;

  @NonNull
  public final android.widget.TextView tv;

  @NonNull
  public final android.widget.TextView tv1;

  @NonNull
  public final com.zy.gamapp.widgets.AnchorLevelView tvAnchorLevel;

  protected AnchorLiveViewDataBing(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Group group, android.widget.ImageView ivClose, android.widget.ImageView ivHead, androidx.recyclerview.widget.RecyclerView rcvPrivilege, android.widget.TextView tv, android.widget.TextView tv1, com.zy.gamapp.widgets.AnchorLevelView tvAnchorLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.rcvPrivilege = rcvPrivilege;
    this.tv = tv;
    this.tv1 = tv1;
    this.tvAnchorLevel = tvAnchorLevel;
  }
}
