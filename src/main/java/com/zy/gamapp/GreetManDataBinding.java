/*
 * Holds ten views of a dialog layout as public final fields for callers to use directly. A
 * subclass finds the views in the inflated tree and passes them to the protected constructor,
 * which stores each one unchanged; the class binds no variables and adds no behaviour of its own.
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

/** Binding of layout/dialog_man_quick_greet.xml in the form the data binding compiler writes. */
public abstract class GreetManDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeImg;

  @NonNull
  public final android.widget.TextView lastSayhiNumTv;

  @NonNull
  public final android.widget.ImageView randomWomenIv;

  @NonNull
  public final android.widget.LinearLayout randomWomenLl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvBoys;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvWordChoose;

  @NonNull
  public final android.widget.TextView sayHelloBtn;

  @NonNull
  public final android.widget.LinearLayout wordLl;

  @NonNull
  public final android.widget.TextView wordNameTv;

  @NonNull
  public final android.widget.ImageView wordNextIv;

  /**
   * Views must be passed in this field-name order, so GreetManDataBindingImpl passes slot 9
   * second, as lastSayhiNumTv. The local field count goes to ViewDataBinding, which sizes its
   * table of observed fields from it.
   */
  protected GreetManDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeImg, android.widget.TextView lastSayhiNumTv, android.widget.ImageView randomWomenIv, android.widget.LinearLayout randomWomenLl, androidx.recyclerview.widget.RecyclerView rcvBoys, androidx.recyclerview.widget.RecyclerView rcvWordChoose, android.widget.TextView sayHelloBtn, android.widget.LinearLayout wordLl, android.widget.TextView wordNameTv, android.widget.ImageView wordNextIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.lastSayhiNumTv = lastSayhiNumTv;
    this.randomWomenIv = randomWomenIv;
    this.randomWomenLl = randomWomenLl;
    this.rcvBoys = rcvBoys;
    this.rcvWordChoose = rcvWordChoose;
    this.sayHelloBtn = sayHelloBtn;
    this.wordLl = wordLl;
    this.wordNameTv = wordNameTv;
    this.wordNextIv = wordNextIv;
  }
}
